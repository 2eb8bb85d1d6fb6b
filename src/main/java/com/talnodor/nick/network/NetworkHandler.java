/*
 * Creates the mod's single network channel and registers its five packet types on it. Four packets
 * go from server to client to set, batch-set, remove or clear nicks, and one goes from client to
 * server. registerPackets must run before any packet is sent; the common setup handler in Events
 * calls it.
 */
package com.talnodor.nick.network;

import com.talnodor.nick.network.packets.c2s.GetNickListPacket;
import com.talnodor.nick.network.packets.s2c.ClearNickPacket;
import com.talnodor.nick.network.packets.s2c.MultiSetNickPacket;
import com.talnodor.nick.network.packets.s2c.RemoveNickPacket;
import com.talnodor.nick.network.packets.s2c.SetNickPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * Both sides must report exactly this string; any other version value fails the two equality
     * checks below, one used for each direction of acceptance.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel MAIN_CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("nick", "nick"),
            () -> PROTOCOL_VERSION,
            (version) -> PROTOCOL_VERSION.equals(version),
            (version) -> PROTOCOL_VERSION.equals(version)
    );

    public static void registerPackets() {
        // Ids are pre-incremented, so the first packet gets 1 and the fifth gets 5. Ids follow
        // registration order, so client and server must register the same packets in the same
        // order, and new packets belong at the end to keep existing ids unchanged.
        int id = 0;

        MAIN_CHANNEL.registerMessage(++id,
                SetNickPacket.class,
                SetNickPacket::toBytes,
                SetNickPacket::new,
                SetNickPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        MAIN_CHANNEL.registerMessage(++id,
                MultiSetNickPacket.class,
                MultiSetNickPacket::toBytes,
                MultiSetNickPacket::new,
                MultiSetNickPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        MAIN_CHANNEL.registerMessage(++id,
                RemoveNickPacket.class,
                RemoveNickPacket::toBytes,
                RemoveNickPacket::new,
                RemoveNickPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        MAIN_CHANNEL.registerMessage(++id,
                ClearNickPacket.class,
                ClearNickPacket::toBytes,
                ClearNickPacket::new,
                ClearNickPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        MAIN_CHANNEL.registerMessage(++id,
                GetNickListPacket.class,
                GetNickListPacket::toBytes,
                GetNickListPacket::new,
                GetNickListPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
    }
}
