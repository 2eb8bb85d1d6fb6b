/*
 * Starts the server inside this JVM, joins one client process and calls NickAPI directly, checking
 * after each change both the client's rendered tag and what the API returns.
 */
package com.talnodor.nick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talnodor.nick.api.NickAPI;
import com.talnodor.nick.nick.NickAddition;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Another mod calls NickAPI on the server, here run in this JVM, and a client shows the change.
 */
class NickApiTest {

    @Test
    void changesThroughTheApiReachTheClients(@TempDir Path dir) throws Exception {
        // A path relative to the working directory, where the server in this JVM keeps its nick
        // file, not under dir; deleting it keeps old nicks out.
        Files.deleteIfExists(Path.of("config/nick/nicks.json"));
        int port = Game.freePort();
        MinecraftServer server = MinecraftServer.start(port);
        try (Game a = Game.client(dir, "A", port)) {
            ServerPlayer player = server.m_6846_().m_11255_("A");
            NickAPI.modifyNick(player, nick -> {
                nick.setNick("Ann");
                nick.addPrefix(new NickAddition("rank", "[VIP]", 1, false));
                nick.addSuffix(new NickAddition("mark", "*", 1, false));
            });
            a.retype("render", "Tag A: [VIP]§rAnn*§r");
            assertEquals("[VIP]§rAnn*§r", NickAPI.of("A"));
            // A name no player has is returned unchanged.
            assertEquals("Nobody", NickAPI.of("Nobody"));
            assertEquals("[VIP]§rAnn*§r", NickAPI.getNick(player.m_20148_()).nick());

            assertTrue(NickAPI.modifyNick(player.m_20148_(), nick -> {
                nick.removePrefix("rank");
                nick.removeSuffix("mark");
                nick.setVisible(false);
            }));
            a.retype("render", "Tag A: (hidden)");
            // Hiding changes only the client's tag; of still returns the bare nick.
            assertEquals("Ann", NickAPI.of(player));
            // Returns false for a UUID with no player and no nick, where the call above returned
            // true.
            assertFalse(NickAPI.modifyNick(UUID.randomUUID(), nick -> nick.setNick("x")));

            NickAPI.removeNick(player);
            a.retype("render", "Tag A: A");
            NickAPI.modifyNick(player, nick -> nick.setNick("Bo"));
            a.retype("render", "Tag A: Bo");
            NickAPI.clear();
            a.retype("render", "Tag A: A");
            // After clear there is no nick object, and of falls back to the real name.
            assertNull(NickAPI.getNick(player));
            assertEquals("A", NickAPI.of(player));
        } finally {
            // In finally so a failed assertion still stops the server.
            server.stop();
        }
    }
}
