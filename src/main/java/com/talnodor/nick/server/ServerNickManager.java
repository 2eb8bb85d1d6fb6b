/*
 * Server-side NickManager that keeps clients in step with every change and stores nicks in
 * config/nick/nicks.json. Each change (modify, remove, clear, reload) updates the shared nickMap.
 * It then sends the matching packet to all players, but only while ServerHelper reports a running
 * server. reload and save read and write the same JSON layout, so a saved file can be loaded
 * again, and getDataFilePath creates an empty array file on first use.
 */
package com.talnodor.nick.server;

import com.talnodor.nick.NickMain;
import com.talnodor.nick.network.NetworkHandler;
import com.talnodor.nick.network.packets.s2c.ClearNickPacket;
import com.talnodor.nick.network.packets.s2c.MultiSetNickPacket;
import com.talnodor.nick.network.packets.s2c.RemoveNickPacket;
import com.talnodor.nick.network.packets.s2c.SetNickPacket;
import com.talnodor.nick.nick.EntityNick;
import com.talnodor.nick.nick.MutableEntityNick;
import com.talnodor.nick.nick.NickAddition;
import com.talnodor.nick.nick.NickManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class ServerNickManager extends NickManager {

    /**
     * Throws ClassCastException if NickManager holds another type, so a ServerNickManager must be
     * installed with setInstance first.
     */
    public static ServerNickManager getInstance() {
        return (ServerNickManager) NickManager.getInstance();
    }

    @Override
    public @Nullable EntityNick getByName(String originName) {
        // An online player is matched by name and then their nick is looked up by UUID; names with
        // no online player fall back to the parent lookup. getServer() must already be set here.
        ServerPlayer player = ServerHelper.getServer().m_6846_().m_11255_(originName);

        if (player != null) {
            return this.getNick(player.m_20148_());
        } else {
            return super.getByName(originName);
        }

    }

    @Override
    public void modifyNick(Entity entity, Consumer<MutableEntityNick> fn) {
        // The broadcast is chained after the caller's change, so the snapshot sent to every client
        // already includes that change.
        super.modifyNick(entity, fn.andThen(nick -> {
            if (ServerHelper.isServerRunning()) {
                NetworkHandler.MAIN_CHANNEL.send(
                        PacketDistributor.ALL.noArg(),
                        new SetNickPacket(nick.toSnapshot())
                );
            }
        }));
    }

    @Override
    public boolean modifyNick(UUID id, Consumer<MutableEntityNick> fn) {

        Consumer<MutableEntityNick> newFn = fn.andThen(nick -> {
            if (ServerHelper.isServerRunning()) {
                NetworkHandler.MAIN_CHANNEL.send(
                        PacketDistributor.ALL.noArg(),
                        new SetNickPacket(nick.toSnapshot())
                );
            }
        });

        // The same wrapped consumer is used in both paths, so a broadcast follows the change
        // whether or not a stored nick was found.
        if (super.modifyNick(id, newFn))
            return true;

        // No stored nick yet: look the entity up in every loaded level
        for (ServerLevel level : ServerHelper.getServer().m_129785_()) {
            Entity entity = level.m_8791_(id);
            if (entity != null) {
                this.modifyNick(entity, newFn);
                return true;
            }
        }

        // Reached when no stored nick and no loaded entity matched this id.
        return false;
    }

    @Override
    public void removeNick(UUID id) {
        // Removes straight from nickMap. A RemoveNickPacket is sent only when an entry existed, so
        // removing an unknown id sends nothing.
        MutableEntityNick nick = this.nickMap.remove(id);

        if (nick != null) {
            if (ServerHelper.isServerRunning()) {
                NetworkHandler.MAIN_CHANNEL.send(
                        PacketDistributor.ALL.noArg(),
                        new RemoveNickPacket(nick.getId())
                );
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Clients are told to drop all nicks after the map is emptied; reload depends on this
        // before it sends the full list.
        if (ServerHelper.isServerRunning()) {
            NetworkHandler.MAIN_CHANNEL.send(
                    PacketDistributor.ALL.noArg(),
                    new ClearNickPacket()
            );
        }
    }

    public void broadcastAll() {
        if (ServerHelper.isServerRunning()) {
            NetworkHandler.MAIN_CHANNEL.send(
                    PacketDistributor.ALL.noArg(),
                    new MultiSetNickPacket(this.getAllNick().values().stream().toList())
            );
        }
    }

    public void reload() {
        String dataStr;
        try {
            Path path = getDataFilePath();
            NickMain.LOGGER.info("reloading nick from: {}", path.toAbsolutePath());
            dataStr = Files.readString(path);
        } catch (IOException e) {
            // A read failure is rethrown unchecked, and the current nicks stay as they were.
            throw new RuntimeException(e);
        }

        // The file must hold a JSON array of nick objects; a missing field or a wrong type throws
        // while the entries are mapped.
        JsonArray list = new Gson().fromJson(dataStr, JsonArray.class);

        // Each prefix or suffix entry becomes a NickAddition from its id, value and priority, and
        // the fourth argument is always true for loaded entries.
        Function<JsonElement, NickAddition> mapNickAddition = e -> {
            JsonObject o = e.getAsJsonObject();
            return new NickAddition(
                    o.getAsJsonPrimitive("id").getAsString(),
                    o.getAsJsonPrimitive("value").getAsString(),
                    o.getAsJsonPrimitive("priority").getAsInt(),
                    true
            );
        };

        List<MutableEntityNick> nickList = list.asList().stream().map(e -> {
            JsonObject obj = e.getAsJsonObject();
            
            // Collecting into a TreeSet orders the additions by NickAddition's own ordering, and
            // entries that compare equal collapse into one.
            TreeSet<NickAddition> prefix = obj.getAsJsonArray("prefix").asList().stream()
                    .map(mapNickAddition)
                    .collect(Collectors.toCollection(TreeSet::new));

            TreeSet<NickAddition> suffix = obj.getAsJsonArray("suffix").asList().stream()
                    .map(mapNickAddition)
                    .collect(Collectors.toCollection(TreeSet::new));
            
            return new MutableEntityNick(
                    UUID.fromString(obj.getAsJsonPrimitive("id").getAsString()),
                    obj.getAsJsonPrimitive("originName").getAsString(),
                    obj.getAsJsonPrimitive("nick").getAsString(),
                    prefix,
                    suffix,
                    obj.getAsJsonPrimitive("visible").getAsBoolean()
            );
        }).toList();

        // toList() has already parsed every entry, so a bad entry throws while the old nicks are
        // still in place. Filling nickMap directly then sends one ClearNickPacket and one
        // MultiSetNickPacket.
        this.clear();
        nickList.forEach(nick -> this.nickMap.put(nick.getId(), nick));
        this.broadcastAll();
    }
    
    public void save() {
        JsonArray arr = new JsonArray();
        
        Function<SortedSet<NickAddition>, JsonArray> genNickAddition = set -> {
            JsonArray additionArr = new JsonArray();
            set.forEach(it -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", it.id());
                o.addProperty("value", it.value());
                o.addProperty("priority", it.priority());
                additionArr.add(o);
            });
            return additionArr;
        };
        
        this.nickMap.values().forEach(nick -> {
            // Nicks that report isEmpty are not written, so they are gone after the next reload.
            if (nick.isEmpty()) return;
            JsonObject nickJson = new JsonObject();

            nickJson.addProperty("id", nick.getId().toString());
            nickJson.addProperty("originName", nick.getOriginName());
            nickJson.addProperty("nick", nick.getNick());
            nickJson.addProperty("visible", nick.isVisible());
            nickJson.add("prefix", genNickAddition.apply(nick.getPrefix()));
            nickJson.add("suffix", genNickAddition.apply(nick.getSuffix()));

            arr.add(nickJson);
        });
        
        try {
            Path path = getDataFilePath();
            NickMain.LOGGER.info("save nick to: {}", path.toAbsolutePath());
            // TRUNCATE_EXISTING without CREATE works here because getDataFilePath has already
            // created the file if it was missing.
            Files.writeString(path, new Gson().toJson(arr), StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private Path getDataFilePath() throws IOException {
        // The path is relative to the working directory. If the file is absent, its folders are
        // created and "[]" is written, so reload then parses an empty list.
        Path path = Paths.get("config").resolve("nick").resolve("nicks.json");
        if (!Files.exists(path)) {
            Files.createDirectories(path.getParent());
            Files.writeString(path, "[]");
        }
        return path;
    }

}
