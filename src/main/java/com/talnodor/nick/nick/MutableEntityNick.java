/*
 * Holds the editable nick state of one entity: a fixed id and original name, the base nick, a
 * visibility flag, and sorted prefix and suffix sets. Every mutator calls build, which rebuilds
 * the display string and a fresh EntityNick snapshot, so getLastBuild and toSnapshot stay current
 * only while changes go through these methods. Changes made directly to the sets returned by
 * getPrefix or getSuffix are not reflected until the next build.
 */
package com.talnodor.nick.nick;

import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class MutableEntityNick {
    private final UUID id;
    private final String originName;
    private String nick;
    private boolean visible;
    private final SortedSet<NickAddition> prefix;
    private final SortedSet<NickAddition> suffix;
    private String lastBuild;
    private EntityNick snapshotCache;

    public MutableEntityNick(Entity entity) {
        this(
                entity.m_20148_(),
                EntityType.m_20613_(entity.m_6095_()) + ":" + entity.m_7755_().getString(),
                entity.m_7755_().getString()
        );
    }

    public MutableEntityNick(UUID id, String originName, String nick) {
        this(id, originName, nick, new TreeSet<>(), new TreeSet<>(), true);
    }

    public MutableEntityNick(UUID id, String originName, String nick, SortedSet<NickAddition> prefix, SortedSet<NickAddition> suffix, boolean visible) {
        this.id = id;
        this.originName = originName;
        this.nick = nick;
        this.prefix = prefix;
        this.suffix = suffix;
        this.visible = visible;
        // Building at construction means getLastBuild and toSnapshot never return null afterward.
        build();
    }

    /**
     * True only when no prefix or suffix is set and the nick equals the name part of originName;
     * for example, with originName "ns:zombie:Bob" only the text after the last colon, "Bob", is
     * compared.
     */
    public boolean isEmpty() {
        if (!prefix.isEmpty() || !suffix.isEmpty()) {
            return false;
        }

        // 分为 entity 和 player
        // entity 为 type.key:name 这种格式
        int idx = originName.lastIndexOf(':');
        if (idx != -1) {
            return nick.equals(originName.substring(idx + 1));
        }

        // player 为玩家 ID
        return nick.equals(originName);
    }

    public String build() {
        StringBuilder sb = new StringBuilder();

        if (!prefix.isEmpty()) {
            prefix.stream().map(NickAddition::value).forEach(sb::append);
            // The §r reset is added only after a non-empty prefix, and values follow the set's
            // sort order; for example, prefix values "[A]" and "[B]" with nick "Bob" build
            // "[A][B]§rBob".
            sb.append("§r");
        }

        sb.append(nick);

        if (!suffix.isEmpty()) {
            suffix.stream().map(NickAddition::value).forEach(sb::append);
            sb.append("§r");
        }

        this.lastBuild = sb.toString();
        this.snapshotCache = new EntityNick(this);
        return lastBuild;
    }

    public String getLastBuild() {
        return lastBuild;
    }

    public EntityNick toSnapshot() {
        return snapshotCache;
    }

    public UUID getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
        build();
    }

    public String getOriginName() {
        return originName;
    }

    public void addPrefix(NickAddition addition) {
        // Removing first lets an equal addition be replaced, since add on a sorted set keeps an
        // existing equal element in place.
        prefix.remove(addition);
        prefix.add(addition);
        build();
    }

    public void removePrefix(String id) {
        prefix.removeIf(addition -> addition.id().equals(id));
        build();
    }

    public SortedSet<NickAddition> getPrefix() {
        return prefix;
    }

    public void addSuffix(NickAddition addition) {
        suffix.remove(addition);
        suffix.add(addition);
        build();
    }

    public void removeSuffix(String id) {
        suffix.removeIf(addition -> addition.id().equals(id));
        build();
    }

    public SortedSet<NickAddition> getSuffix() {
        return suffix;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        build();
    }
}
