/*
 * Stand-in for Minecraft's LocalPlayer: the client's own player, with its connection.
 */
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_;

    public LocalPlayer(String name, ClientPacketListener connection) {
        super(name);
        this.f_108617_ = connection;
    }
}
