/*
 * Stand-in for Minecraft's ClientPacketListener: sends the player's commands to the server.
 */
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.network.Connection;

public class ClientPacketListener {
    private final Connection connection;

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
    }

    public void m_246623_(String command) {
        this.connection.send("command", List.of(command));
    }
}
