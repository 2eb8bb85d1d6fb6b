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

/**
 * Stand-in for brigadier's CommandDispatcher: holds the registered tree, parses typed commands
 * against it, runs them and suggests the word being typed.
 */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        this.root.addChild(node);
        return node;
    }

    public CommandContext<S> parse(String input, S source) {
        return parse(this.root, new StringReader(input), new HashMap<>(), source);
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
        suggest(this.root, new StringReader(input), new HashMap<>(), source, result);
        return result;
    }

    private CommandContext<S> parse(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source) {
        int start = reader.getCursor();
        for (CommandNode<S> child : children(node)) {
            Map<String, Object> next = new HashMap<>(arguments);
            try {
                next.put(child.getName(), child.parse(reader));
                if (!reader.canRead() && child.getCommand() != null) {
                    return new CommandContext<>(source, next, child.getCommand());
                }
                if (reader.canRead() && reader.peek() == ' ') {
                    reader.skip();
                    CommandContext<S> context = parse(child, reader, next, source);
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

    private void suggest(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source, List<String> result) {
        int start = reader.getCursor();
        String typed = reader.getRemaining();
        for (CommandNode<S> child : children(node)) {
            if (typed.indexOf(' ') < 0) {
                if (child.isLiteral() && child.getName().startsWith(typed)) {
                    result.add(child.getName());
                } else if (child.getSuggestions() != null) {
                    try {
                        result.addAll(child.getSuggestions().getSuggestions(new CommandContext<>(source, arguments, null),
                                new SuggestionsBuilder(reader.getString(), start)).join().getList());
                    } catch (CommandSyntaxException ignored) {
                        // nothing to suggest here
                    }
                }
            }
            Map<String, Object> next = new HashMap<>(arguments);
            try {
                next.put(child.getName(), child.parse(reader));
                if (reader.canRead() && reader.peek() == ' ') {
                    reader.skip();
                    suggest(child, reader, next, source, result);
                }
            } catch (CommandSyntaxException ignored) {
                // this child does not match; try the next one
            }
            reader.setCursor(start);
        }
    }

    private List<CommandNode<S>> children(CommandNode<S> node) {
        return node.getChildren().stream().sorted(Comparator.comparing(child -> !child.isLiteral())).toList();
    }
}
