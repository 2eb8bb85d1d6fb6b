/*
 * Stand-in for Minecraft's EntityType: its registry key and description.
 */
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = new EntityType<>(new ResourceLocation("minecraft", "player"), "Player");

    private final ResourceLocation key;
    private final Component description;

    public EntityType(ResourceLocation key, String description) {
        this.key = key;
        this.description = Component.m_237113_(description);
    }

    public static ResourceLocation m_20613_(EntityType<?> type) {
        return type.key;
    }

    public Component m_20676_() {
        return this.description;
    }
}
