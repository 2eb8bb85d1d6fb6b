/*
 * Stand-in for Minecraft's FriendlyByteBuf: writes and reads the game's values on a netty ByteBuf.
 */
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public ByteBuf unwrap() {
        return this.source;
    }

    public void writeBoolean(boolean value) {
        this.source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return this.source.readBoolean();
    }

    public void m_130077_(UUID id) {
        this.source.writeLong(id.getMostSignificantBits());
        this.source.writeLong(id.getLeastSignificantBits());
    }

    public UUID m_130259_() {
        return new UUID(this.source.readLong(), this.source.readLong());
    }

    public void m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // A four-byte length with no cap here; Minecraft's FriendlyByteBuf writes a VarInt length
        // and rejects over-long strings.
        this.source.writeInt(bytes.length);
        this.source.writeBytes(bytes);
    }

    public String m_130277_() {
        return this.source.readCharSequence(this.source.readInt(), StandardCharsets.UTF_8).toString();
    }

    public void m_130083_(Component component) {
        m_130070_(component.getString());
    }

    public Component m_130238_() {
        return Component.m_237113_(m_130277_());
    }

    public <T> void m_236828_(Collection<T> list, BiConsumer<FriendlyByteBuf, T> writer) {
        // A four-byte count here; Minecraft's writes a VarInt.
        this.source.writeInt(list.size());
        list.forEach(it -> writer.accept(this, it));
    }

    public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
        int size = this.source.readInt();
        List<T> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(reader.apply(this));
        }
        return list;
    }
}
