package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Forge's ServerStoppingEvent, posted when the server stops.
 */
public class ServerStoppingEvent extends Event {
}
