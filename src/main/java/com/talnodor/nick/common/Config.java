/*
 * Holds a Forge config spec built at class load, with no values defined.
 */
package com.talnodor.nick.common;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC = BUILDER.build();

}
