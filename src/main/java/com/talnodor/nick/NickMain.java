package com.talnodor.nick;

import com.talnodor.nick.client.ClientConfig;
import com.talnodor.nick.common.Config;
import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * The constructor registers the common and client configs, which are read before setup; listeners
 * in other classes are attached through their own subscriber annotations.
 */
@Mod(NickMain.MODID)
public class NickMain
{
    public static final String MODID = "nick";
    public static final Logger LOGGER = LogUtils.getLogger();

    public NickMain() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
    }
}
