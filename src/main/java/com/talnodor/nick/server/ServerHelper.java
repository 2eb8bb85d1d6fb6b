/*
 * Holds the MinecraftServer recorded at server start in a static field. isServerRunning is false
 * until that field is set.
 */
package com.talnodor.nick.server;

import net.minecraft.server.MinecraftServer;

public class ServerHelper {

    private static MinecraftServer server = null;

    public static MinecraftServer getServer() {
        return server;
    }

    public static void setServer(MinecraftServer server) {
        ServerHelper.server = server;
    }

    public static boolean isServerRunning() {
        return server != null && server.m_130010_();
    }

}
