/*
 * Stand-in for Forge's NetworkRegistry: this side's channels, checked against the peer's at connect.
 */
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<String, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
        CHANNELS.put(name.toString(), channel);
        return channel;
    }

    public static List<String> versions() {
        List<String> versions = new ArrayList<>();
        CHANNELS.forEach((name, channel) -> {
            versions.add(name);
            versions.add(channel.getVersion());
        });
        return versions;
    }

    public static String refusal(List<String> peerVersions, Dist side) {
        Map<String, String> peer = new HashMap<>();
        for (int i = 0; i + 1 < peerVersions.size(); i += 2) {
            peer.put(peerVersions.get(i), peerVersions.get(i + 1));
        }
        for (Map.Entry<String, SimpleChannel> entry : CHANNELS.entrySet()) {
            // A channel the peer lacks is tested here with null, whereas Forge tests it with its
            // NetworkRegistry.ABSENT marker.
            if (!entry.getValue().accepts(peer.get(entry.getKey()), side)) {
                return "Channel " + entry.getKey() + " refuses version " + peer.get(entry.getKey());
            }
        }
        return null;
    }

    public static void receive(List<String> payload, NetworkEvent.Context context) {
        CHANNELS.get(payload.get(1)).receive(payload, context);
    }
}
