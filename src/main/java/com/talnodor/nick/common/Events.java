/*
 * Hooks the mod into two Forge event buses: on the game bus it registers the server command when
 * commands are being registered, and on the mod bus it registers the network packets during common
 * setup.
 */
package com.talnodor.nick.common;

import com.talnodor.nick.NickMain;
import com.talnodor.nick.network.NetworkHandler;
import com.talnodor.nick.server.NickServerCommand;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public class Events {

    @Mod.EventBusSubscriber(modid = NickMain.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeEvents {
        @SubscribeEvent
        public static void registerCommand(RegisterCommandsEvent event) {
            // The command is registered only on a dedicated server; the nested supplier lets
            // DistExecutor run the registration only when that side matches.
            DistExecutor.unsafeRunWhenOn(Dist.DEDICATED_SERVER, () -> () -> NickServerCommand.init(event.getDispatcher(), event.getBuildContext()));
        }
    }

    @Mod.EventBusSubscriber(modid = NickMain.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
            NickMain.LOGGER.info("Nick Mod Start");

            // 初始化网络
            NetworkHandler.registerPackets();
        }
    }

}
