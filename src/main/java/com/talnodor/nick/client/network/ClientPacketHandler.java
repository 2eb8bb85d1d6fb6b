/*
 * Applies nick packets received on the client: set and batch-set packets become EntityNick
 * snapshots stored through ClientNickManager, while remove and clear are routed through NickAPI.
 */
package com.talnodor.nick.client.network;

import com.talnodor.nick.api.NickAPI;
import com.talnodor.nick.client.ClientNickManager;
import com.talnodor.nick.network.packets.s2c.ClearNickPacket;
import com.talnodor.nick.network.packets.s2c.MultiSetNickPacket;
import com.talnodor.nick.network.packets.s2c.RemoveNickPacket;
import com.talnodor.nick.network.packets.s2c.SetNickPacket;
import com.talnodor.nick.nick.EntityNick;

public class ClientPacketHandler {
    public static void handleNickPacket(SetNickPacket packet) {
        ClientNickManager.getInstance().setNick(packet.getTarget(), new EntityNick(packet));
    }

    public static void handleMultiNickPacket(MultiSetNickPacket packet) {
        // Each SetNickPacket in the batch becomes one EntityNick, and the whole list goes to
        // setNicks in a single call.
        ClientNickManager.getInstance().setNicks(packet.getNicks().stream().map(EntityNick::new).toList());
    }

    public static void handleRemoveNickPacket(RemoveNickPacket packet) {
        NickAPI.removeNick(packet.getTarget());
    }

    public static void handleClearNickPacket(ClearNickPacket packet) {
        NickAPI.clear();
    }

}
