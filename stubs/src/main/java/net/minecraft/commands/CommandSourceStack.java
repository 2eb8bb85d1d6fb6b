/*
 * Stand-in for Minecraft's CommandSourceStack: who runs a command, where its replies go, and the
 * players online that it can name.
 */
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Consumer<Component> output;
    private final Supplier<Collection<String>> onlinePlayerNames;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, Consumer<Component> output, Supplier<Collection<String>> onlinePlayerNames) {
        this.server = server;
        this.player = player;
        this.output = output;
        this.onlinePlayerNames = onlinePlayerNames;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public void m_243053_(Component message) {
        this.output.accept(message);
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (this.player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return this.player;
    }

    /**
     * Whether the source has this permission level: the console and operators have 4, other players 0.
     */
    public boolean m_6761_(int level) {
        return level <= (this.player == null || this.server.isOperator(this.player.m_36316_().getName()) ? 4 : 0);
    }

    public Collection<String> m_5982_() {
        return this.onlinePlayerNames.get();
    }
}
