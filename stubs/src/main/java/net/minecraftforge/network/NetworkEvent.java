/*
 * Stand-in for Forge's NetworkEvent: the context a message handler gets.
 */
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {

    public static class Context {
        private final Executor mainThread;
        private final ServerPlayer sender;

        public Context(Executor mainThread, ServerPlayer sender) {
            this.mainThread = mainThread;
            this.sender = sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, this.mainThread);
        }

        public void setPacketHandled(boolean handled) {
            // the stand-in hands no message on to anyone else, handled or not
        }

        public ServerPlayer getSender() {
            return this.sender;
        }
    }
}
