/*
 * Starts a game main class as a child process in a given folder with the test's class path, writes
 * lines to its standard input and gathers its merged output on a daemon thread. server and client
 * block until the game reports it is up; await and retype then scan the gathered lines from a
 * cursor that only moves forward, so each line is matched at most once.
 */
package com.talnodor.nick;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

/**
 * The stand-in server or client main, started as its own process in a game folder the way a user
 * starts it, typed to through standard input and read through standard output.
 */
class Game implements AutoCloseable {
    private final Process process;
    private final PrintWriter input;
    /**
     * Filled by the reader thread while the test thread reads it, hence a copy-on-write list.
     */
    private final List<String> lines = new CopyOnWriteArrayList<>();
    private int next;

    private Game(Path dir, String main, String... args) throws IOException {
        Files.createDirectories(dir);
        // Prefers surefire.test.class.path when set, so under Maven Surefire the child gets the
        // full test class path.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), main));
        command.addAll(List.of(args));
        this.process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        this.input = new PrintWriter(new OutputStreamWriter(this.process.getOutputStream(), StandardCharsets.UTF_8), true);
        BufferedReader output = new BufferedReader(new InputStreamReader(this.process.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> {
            try {
                output.lines().forEach(this.lines::add);
            } catch (UncheckedIOException ended) {
                // the process was ended
            }
        });
        // Daemon, so an output stream that never ends cannot keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    static int freePort() {
        // Port 0 lets the system pick an unused port; closing the socket frees it for the game.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Game server(Path dir, int port) throws Exception {
        Game game = new Game(dir, "net.minecraft.server.Main", "--port", String.valueOf(port));
        game.await("Server started");
        return game;
    }

    static Game client(Path dir, String name, int port) throws Exception {
        // Each client runs in a subfolder named after the player, keeping its config apart from
        // the server's.
        Game game = new Game(dir.resolve(name), "net.minecraft.client.main.Main", "--username", name, "--port", String.valueOf(port));
        game.await("Joined the server");
        return game;
    }

    /**
     * One entry of nicks.json, its id the player's offline one.
     */
    static String entry(String name, String nick, boolean visible, String prefix, String suffix) {
        // Values go in unescaped, and prefix and suffix are placed raw inside the brackets: pass
        // empty strings or comma-joined addition objects.
        return """
                {"id": "%s", "originName": "%s", "nick": "%s", "visible": %s, "prefix": [%s], "suffix": [%s]}"""
                .formatted(Player.offlineId(name), name, nick, visible, prefix, suffix);
    }

    static String addition(String id, String value, int priority) {
        return """
                {"id": "%s", "value": "%s", "priority": %d}""".formatted(id, value, priority);
    }

    void type(String line) {
        this.input.println(line);
    }

    /**
     * Scans every line so far, including those before the cursor, and does not move it.
     */
    boolean printed(String text) {
        return this.lines.stream().anyMatch(line -> line.contains(text));
    }

    /**
     * The next line that contains the text, within ten seconds.
     */
    String await(String text) throws InterruptedException {
        return until(null, line -> line.contains(text), text);
    }

    /**
     * Types the lines again, as a player looks again, until a line printed is the expected one:
     * what the server sends arrives when it arrives.
     */
    void retype(String typed, String expected) throws InterruptedException {
        until(typed, expected::equals, expected);
    }

    private String until(String typed, Predicate<String> match, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            // Non-matching lines are passed for good, so a later await cannot find them.
            for (; this.next < this.lines.size(); this.next++) {
                if (match.test(this.lines.get(this.next))) {
                    return this.lines.get(this.next++);
                }
            }
            // Typing comes only after a scan finds nothing, then again about every 100 ms, so a
            // line already printed ends retype before it types anything.
            if (typed != null) {
                type(typed);
            }
        }
        return fail("no line '" + text + "' in " + this.lines);
    }

    int stop(String line) throws InterruptedException {
        type(line);
        // The timeout result is ignored; if the process is still running, exitValue throws
        // IllegalThreadStateException.
        this.process.waitFor(10, TimeUnit.SECONDS);
        return this.process.exitValue();
    }

    @Override
    public void close() throws InterruptedException {
        this.process.destroy();
        this.process.waitFor();
    }
}
