/*
 * Ties the nick system to the dedicated-server lifecycle. Mod-bus setup registers the server
 * config, installs a ServerNickManager as the shared NickManager and loads the stored nicks.
 * Game-bus handlers record the running server, pass each joining player through the nick path and
 * save all nicks on shutdown. Setup runs before the server starts, so ServerHelper has no server
 * during that reload and its broadcasts are skipped.
 */
package com.talnodor.nick.server;

import com.talnodor.nick.NickMain;
import com.talnodor.nick.api.NickAPI;
import com.talnodor.nick.nick.NickManager;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;

public class Events {
    @Mod.EventBusSubscriber(modid = NickMain.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.DEDICATED_SERVER)
    public static class ModEvents {

        @SubscribeEvent
        public static void setup(FMLDedicatedServerSetupEvent event) {
            ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

            // The manager must be installed before reload, because ServerNickManager.getInstance
            // casts whatever NickManager holds.
            NickManager.setInstance(new ServerNickManager());
            ServerNickManager.getInstance().reload();
        }

    }


    @Mod.EventBusSubscriber(modid = NickMain.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.DEDICATED_SERVER)
    public static class ForgeEvents {

        @SubscribeEvent
        public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
            // The change is empty, so the only effect is whatever modifyNick itself does around a
            // change.
            NickAPI.modifyNick(event.getEntity(), n -> {});
        }

        @SubscribeEvent
        public static void onServerStart(ServerStartingEvent event) {
            // Until this runs, ServerHelper.isServerRunning is false and no packets are sent.
            ServerHelper.setServer(event.getServer());
        }

        @SubscribeEvent
        public static void onServerStop(ServerStoppingEvent event) {
            // Writes the nicks to disk only at shutdown; changes made since the last save are
            // otherwise kept only in memory.
            ServerNickManager.getInstance().save();
        }
    }
}
