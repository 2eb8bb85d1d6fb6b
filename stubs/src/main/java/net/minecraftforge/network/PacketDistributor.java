/*
 * Stand-in for Forge's PacketDistributor: picks the players a message goes to.
 */
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(
            supplier -> MinecraftServer.getCurrent().m_6846_().m_11314_());
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(supplier -> List.of(supplier.get()));

    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget noArg() {
        return new PacketTarget(this.targets.apply(null));
    }

    public PacketTarget with(Supplier<T> supplier) {
        return new PacketTarget(this.targets.apply(supplier));
    }

    /**
     * This stub's target only holds the chosen players, unlike Forge's PacketTarget, which wraps
     * the function that sends the packet.
     */
    public record PacketTarget(List<ServerPlayer> players) {
    }
}
