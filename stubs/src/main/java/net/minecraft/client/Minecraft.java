/*
 * Stand-in for Minecraft's game client: loads the mod for Dist.CLIENT, joins the stand-in server
 * over loopback as one player, and runs what the server sends and the lines typed on its main thread.
 */
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

import org.slf4j.Logger;

public class Minecraft {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    private final ExecutorService mainThread = Executors.newSingleThreadExecutor();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final CommandSourceStack source = new CommandSourceStack(null, null, message -> System.out.println(message.getString()),
            () -> this.f_91073_ == null ? List.of() : this.f_91073_.m_6907_().stream().map(it -> it.m_36316_().getName()).toList());
    private final String name;
    private final Connection connection;

    private Minecraft(String name, Connection connection) {
        this.name = name;
        this.connection = connection;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public boolean m_91090_() {
        return false;
    }

    /**
     * Returns the raw Connection here, never null after run; Minecraft's getConnection returns the
     * ClientPacketListener, or null while not connected.
     */
    public Connection getConnection() {
        return this.connection;
    }

    public static void run(String name, int port, BufferedReader input) throws Exception {
        ModLoader.load(Dist.CLIENT);
        instance = new Minecraft(name, new Connection(new Socket(InetAddress.getLoopbackAddress(), port)));
        ModLoader.post(Mod.EventBusSubscriber.Bus.FORGE, new RegisterClientCommandsEvent(instance.commands, new CommandBuildContext()));
        List<String> hello = new ArrayList<>(List.of(name));
        hello.addAll(NetworkRegistry.versions());
        instance.connection.send("hello", hello);
        Thread reader = new Thread(instance::read, "Client connection");
        reader.setDaemon(true);
        reader.start();
        for (String line = input.readLine(); line != null && !line.equals("quit"); line = input.readLine()) {
            String typed = line;
            CompletableFuture.runAsync(() -> instance.type(typed), instance.mainThread).join();
        }
        CompletableFuture.runAsync(instance::leave, instance.mainThread).join();
    }

    private void execute(Runnable task) {
        this.mainThread.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                LOGGER.error("Task failed on the client thread", e);
            }
        });
    }

    private void type(String line) {
        if (line.startsWith("/")) {
            CommandContext<CommandSourceStack> context = this.commands.parse(line.substring(1), this.source);
            if (context == null) {
                this.f_91074_.f_108617_.m_246623_(line.substring(1));
                return;
            }
            try {
                context.getCommand().run(context);
            } catch (CommandSyntaxException | RuntimeException e) {
                LOGGER.error("Command '{}' failed", line, e);
                System.out.println("§c" + e.getMessage());
            }
        } else if (line.equals("render")) {
            for (AbstractClientPlayer player : this.f_91073_.m_6907_()) {
                RenderNameTagEvent event = ModLoader.post(Mod.EventBusSubscriber.Bus.FORGE, new RenderNameTagEvent(player, player.m_7755_()));
                String tag = event.getResult() == Event.Result.DENY ? "(hidden)" : event.getContent().getString();
                System.out.println("Tag " + player.m_36316_().getName() + ": " + tag);
            }
        } else if (line.startsWith("tab ")) {
            String text = line.substring(4).replaceFirst("^/", "");
            System.out.println("Suggestions: " + String.join(", ", this.commands.getCompletionSuggestions(text, this.source)));
        }
    }

    private void read() {
        try {
            while (true) {
                List<String> message = this.connection.read();
                List<String> fields = message.subList(1, message.size());
                switch (message.get(0)) {
                    case "welcome" -> execute(() -> join(fields));
                    case "refuse" -> execute(() -> disconnect(fields.get(0)));
                    case "players" -> execute(() -> setPlayers(fields));
                    case "chat" -> execute(() -> System.out.println(fields.get(0)));
                    default -> NetworkRegistry.receive(message, new NetworkEvent.Context(this::execute, null));
                }
            }
        } catch (IOException e) {
            execute(() -> disconnect("connection closed"));
        }
    }

    private void join(List<String> serverVersions) {
        String refusal = NetworkRegistry.refusal(serverVersions, Dist.CLIENT);
        if (refusal != null) {
            disconnect(refusal);
            return;
        }
        this.f_91074_ = new LocalPlayer(this.name, new ClientPacketListener(this.connection));
        this.f_91073_ = new ClientLevel();
        this.f_91073_.m_6907_().add(this.f_91074_);
        System.out.println("Joined the server as " + this.name);
        ModLoader.post(Mod.EventBusSubscriber.Bus.FORGE, new ClientPlayerNetworkEvent.LoggingIn());
    }

    private void setPlayers(List<String> players) {
        this.f_91073_.m_6907_().clear();
        players.forEach(it -> this.f_91073_.m_6907_().add(it.equals(this.name) ? this.f_91074_ : new AbstractClientPlayer(it)));
    }

    private void leave() {
        if (this.f_91074_ != null) {
            ModLoader.post(Mod.EventBusSubscriber.Bus.FORGE, new ClientPlayerNetworkEvent.LoggingOut());
            this.f_91074_ = null;
            this.f_91073_ = null;
        }
        this.connection.close();
    }

    private void disconnect(String reason) {
        leave();
        System.out.println("Disconnected: " + reason);
        // Ends the whole process here; Minecraft's client keeps running and shows a disconnect
        // screen instead.
        System.exit(0);
    }
}
