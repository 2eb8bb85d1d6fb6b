package net.minecraft.commands;

/**
 * Stand-in for Minecraft's CommandBuildContext: handed to command registration, nothing called on it.
 */
public class CommandBuildContext {
}
