/*
 * Stand-in for Forge's ModConfigEvent, posted on the mod bus when a config file is read.
 */
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

public class ModConfigEvent extends Event {
}
