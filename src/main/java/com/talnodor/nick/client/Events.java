/*
 * Client-only listeners that tie nicks to rendering and to the connection lifecycle. Client setup
 * installs a ClientNickManager, login asks the server for the full nick list, and logout empties
 * the local map so nicks from one server do not carry into the next. Each name tag render swaps in
 * the stored nick or hides the tag, and the client /nick commands are registered here too.
 */
package com.talnodor.nick.client;

import com.talnodor.nick.NickMain;
import com.talnodor.nick.api.NickAPI;
import com.talnodor.nick.client.command.NickClientCommand;
import com.talnodor.nick.network.NetworkHandler;
import com.talnodor.nick.network.packets.c2s.GetNickListPacket;
import com.talnodor.nick.nick.EntityNick;
import com.talnodor.nick.nick.NickManager;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class Events {

    @Mod.EventBusSubscriber(modid = NickMain.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ForgeEvents {

        @SubscribeEvent
        public static void onNameTag(RenderNameTagEvent event) {
            // With nicks disabled the event is left untouched, so the default name tag shows.
            if (!ClientConfig.enableNick) {
                return;
            }
            EntityNick nick = NickAPI.getNick(event.getEntity());
            if (nick == null) {
                return;
            }
            // ALLOW together with the nick's component makes that text render, while DENY hides
            // the tag entirely.
            if (nick.visible()) {
                event.setResult(Event.Result.ALLOW);
                event.setContent(nick.component());
            } else {
                event.setResult(Event.Result.DENY);
            }
        }

        @SubscribeEvent
        public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
            NetworkHandler.MAIN_CHANNEL.sendToServer(new GetNickListPacket());
            NickMain.LOGGER.info("request nick list from server");
        }

        @SubscribeEvent
        public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
            NickAPI.clear();
            NickMain.LOGGER.info("clear nick when logout");
        }

        @SubscribeEvent
        public static void registerCommand(RegisterClientCommandsEvent event) {
            NickClientCommand.init(event.getDispatcher(), event.getBuildContext());
        }

    }

    @Mod.EventBusSubscriber(modid = NickMain.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModEvents {

        /**
         * Runs on the MOD bus during startup, so the manager exists before the FORGE listeners
         * above use it.
         */
        @SubscribeEvent
        public static void setup(FMLClientSetupEvent event) {
            NickManager.setInstance(new ClientNickManager());
        }

    }

}
