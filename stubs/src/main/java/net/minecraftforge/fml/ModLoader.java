/*
 * Stand-in for Forge's mod loading: finds the mod through META-INF/mods.toml on the class path,
 * constructs its @Mod class, registers the static @SubscribeEvent methods of its
 * @Mod.EventBusSubscriber classes on the MOD or FORGE bus for this Dist, reads the client and common
 * configs, posts the setup events, and on a server then reads the server configs.
 */
package net.minecraftforge.fml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;

public class ModLoader {
    private static final Map<Mod.EventBusSubscriber.Bus, List<Method>> LISTENERS = new EnumMap<>(Map.of(
            Mod.EventBusSubscriber.Bus.MOD, new ArrayList<>(), Mod.EventBusSubscriber.Bus.FORGE, new ArrayList<>()));
    private static Dist dist;
    private static String modId;

    public static Dist getDist() {
        return dist;
    }

    public static String getModId() {
        return modId;
    }

    public static void load(Dist side) throws Exception {
        dist = side;
        URI uri = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml").toURI();
        Path root = uri.getScheme().equals("jar")
                ? FileSystems.newFileSystem(uri, Map.of()).getPath("/")
                : Path.of(uri).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(it -> it.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                modId = mod.value();
                type.getConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Only the Dist list is checked and the annotation's modid is never read, so each
            // annotated class is registered whatever mod it names, whereas Forge registers only
            // the classes whose modid matches the mod being loaded.
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(side)) {
                continue;
            }
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    LISTENERS.get(subscriber.bus()).add(method);
                }
            }
        }
        if (side == Dist.CLIENT) {
            ModLoadingContext.get().loadConfigs(ModConfig.Type.CLIENT);
        }
        ModLoadingContext.get().loadConfigs(ModConfig.Type.COMMON);
        post(Mod.EventBusSubscriber.Bus.MOD, new FMLCommonSetupEvent());
        post(Mod.EventBusSubscriber.Bus.MOD, side == Dist.CLIENT ? new FMLClientSetupEvent() : new FMLDedicatedServerSetupEvent());
        // Server configs are read here from the config folder and only on a dedicated server;
        // Forge reads them from the world's serverconfig folder each time a server starts, on a
        // client's own server too.
        if (side == Dist.DEDICATED_SERVER) {
            ModLoadingContext.get().loadConfigs(ModConfig.Type.SERVER);
        }
    }

    public static <E extends Event> E post(Mod.EventBusSubscriber.Bus bus, E event) {
        // Listeners run in the order they were found, with no priorities, whereas Forge's bus
        // orders them by the EventPriority set on each listener.
        for (Method method : LISTENERS.get(bus)) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }
}
