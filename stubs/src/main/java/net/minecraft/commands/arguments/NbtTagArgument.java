package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

/**
 * Stand-in for Minecraft's NbtTagArgument: takes the rest of the command as the tag's text.
 */
public class NbtTagArgument implements ArgumentType<String> {

    public static NbtTagArgument m_100659_() {
        return new NbtTagArgument();
    }

    @Override
    public String parse(StringReader reader) {
        String text = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        return text;
    }
}
