/*
 * Stand-in for Minecraft's NbtTagArgument: takes the rest of the command as the tag's text.
 */
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

public class NbtTagArgument {

    public static ArgumentType<String> m_100659_() {
        return StringArgumentType.greedyString();
    }
}
