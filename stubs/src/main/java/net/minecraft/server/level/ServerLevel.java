/*
 * Stand-in for Minecraft's ServerLevel: the entities in one world.
 */
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.entity.Entity;

public class ServerLevel {
    private final List<Entity> entities = new CopyOnWriteArrayList<>();

    public List<Entity> getEntities() {
        return this.entities;
    }

    public Entity m_8791_(UUID id) {
        return this.entities.stream().filter(it -> it.m_20148_().equals(id)).findFirst().orElse(null);
    }
}
