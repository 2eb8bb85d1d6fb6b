/*
 * Stand-in for Forge's DistExecutor: runs code only on the given side.
 */
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == ModLoader.getDist()) {
            toRun.get().run();
        }
    }
}
