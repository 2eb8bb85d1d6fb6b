/*
 * Server-to-client packet with an empty payload, so its buffer constructor and toBytes do nothing.
 */
package com.talnodor.nick.network.packets.s2c;

import com.talnodor.nick.client.network.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells clients to drop every nick; it carries no fields.
 */
public class ClearNickPacket {

    public ClearNickPacket() {
    }

    public ClearNickPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Queued onto the game thread; DistExecutor calls the client handler only on a client, so
        // a dedicated server never loads ClientPacketHandler.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleClearNickPacket(this)));
        ctx.get().setPacketHandled(true);
    }
}
