/*
 * Stand-in for brigadier's command tree node: a literal word (no type) or a typed argument.
 */
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private SuggestionProvider<S> suggestions;
    private Predicate<S> requirement = source -> true;

    public CommandNode(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public boolean isLiteral() {
        return this.type == null;
    }

    public Command<S> getCommand() {
        return this.command;
    }

    public void setCommand(Command<S> command) {
        this.command = command;
    }

    public SuggestionProvider<S> getSuggestions() {
        return this.suggestions;
    }

    public void setSuggestions(SuggestionProvider<S> suggestions) {
        this.suggestions = suggestions;
    }

    public void setRequirement(Predicate<S> requirement) {
        this.requirement = requirement;
    }

    public boolean canUse(S source) {
        return this.requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return this.children.values();
    }

    /**
     * A child under a name already taken merges into the one there, its command and children too;
     * the requirement of the one there stays.
     */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> child = this.children.putIfAbsent(node.name, node);
        if (child != null) {
            if (node.command != null) {
                child.command = node.command;
            }
            node.getChildren().forEach(child::addChild);
        }
    }

    /**
     * Unlike brigadier, where parse takes a context builder and stores the parsed value there,
     * this returns it: what the type reads for an argument, or the matched word for a literal.
     */
    public Object parse(StringReader reader) throws CommandSyntaxException {
        if (this.type != null) {
            return this.type.parse(reader);
        }
        String word = reader.readWord();
        if (!word.equals(this.name)) {
            throw new CommandSyntaxException("Expected '" + this.name + "'");
        }
        return word;
    }
}
