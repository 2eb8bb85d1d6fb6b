/*
 * Runs a server process with one or two client processes per test and checks client-side
 * behaviour: the client config, name tags, logout, fm-set, local clear and refresh, and local
 * nicks.
 */
package com.talnodor.nick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the client, on a client joined to the stand-in server.
 */
class ClientJobsTest {
    @TempDir
    Path dir;
    final int port = Game.freePort();

    @Test
    void startWritesTheClientConfigAndRegistersTheClientCommands() throws Exception {
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port)) {
            // After trimming, the file must hold exactly this one line, so any added client option
            // breaks this check.
            assertEquals("enableNick = true", Files.readString(this.dir.resolve("A/config/nick-client.toml")).trim());
            // A line starting with tab asks the client for completions of the rest; the reply must
            // list the subcommands in this order.
            a.type("tab /nick ");
            a.await("Suggestions: fm-set, refresh-all, client-clear, client-set-self, client-set");
        }
    }

    @Test
    void nameTagsShowNicksUnlessHiddenOrDisabled() throws Exception {
        Files.createDirectories(this.dir.resolve("config/nick"));
        // A's nick is visible with one prefix and one suffix; B's is hidden and has none.
        Files.writeString(this.dir.resolve("config/nick/nicks.json"), "[" + Game.entry("A", "Ace", true, Game.addition("p", "[P]", 1),
                Game.addition("s", "!", 1)) + "," + Game.entry("B", "Bee", false, "", "") + "]");
        Files.createDirectories(this.dir.resolve("B/config"));
        Files.writeString(this.dir.resolve("B/config/nick-client.toml"), "enableNick = false\n");
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port);
             Game b = Game.client(this.dir, "B", this.port)) {
            // The tag is the prefixes, a reset, the nick, the suffixes and another reset.
            a.retype("render", "Tag A: [P]§rAce!§r");
            a.retype("render", "Tag B: (hidden)");
            // The reply comes after every nick the server sent B, so B's tags are final here.
            b.type("/nick self Bee");
            b.await("§a设置自身昵称成功");
            b.type("render");
            // With display off, B sees real names, whether the nick is visible or hidden.
            assertEquals("Tag A: A", b.await("Tag A:"));
            assertEquals("Tag B: B", b.await("Tag B:"));
        }
    }

    @Test
    void leavingClearsTheClientsNicks() throws Exception {
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port)) {
            a.type("quit");
            a.await("clear nick when logout");
            server.await("A left the game");
        }
    }

    @Test
    void fmSetSendsTheOwnNicksColourAndValue() throws Exception {
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port)) {
            a.type("/nick self &6&lAlex");
            a.await("§a设置自身昵称成功");
            a.type("/nick fm-set");
            // await matches by containment, so the colour may go on after &6; the value must be
            // Alex right after false, with the codes removed.
            server.await("A issued server command: //fmvariable set nick.color false &6");
            server.await("A issued server command: //fmvariable set nick.value false Alex");
            a.type("/nick self Plain");
            a.await("§a设置自身昵称成功");
            a.type("/nick fm-set");
            // With no colour code the colour sent is &r, and here no false precedes it.
            server.await("A issued server command: //fmvariable set nick.color &r");
            server.await("A issued server command: //fmvariable set nick.value false Plain");
        }
    }

    @Test
    void clientClearDropsTheNicksAndRefreshAllBringsThemBack() throws Exception {
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port)) {
            // The reply comes after the nicks the server sent on joining, which would undo the clear.
            a.type("/nick self Ace");
            a.await("§a设置自身昵称成功");
            a.type("/nick client-clear");
            a.await("§a清空本地所有昵称");
            a.type("render");
            // await, not retype: after the clear nothing should arrive, so the first render
            // already shows the real name.
            assertEquals("Tag A: A", a.await("Tag A:"));
            a.type("/nick refresh-all");
            a.await("§a刷新所有昵称");
            a.retype("render", "Tag A: Ace");
        }
    }

    @Test
    void clientSetSelfSetsALocalNick() throws Exception {
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port)) {
            // Two lines per retry: set the local nick again, then render; &b shows as §b.
            a.retype("/nick client-set-self &bMe\nrender", "Tag A: §bMe");
            server.type("nick save-data");
            server.await("§a保存成功");
            // The save must not contain the local nick, which never reached the server.
            assertFalse(Files.readString(this.dir.resolve("config/nick/nicks.json")).contains("Me"));
        }
    }

    @Test
    void clientSetSetsALocalNickForAPlayerInTheWorld() throws Exception {
        try (Game server = Game.server(this.dir, this.port); Game a = Game.client(this.dir, "A", this.port);
             Game b = Game.client(this.dir, "B", this.port)) {
            // Suggests players known to the client, then only those matching the typed start.
            a.retype("tab /nick client-set ", "Suggestions: A, B");
            a.type("tab /nick client-set B");
            a.await("Suggestions: B");
            a.retype("/nick client-set B &cBee\nrender", "Tag B: §cBee");
            a.type("/nick client-set Nobody x");
            a.await("§c找不到目标玩家");
        }
    }
}
