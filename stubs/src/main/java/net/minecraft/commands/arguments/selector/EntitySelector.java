/*
 * Stand-in for Minecraft's EntitySelector: finds the online player of that name, or the entity of
 * that UUID in any level.
 */
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
    private final String text;

    public EntitySelector(String text) {
        this.text = text;
    }

    public Entity m_121139_(CommandSourceStack source) throws CommandSyntaxException {
        MinecraftServer server = source.getServer();
        Entity player = server.m_6846_().m_11255_(this.text);
        if (player != null) {
            return player;
        }
        try {
            UUID id = UUID.fromString(this.text);
            for (ServerLevel level : server.m_129785_()) {
                Entity entity = level.m_8791_(id);
                if (entity != null) {
                    return entity;
                }
            }
        } catch (IllegalArgumentException ignored) {
            // not a UUID either
        }
        throw new CommandSyntaxException("No entity was found");
    }
}
