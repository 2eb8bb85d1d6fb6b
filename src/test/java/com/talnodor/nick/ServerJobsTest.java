/*
 * Runs a server process with one or two client processes per test and checks the server side:
 * files made at startup, what a joining player receives, self, other and remove from players and
 * the console, and how reload, save and stop treat nicks.json.
 */
package com.talnodor.nick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the dedicated server, with the clients' side of its packets.
 */
class ServerJobsTest {
    @TempDir
    Path dir;
    final int port = Game.freePort();

    private Path nicks() {
        return this.dir.resolve("config/nick/nicks.json");
    }

    @Test
    void startLoadsTheModItsConfigsAndAnEmptyNickFile() throws Exception {
        try (Game server = Game.server(this.dir, this.port)) {
            // printed, not await, since server already moved the cursor past Server started and
            // this line may come earlier.
            assertTrue(server.printed("Nick Mod Start"));
            // With no nick file at start, one holding an empty JSON array is written.
            assertEquals("[]", Files.readString(nicks()));
            assertTrue(Files.exists(this.dir.resolve("config/nick-common.toml")));
            assertTrue(Files.exists(this.dir.resolve("config/nick-server.toml")));
        }
    }

    @Test
    void joiningPlayerGetsAnEntryForEveryClientAndEveryNick() throws Exception {
        Files.createDirectories(nicks().getParent());
        // B's nick is hidden, so other clients show (hidden) for B.
        Files.writeString(nicks(), "[" + Game.entry("B", "Bee", false, "", "") + "]");
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port)) {
            // The reply comes after the nicks sent on joining, so the clear drops B's entry for good.
            a.type("/nick self Ace");
            a.await("§a设置自身昵称成功");
            a.type("/nick client-clear");
            a.await("§a清空本地所有昵称");
            try (Game b = Game.client(this.dir, "B", this.port)) {
                // A cleared its nicks, so this entry can only come from the server sending it when
                // B joins.
                a.retype("render", "Tag B: (hidden)");
                // The newcomer B receives the nick A set before B joined.
                b.retype("render", "Tag A: Ace");
            }
        }
    }

    @Test
    void selfTurnsColourCodesAndReachesEveryClient() throws Exception {
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port);
             Game b = Game.client(this.dir, "B", this.port)) {
            a.type("/nick self &bBob &Cx");
            a.await("§a设置自身昵称成功");
            // &b becomes §b but &C stays as typed, the expected tag showing only the lowercase
            // code turned.
            b.retype("render", "Tag A: §bBob &Cx");
            server.type("nick self Console");
            // The console is not a player, so self is refused.
            server.await("A player is required");
        }
    }

    @Test
    void otherSetsAPlayersNickOrNamesAnUnknownTarget() throws Exception {
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port)) {
            server.type("nick other A &cAce");
            server.await("§a设置昵称成功");
            a.retype("render", "Tag A: §cAce");
            server.type("nick other Nobody x");
            // An unknown target is rejected with the selector's error.
            server.await("No entity was found");
            a.type("/nick other A x");
            // From player A the same command is not recognised, unlike from the console.
            a.await("Unknown or incomplete command");
        }
    }

    @Test
    void removeDropsTheNickOnTheClients() throws Exception {
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port)) {
            server.type("nick other A Ace");
            a.retype("render", "Tag A: Ace");
            server.type("nick remove A");
            server.await("§a移除昵称成功");
            // After remove, the client shows the real name again.
            a.retype("render", "Tag A: A");
        }
    }

    @Test
    void reloadClearsTheClientsAndSendsTheFilesNicks() throws Exception {
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port);
             Game b = Game.client(this.dir, "B", this.port)) {
            server.type("nick other B Bee");
            a.retype("render", "Tag B: Bee");
            String prefix = Game.addition("two", "[2]", 2) + "," + Game.addition("one", "[1]", 1);
            // The file lists two before one; the tag shows [1][2], so loading sorts by priority.
            Files.writeString(nicks(), "[" + Game.entry("A", "Ace", true, prefix, Game.addition("s", "!", 0)) + "]");
            server.type("nick reload-data");
            server.await("§a重载成功");
            a.retype("render", "Tag A: [1][2]§rAce!§r");
            // B's nick, set only at runtime, is gone after the reload because clients are cleared
            // first.
            a.retype("render", "Tag B: B");
        }
    }

    @Test
    void saveAndStopWriteTheChangedNicksOnly() throws Exception {
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port);
             Game b = Game.client(this.dir, "B", this.port)) {
            a.type("/nick self Bob");
            a.await("§a设置自身昵称成功");
            server.type("nick save-data");
            server.await("§a保存成功");
            String saved = Files.readString(nicks());
            assertTrue(saved.contains("\"nick\":\"Bob\""), saved);
            // B has no nick, so no entry with B's id is written.
            assertFalse(saved.contains(Player.offlineId("B").toString()), saved);

            server.type("nick other A Carl");
            server.await("§a设置昵称成功");
            // stop exits with 0 and saves the change made since the last save.
            assertEquals(0, server.stop("stop"));
            assertTrue(Files.readString(nicks()).contains("\"nick\":\"Carl\""));
        }
    }
}
