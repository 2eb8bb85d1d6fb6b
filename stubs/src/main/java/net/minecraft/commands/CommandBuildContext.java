/*
 * Stand-in for Minecraft's CommandBuildContext: handed to command registration, nothing called on it.
 */
package net.minecraft.commands;

public class CommandBuildContext {
}
