/*
 * Stand-in for Forge's ModLoadingContext: registers the mod's config files, which the loader reads
 * once for each type; a config registered after its type was read is never read, as on the host.
 */
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final Map<ModConfig.Type, List<ForgeConfigSpec>> configs = new EnumMap<>(ModConfig.Type.class);

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        this.configs.computeIfAbsent(type, it -> new ArrayList<>()).add(spec);
    }

    void loadConfigs(ModConfig.Type type) {
        for (ForgeConfigSpec spec : this.configs.getOrDefault(type, List.of())) {
            try {
                spec.load(Paths.get("config", ModLoader.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            ModLoader.post(Mod.EventBusSubscriber.Bus.MOD, new ModConfigEvent());
        }
    }
}
