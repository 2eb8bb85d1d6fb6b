/*
 * Server-to-client packet carrying one entity UUID: toBytes writes it, the buffer constructor
 * reads it back, and handle passes the packet to the client handler on the game thread.
 */
package com.talnodor.nick.network.packets.s2c;

import com.talnodor.nick.client.network.ClientPacketHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells clients to drop one entity's nick.
 */
public class RemoveNickPacket {
    private final UUID target;

    public RemoveNickPacket(UUID target) {
        this.target = target;
    }

    public RemoveNickPacket(FriendlyByteBuf buf) {
        // Mirrors toBytes; a change to one must be made to both.
        this.target = buf.m_130259_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(target);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleRemoveNickPacket(this)));
        ctx.get().setPacketHandled(true);
    }

    public UUID getTarget() {
        return target;
    }
}
