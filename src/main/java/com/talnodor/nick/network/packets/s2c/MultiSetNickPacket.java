/*
 * Carries a batch of nicks from server to client as a list of SetNickPacket entries, each written
 * and read with SetNickPacket's own format. On receipt, handling is queued onto the main thread
 * and runs only on the client, where ClientPacketHandler stores the whole batch.
 */
package com.talnodor.nick.network.packets.s2c;

import com.talnodor.nick.client.network.ClientPacketHandler;
import com.talnodor.nick.nick.EntityNick;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class MultiSetNickPacket {
    private final List<SetNickPacket> nicks;

    public MultiSetNickPacket(List<EntityNick> nicks) {
        // Each EntityNick is converted once here, so encoding later needs no further conversion.
        this.nicks = nicks.stream().map(SetNickPacket::new).toList();
    }

    public MultiSetNickPacket(FriendlyByteBuf buf) {
        this.nicks = buf.m_236845_(b -> new SetNickPacket(b));
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_236828_(nicks, (b, packet) -> packet.toBytes(b));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleMultiNickPacket(this)));
        ctx.get().setPacketHandled(true);
    }

    public List<SetNickPacket> getNicks() {
        return nicks;
    }
}
