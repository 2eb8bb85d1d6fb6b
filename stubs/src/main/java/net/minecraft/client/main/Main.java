/*
 * Stand-in for Minecraft's client main: `--username NAME --port N` (25565 by default), run in the
 * game folder; joins the stand-in server on this machine and reads lines from standard input,
 * `quit` leaves.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;

public class Main {

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        String name = "Player";
        int port = 25565;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--username")) {
                name = args[i + 1];
            } else if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        Minecraft.run(name, port, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        System.exit(0);
    }
}
