/*
 * Static facade that forwards every lookup, edit and removal to whatever NickManager.getInstance
 * returns at call time, so callers never hold the manager themselves. The entity overloads reduce
 * the entity to the UUID from m_20148_ and reuse the UUID overloads.
 */
package com.talnodor.nick.api;

import com.talnodor.nick.nick.EntityNick;
import com.talnodor.nick.nick.MutableEntityNick;
import com.talnodor.nick.nick.NickManager;

import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class NickAPI {

    /**
     * Looks up by original name and returns the nick text, or the given name unchanged when no
     * nick is stored.
     */
    @Nonnull
    public static String of(String originName) {
        EntityNick nick = NickManager.getInstance().getByName(originName);
        if (nick != null) {
            return nick.nick();
        }
        return originName;
    }

    @Nonnull
    public static String of(Entity entity) {
        // The UUID overload returns null when no nick is stored, and the fallback then uses the
        // text of m_7755_.
        String res = of(entity.m_20148_());
        if (res == null) {
            res = entity.m_7755_().getString();
        }
        return res;
    }

    @Nullable
    public static String of(UUID id) {
        return NickManager.getInstance().getNickValue(id);
    }

    @Nullable
    public static EntityNick getNick(Entity entity) {
        return getNick(entity.m_20148_());
    }

    @Nullable
    public static EntityNick getNick(UUID id) {
        return NickManager.getInstance().getNick(id);
    }

    public static void modifyNick(Entity entity, Consumer<MutableEntityNick> fn) {
        NickManager.getInstance().modifyNick(entity, fn);
    }

    public static boolean modifyNick(UUID id, Consumer<MutableEntityNick> fn) {
        return NickManager.getInstance().modifyNick(id, fn);
    }

    public static void removeNick(Entity entity) {
        removeNick(entity.m_20148_());
    }

    public static void removeNick(UUID id) {
        NickManager.getInstance().removeNick(id);
    }

    public static void clear() {
        NickManager.getInstance().clear();
    }

}
