/*
 * Defines a client config with one boolean and copies it into a plain static field whenever a
 * config event fires, so render code reads a field instead of the config value.
 */
package com.talnodor.nick.client;

import com.talnodor.nick.NickMain;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = NickMain.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientConfig {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue ENABLE_NICK = BUILDER.comment("是否启用昵称功能")
            .translation("config.enable_nick")
            .define("enableNick", true);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Starts true, so name tags use nicks before the first load event arrives.
     */
    public static boolean enableNick = true;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        enableNick = ENABLE_NICK.get();
    }

}
