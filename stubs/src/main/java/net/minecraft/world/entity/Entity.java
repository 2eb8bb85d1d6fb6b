/*
 * Stand-in for Minecraft's Entity: an id, a name and a type.
 */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public class Entity {
    private final EntityType<?> type;
    private final UUID id;
    private final Component name;

    public Entity(EntityType<?> type, UUID id, String name) {
        this.type = type;
        this.id = id;
        this.name = Component.m_237113_(name);
    }

    public UUID m_20148_() {
        return this.id;
    }

    /**
     * This name is fixed when the entity is made, whereas Minecraft's getName gives the custom
     * name if one is set and otherwise the type's name.
     */
    public Component m_7755_() {
        return this.name;
    }

    public EntityType<?> m_6095_() {
        return this.type;
    }
}
