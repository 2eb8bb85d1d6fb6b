/*
 * Stand-in for brigadier's CommandDispatcher: holds the registered tree, parses typed commands
 * against it, runs them and suggests the word being typed.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        this.root.addChild(node);
        return node;
    }

    public CommandContext<S> parse(String input, S source) {
        return walk(this.root, new StringReader(input), new HashMap<>(), source, null);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(input, source);
        if (context == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return context.getCommand().run(context);
    }

    public List<String> getCompletionSuggestions(String input, S source) {
        List<String> result = new ArrayList<>();
        walk(this.root, new StringReader(input), new HashMap<>(), source, result);
        return result;
    }

    /**
     * Parses on from the node, through the children the source can use. Without a suggestion list,
     * returns the context once the whole input reaches a node that runs; with one, walks every match
     * and collects what fits the last word.
     */
    private CommandContext<S> walk(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source, List<String> suggestions) {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren().stream().filter(it -> it.canUse(source))
                .sorted(Comparator.comparing(it -> !it.isLiteral())).toList()) {
            try {
                if (suggestions != null && reader.getRemaining().indexOf(' ') < 0) {
                    if (child.isLiteral() && child.getName().startsWith(reader.getRemaining())) {
                        suggestions.add(child.getName());
                    } else if (child.getSuggestions() != null) {
                        suggestions.addAll(child.getSuggestions().getSuggestions(new CommandContext<>(source, arguments, null),
                                new SuggestionsBuilder(reader.getString(), start)).join().getList());
                    }
                }
                Map<String, Object> next = new HashMap<>(arguments);
                next.put(child.getName(), child.parse(reader));
                if (suggestions == null && !reader.canRead() && child.getCommand() != null) {
                    return new CommandContext<>(source, next, child.getCommand());
                }
                if (reader.canRead() && reader.peek() == ' ') {
                    reader.skip();
                    CommandContext<S> context = walk(child, reader, next, source, suggestions);
                    if (context != null) {
                        return context;
                    }
                }
            } catch (CommandSyntaxException ignored) {
                // this child does not match; try the next one
            }
            reader.setCursor(start);
        }
        return null;
    }
}
