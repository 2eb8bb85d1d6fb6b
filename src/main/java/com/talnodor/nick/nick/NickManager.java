/*
 * Keeps a shared concurrent map from entity UUID to mutable nick state, reached through reads,
 * in-place modification, removal and clearing. Public reads return EntityNick snapshots or built
 * strings rather than the mutable objects, which callers reach only inside modifyNick callbacks.
 * One instance is reached through the static getInstance, which returns null until setInstance has
 * been called.
 */
package com.talnodor.nick.nick;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public abstract class NickManager {
    protected final Map<UUID, MutableEntityNick> nickMap = new ConcurrentHashMap<>();
    private static NickManager instance;

    public @Nullable EntityNick getByName(String originName) {
        // Scans every snapshot, so lookup cost grows with the map, and when origin names repeat,
        // the entry returned depends on the map's iteration order.
        return getAllNick().values().stream()
                .filter(it -> it.originName().equals(originName))
                .findFirst()
                .orElse(null);
    }

    public @Nullable EntityNick getNick(UUID id) {
        MutableEntityNick nick = nickMap.get(id);
        return nick == null ? null : nick.toSnapshot();
    }

    public @Nullable String getNickValue(UUID id) {
        MutableEntityNick nick = nickMap.get(id);
        return nick == null ? null : nick.getLastBuild();
    }

    public void modifyNick(Entity entity, Consumer<MutableEntityNick> fn) {
        // Creates and stores a new nick from the entity on first use, so the callback receives an
        // entry whether or not one existed.
        MutableEntityNick nick = nickMap.computeIfAbsent(entity.m_20148_(), id -> new MutableEntityNick(entity));
        fn.accept(nick);
    }

    public boolean modifyNick(UUID id, Consumer<MutableEntityNick> fn) {
        MutableEntityNick nick = nickMap.get(id);

        if (nick != null) {
            fn.accept(nick);
            return true;
        }

        return false;
    }

    public Map<UUID, String> getAllNickValue() {
        return nickMap.entrySet().stream()
                .map(it -> Map.entry(it.getKey(), it.getValue().getLastBuild()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    public Map<UUID, EntityNick> getAllNick() {
        return nickMap.entrySet().stream()
                .map(it -> Map.entry(it.getKey(), it.getValue().toSnapshot()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    public void removeNick(UUID id) {
        nickMap.remove(id);
    }

    public void clear() {
        nickMap.clear();
    }

    public static NickManager getInstance() {
        return instance;
    }

    public static void setInstance(NickManager instance) {
        NickManager.instance = instance;
    }
}
