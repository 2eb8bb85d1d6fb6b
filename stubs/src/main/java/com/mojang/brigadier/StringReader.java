/*
 * Stand-in for brigadier's StringReader: a cursor over the typed command.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return this.string;
    }

    public int getCursor() {
        return this.cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return this.cursor < this.string.length();
    }

    public char peek() {
        return this.string.charAt(this.cursor);
    }

    public void skip() {
        this.cursor++;
    }

    public String getRemaining() {
        return this.string.substring(this.cursor);
    }

    /**
     * Any run of non-space characters counts and an empty one throws; brigadier's
     * readUnquotedString allows fewer characters and returns empty.
     */
    public String readWord() throws CommandSyntaxException {
        int start = this.cursor;
        while (canRead() && peek() != ' ') {
            skip();
        }
        if (start == this.cursor) {
            throw new CommandSyntaxException("Expected a word");
        }
        return this.string.substring(start, this.cursor);
    }
}
