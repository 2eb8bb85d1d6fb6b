/*
 * Stand-in for Minecraft's ServerPlayer: a player joined to the server through its connection.
 */
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final Connection connection;
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, Connection connection, String name) {
        super(name);
        this.server = server;
        this.connection = connection;
    }

    /**
     * Only the message's plain text is sent, so its styling is lost, whereas Minecraft sends the
     * whole component to the player.
     */
    public void m_213846_(Component message) {
        this.connection.send("chat", List.of(message.getString()));
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this.server, this, this::m_213846_, this.server.m_6846_()::names);
    }
}
