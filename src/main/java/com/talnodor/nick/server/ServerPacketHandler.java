/*
 * Answers a client's request for the nick list by sending every nick the installed NickManager
 * holds, in one MultiSetNickPacket, to the requesting player only.
 */
package com.talnodor.nick.server;

import com.talnodor.nick.network.NetworkHandler;
import com.talnodor.nick.network.packets.c2s.GetNickListPacket;
import com.talnodor.nick.network.packets.s2c.MultiSetNickPacket;
import com.talnodor.nick.nick.NickManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class ServerPacketHandler {
    
    public static void handleGetNickListPacket(GetNickListPacket packet, ServerPlayer sender) {
        // The packet is sent only to the sender, and the base NickManager is used without a cast.
        NetworkHandler.MAIN_CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> sender),
                new MultiSetNickPacket(NickManager.getInstance().getAllNick().values().stream().toList())
        );
    }

}
