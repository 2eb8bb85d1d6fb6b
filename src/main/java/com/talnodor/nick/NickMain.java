package com.talnodor.nick;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * The constructor registers nothing; listeners in other classes are attached through their own
 * subscriber annotations.
 */
@Mod(NickMain.MODID)
public class NickMain
{
    public static final String MODID = "nick";
    public static final Logger LOGGER = LogUtils.getLogger();

    public NickMain() {

        /* do nothing */
    }
}
