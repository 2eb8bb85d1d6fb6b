/*
 * Stand-in for brigadier's StringArgumentType: one word, or the whole rest of the command.
 */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (!this.greedy) {
            return reader.readWord();
        }
        String text = reader.getRemaining();
        // An empty rest throws in this stub; brigadier's greedyString returns it as an empty
        // string.
        if (text.isEmpty()) {
            throw new CommandSyntaxException("Expected a string");
        }
        reader.setCursor(reader.getString().length());
        return text;
    }
}
