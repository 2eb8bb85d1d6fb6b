/*
 * Stand-in for Minecraft's dedicated server: loads the mod for Dist.DEDICATED_SERVER, takes players
 * over loopback, and runs their commands and messages and the console's lines on its main thread.
 * `op <player>` makes a player an operator until the server stops.
 */
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

import org.slf4j.Logger;

public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static MinecraftServer current;

    private final ExecutorService mainThread = Executors.newSingleThreadExecutor();
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel level = new ServerLevel();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Set<String> operators = new HashSet<>();
    private final ServerSocket socket;
    private volatile boolean running = true;

    private MinecraftServer(ServerSocket socket) {
        this.socket = socket;
    }

    public static MinecraftServer getCurrent() {
        return current;
    }

    public static MinecraftServer start(int port) throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER);
        current = new MinecraftServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        current.commands.register(Commands.m_82127_("op").requires(source -> source.m_6761_(3))
                .then(Commands.m_82129_("player", StringArgumentType.word()).executes(ctx -> {
                    String name = ctx.getArgument("player", String.class);
                    current.operators.add(name);
                    ctx.getSource().m_243053_(Component.m_237113_("Made " + name + " a server operator"));
                    return 1;
                })));
        ModLoader.post(Mod.EventBusSubscriber.Bus.FORGE, new RegisterCommandsEvent(current.commands, new CommandBuildContext()));
        ModLoader.post(Mod.EventBusSubscriber.Bus.FORGE, new ServerStartingEvent(current));
        Thread acceptor = new Thread(current::accept, "Server connections");
        acceptor.setDaemon(true);
        acceptor.start();
        LOGGER.info("Server started on port {}", port);
        return current;
    }

    public boolean m_130010_() {
        return this.running;
    }

    public boolean isOperator(String name) {
        return this.operators.contains(name);
    }

    public PlayerList m_6846_() {
        return this.playerList;
    }

    public Iterable<ServerLevel> m_129785_() {
        // Only the one level here; Minecraft's server returns all its loaded levels, by default
        // the overworld, the nether and the end.
        return List.of(this.level);
    }

    public void runConsole(BufferedReader input) throws IOException {
        CommandSourceStack console = new CommandSourceStack(this, null, message -> System.out.println(message.getString()), this.playerList::names);
        for (String line = input.readLine(); line != null && !line.equals("stop"); line = input.readLine()) {
            String command = line;
            CompletableFuture.runAsync(() -> runCommand(console, command), this.mainThread).join();
        }
        stop();
    }

    public void stop() throws IOException {
        // Nothing is saved here; Minecraft's server saves its players and levels while stopping.
        CompletableFuture.runAsync(() -> {
            LOGGER.info("Stopping the server");
            ModLoader.post(Mod.EventBusSubscriber.Bus.FORGE, new ServerStoppingEvent());
            this.running = false;
        }, this.mainThread).join();
        this.mainThread.shutdown();
        this.socket.close();
    }

    private void runCommand(CommandSourceStack source, String line) {
        try {
            this.commands.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.m_243053_(Component.m_237113_("§c" + e.getMessage()));
        } catch (RuntimeException e) {
            LOGGER.error("Command '{}' failed", line, e);
            source.m_243053_(Component.m_237113_("§cAn unexpected error occurred trying to execute that command"));
        }
    }

    private void execute(Runnable task) {
        this.mainThread.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                LOGGER.error("Task failed on the server thread", e);
            }
        });
    }

    private void accept() {
        while (this.running) {
            try {
                Socket client = this.socket.accept();
                Thread thread = new Thread(() -> handle(client), "Server connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket socket) {
        ServerPlayer player = null;
        try {
            Connection connection = new Connection(socket);
            List<String> hello = connection.read();
            String name = hello.get(1);
            String refusal = NetworkRegistry.refusal(hello.subList(2, hello.size()), Dist.DEDICATED_SERVER);
            if (refusal != null) {
                LOGGER.info("{} was refused: {}", name, refusal);
                connection.send("refuse", List.of(refusal));
                connection.close();
                return;
            }
            ServerPlayer joined = CompletableFuture.supplyAsync(() -> join(name, connection), this.mainThread).join();
            player = joined;
            while (true) {
                List<String> message = connection.read();
                if (message.get(0).equals("command")) {
                    execute(() -> {
                        LOGGER.info("{} issued server command: /{}", name, message.get(1));
                        runCommand(joined.createCommandSourceStack(), message.get(1));
                    });
                } else {
                    NetworkRegistry.receive(message, new NetworkEvent.Context(this::execute, joined));
                }
            }
        } catch (IOException e) {
            ServerPlayer left = player;
            if (left != null) {
                execute(() -> leave(left));
            }
        }
    }

    private ServerPlayer join(String name, Connection connection) {
        ServerPlayer player = new ServerPlayer(this, connection, name);
        connection.send("welcome", NetworkRegistry.versions());
        this.playerList.m_11314_().add(player);
        this.level.getEntities().add(player);
        sendPlayers();
        LOGGER.info("{} joined the game", name);
        ModLoader.post(Mod.EventBusSubscriber.Bus.FORGE, new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private void leave(ServerPlayer player) {
        this.playerList.m_11314_().remove(player);
        this.level.getEntities().remove(player);
        sendPlayers();
        LOGGER.info("{} left the game", player.m_36316_().getName());
    }

    private void sendPlayers() {
        List<String> names = this.playerList.names();
        this.playerList.m_11314_().forEach(player -> player.connection.send("players", names));
    }
}
