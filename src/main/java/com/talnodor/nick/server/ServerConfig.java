/*
 * Holds a Forge config spec built at class load; its builder defines no values.
 */
package com.talnodor.nick.server;

import net.minecraftforge.common.ForgeConfigSpec;

public class ServerConfig {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC = BUILDER.build();

}
