/*
 * Holds an immutable snapshot of one entity's nick, built either from a MutableEntityNick or from
 * a received SetNickPacket.
 */
package com.talnodor.nick.nick;

import com.talnodor.nick.network.packets.s2c.SetNickPacket;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public record EntityNick(UUID id, String originName, String nick, Component component, boolean visible) {
    public EntityNick(MutableEntityNick nick) {
        // Both the nick string and the component come from the last built text, so prefixes and
        // suffixes are included.
        this(nick.getId(), nick.getOriginName(), nick.getLastBuild(), Component.m_237113_(nick.getLastBuild()), nick.isVisible());
    }

    public EntityNick(SetNickPacket packet) {
        this(packet.getTarget(), packet.getOriginName(), packet.getNick(), packet.getComponent(), packet.isVisible());
    }
}
