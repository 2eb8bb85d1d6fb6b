/*
 * Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it.
 */
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {

    public AbstractClientPlayer(String name) {
        super(name);
    }
}
