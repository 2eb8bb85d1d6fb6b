/*
 * Client-side NickManager that keeps nicks in a plain UUID-keyed map, filled from whole lists or
 * single entries. Edits go through a MutableEntityNick copy: the consumer changes the copy, and
 * its snapshot then replaces the stored entry, so stored values are replaced rather than edited.
 */
package com.talnodor.nick.client;

import com.talnodor.nick.nick.EntityNick;
import com.talnodor.nick.nick.MutableEntityNick;
import com.talnodor.nick.nick.NickManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class ClientNickManager extends NickManager {

    /**
     * The cast succeeds only while the shared instance is a ClientNickManager, which the client
     * setup in Events installs.
     */
    public static ClientNickManager getInstance() {
        return (ClientNickManager) NickManager.getInstance();
    }

    private final Map<UUID, EntityNick> nickMap = new HashMap<>();

    public String getNickValue(UUID id) {
        EntityNick nick = nickMap.get(id);
        if (nick == null) {
            return null;
        }
        return nick.component().getString();
    }

    @Nullable
    public EntityNick getNick(UUID id) {
        return nickMap.get(id);
    }

    public void setNick(UUID id, EntityNick nick) {
        nickMap.put(id, nick);
    }

    /**
     * Adds or replaces entries without removing any others; a later entry with the same id wins.
     */
    public void setNicks(List<EntityNick> nicks) {
        nicks.forEach(nick -> nickMap.put(nick.id(), nick));
    }

    /**
     * Unlike the UUID overload, this one builds a new nick from the entity when none is stored.
     */
    public void modifyNick(Entity entity, Consumer<MutableEntityNick> fn) {
        EntityNick nick = nickMap.get(entity.m_20148_());
        modify(nick == null ? new MutableEntityNick(entity) : toMutable(nick), fn);
    }

    public boolean modifyNick(UUID id, Consumer<MutableEntityNick> fn) {
        EntityNick nick = nickMap.get(id);
        if (nick == null) {
            return false;
        }
        modify(toMutable(nick), fn);
        return true;
    }

    private void modify(MutableEntityNick nick, Consumer<MutableEntityNick> fn) {
        fn.accept(nick);
        nickMap.put(nick.getId(), nick.toSnapshot());
    }

    /**
     * The stored nick is already built, so prefixes and suffixes stay in it and the sets start empty.
     */
    private static MutableEntityNick toMutable(EntityNick nick) {
        return new MutableEntityNick(nick.id(), nick.originName(), nick.nick(), new TreeSet<>(), new TreeSet<>(), nick.visible());
    }

    /**
     * Builds a new map of rendered strings on each call, while getAllNick returns a read-only view
     * that reflects later changes.
     */
    public Map<UUID, String> getAllNickValue() {
        return nickMap.entrySet().stream().map(it -> Map.entry(it.getKey(), it.getValue().component().getString()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    public Map<UUID, EntityNick> getAllNick() {
        return Collections.unmodifiableMap(nickMap);
    }

    public void removeNick(UUID id) {
        nickMap.remove(id);
    }

    public void clear() {
        nickMap.clear();
    }

}
