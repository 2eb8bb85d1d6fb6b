/*
 * Stand-in for Forge's SimpleChannel: a message goes as its id and the bytes its registered encoder
 * wrote; the other side decodes them and calls the registered handler.
 */
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public String getVersion() {
        return this.version.get();
    }

    public boolean accepts(String peerVersion, Dist side) {
        return (side == Dist.CLIENT ? this.clientAccepted : this.serverAccepted).test(peerVersion);
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        // The direction argument is ignored, so a message is handled whichever way it arrives,
        // whereas Forge does not handle a message that arrives against its registered direction.
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        this.byId.put(id, message);
        this.byClass.put(type, message);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        List<String> payload = encode(message);
        target.players().forEach(player -> player.connection.send("payload", payload));
    }

    public <M> void sendToServer(M message) {
        Minecraft.m_91087_().getConnection().send("payload", encode(message));
    }

    public void receive(List<String> payload, NetworkEvent.Context context) {
        Message<?> message = this.byId.get(Integer.parseInt(payload.get(2)));
        message.handle(new FriendlyByteBuf(Unpooled.wrappedBuffer(Base64.getDecoder().decode(payload.get(3)))), context);
    }

    @SuppressWarnings("unchecked")
    private <M> List<String> encode(M message) {
        Message<M> registered = (Message<M>) this.byClass.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registered.encoder.accept(message, buf);
        return List.of(this.name.toString(), String.valueOf(registered.id), Base64.getEncoder().encodeToString(ByteBufUtil.getBytes(buf.unwrap())));
    }

    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {

        void handle(FriendlyByteBuf buf, NetworkEvent.Context context) {
            this.handler.accept(this.decoder.apply(buf), () -> context);
        }
    }
}
