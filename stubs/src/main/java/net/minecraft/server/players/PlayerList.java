/*
 * Stand-in for Minecraft's PlayerList: the players online.
 */
package net.minecraft.server.players;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return this.players;
    }

    public ServerPlayer m_11255_(String name) {
        return this.players.stream().filter(it -> it.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public List<String> names() {
        return this.players.stream().map(it -> it.m_36316_().getName()).toList();
    }
}
