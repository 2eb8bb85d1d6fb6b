/*
 * Sends one entity's nick data from server to client: its UUID, original name, nick string,
 * display component and visibility flag. The buffer constructor and toBytes must read and write
 * these five fields in the same order, because the buffer carries no field tags and a mismatch
 * would misread every later field. Handling is queued and runs only on the client, where the data
 * becomes an EntityNick.
 */
package com.talnodor.nick.network.packets.s2c;

import com.talnodor.nick.client.network.ClientPacketHandler;
import com.talnodor.nick.nick.EntityNick;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SetNickPacket {
    private final UUID target;
    private final String originName;
    private final String nick;
    private final Component component;
    private final boolean visible;

    public SetNickPacket(EntityNick nick) {
        // Carries the same five values as the record, in the same order.
        this(nick.id(), nick.originName(), nick.nick(), nick.component(), nick.visible());
    }

    public SetNickPacket(UUID target, String originName, String nick, Component component, boolean visible) {
        this.target = target;
        this.originName = originName;
        this.nick = nick;
        this.component = component;
        this.visible = visible;
    }

    public SetNickPacket(FriendlyByteBuf buf) {
        this.target = buf.m_130259_();
        this.originName = buf.m_130277_();
        this.nick = buf.m_130277_();
        this.component = buf.m_130238_();
        this.visible = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(target);
        buf.m_130070_(originName);
        buf.m_130070_(nick);
        buf.m_130083_(component);
        buf.writeBoolean(visible);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleNickPacket(this)));
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    public UUID getTarget() {
        return target;
    }

    public String getOriginName() {
        return originName;
    }

    public String getNick() {
        return nick;
    }

    public Component getComponent() {
        return component;
    }

    public boolean isVisible() {
        return visible;
    }
}
