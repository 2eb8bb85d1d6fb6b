/*
 * Stand-in for Minecraft's EntityType: its registry key.
 */
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;

public class EntityType<T extends Entity> {
    /**
     * This is typed EntityType<Entity> here, while Minecraft's PLAYER is an EntityType<Player>.
     */
    public static final EntityType<Entity> PLAYER = new EntityType<>(new ResourceLocation("minecraft", "player"));

    private final ResourceLocation key;

    public EntityType(ResourceLocation key) {
        this.key = key;
    }

    public static ResourceLocation m_20613_(EntityType<?> type) {
        return type.key;
    }
}
