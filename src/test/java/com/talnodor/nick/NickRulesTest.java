/*
 * Checks with no game running that every packet type reads back what it wrote through one shared
 * buffer, and that MutableEntityNick orders additions by priority, then id.
 */
package com.talnodor.nick;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talnodor.nick.network.packets.c2s.GetNickListPacket;
import com.talnodor.nick.network.packets.s2c.ClearNickPacket;
import com.talnodor.nick.network.packets.s2c.MultiSetNickPacket;
import com.talnodor.nick.network.packets.s2c.RemoveNickPacket;
import com.talnodor.nick.network.packets.s2c.SetNickPacket;
import com.talnodor.nick.nick.EntityNick;
import com.talnodor.nick.nick.MutableEntityNick;
import com.talnodor.nick.nick.NickAddition;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class NickRulesTest {

    private static String fields(SetNickPacket packet) {
        // Flattens a packet to one comparable string, the component as its plain text.
        return packet.getTarget() + "|" + packet.getOriginName() + "|" + packet.getNick() + "|" + packet.getComponent().getString() + "|" + packet.isVisible();
    }

    @Test
    void eachPacketReadsBackWhatItWrote() {
        UUID id = UUID.randomUUID();
        // Entries cover colour codes, a component unlike the nick, both visibility values and
        // non-ASCII text.
        List<EntityNick> nicks = List.of(
                new EntityNick(id, "minecraft:player:Player", "§bBob", Component.m_237113_("§b[A]§rBob"), false),
                new EntityNick(UUID.randomUUID(), "Steve", "设置", Component.m_237113_("设置"), true));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Written back to back, so each reader must consume exactly its own bytes for the next to
        // line up.
        new MultiSetNickPacket(nicks).toBytes(buf);
        new RemoveNickPacket(id).toBytes(buf);
        new ClearNickPacket().toBytes(buf);
        new GetNickListPacket().toBytes(buf);

        List<String> read = new MultiSetNickPacket(buf).getNicks().stream().map(NickRulesTest::fields).toList();
        assertEquals(nicks.stream().map(SetNickPacket::new).map(NickRulesTest::fields).toList(), read);
        assertEquals(id, new RemoveNickPacket(buf).getTarget());
        new ClearNickPacket(buf);
        new GetNickListPacket(buf);
        // No bytes left over: the empty packets read nothing, the others all they wrote.
        assertEquals(0, buf.unwrap().readableBytes());
    }

    @Test
    void buildPutsAdditionsInPriorityThenIdOrder() {
        MutableEntityNick nick = new MutableEntityNick(UUID.randomUUID(), "Steve", "Steve");
        nick.addPrefix(new NickAddition("b", "[B]", 2, true));
        nick.addPrefix(new NickAddition("a", "[A]", 2, true));
        nick.addPrefix(new NickAddition("z", "[Z]", 1, true));
        nick.addSuffix(new NickAddition("s", "!", 0, true));
        nick.setNick("Bob");
        // Priority 1 comes first, and within priority 2 id a before b, whatever the order of
        // adding.
        assertEquals("[Z][A][B]§rBob!§r", nick.getLastBuild());

        // Same priority and id as [A], so it takes that addition's place.
        nick.addPrefix(new NickAddition("a", "[A2]", 2, true));
        nick.removePrefix("z");
        nick.removeSuffix("s");
        // With no suffix left the trailing reset goes too; the one after the prefixes stays.
        assertEquals("[A2][B]§rBob", nick.toSnapshot().component().getString());
    }
}
