/*
 * Client-to-server request with an empty payload: the buffer constructor and toBytes read and
 * write nothing. handle takes the sending player from the context, queues ServerPacketHandler's
 * list handler with it on the server thread, and marks the packet handled.
 */
package com.talnodor.nick.network.packets.c2s;

import com.talnodor.nick.server.ServerPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Asks the server for every nick; it carries no fields.
 */
public class GetNickListPacket {

    public GetNickListPacket() {
    }

    public GetNickListPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer sender = ctx.get().getSender();
        ctx.get().enqueueWork(() -> ServerPacketHandler.handleGetNickListPacket(this, sender));
        ctx.get().setPacketHandled(true);
    }
}
