/*
 * Stand-in for Minecraft's Player: an entity with a game profile, its id the offline one of its name.
 */
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class Player extends Entity {
    private final GameProfile profile;

    public Player(String name) {
        super(EntityType.PLAYER, offlineId(name), name);
        this.profile = new GameProfile(m_20148_(), name);
    }

    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public GameProfile m_36316_() {
        return this.profile;
    }
}
