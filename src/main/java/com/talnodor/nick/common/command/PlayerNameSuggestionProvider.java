/*
 * Suggests completions for a command argument by keeping the names from the command source's
 * m_5982_ list that start with the text typed so far.
 */
package com.talnodor.nick.common.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;

public class PlayerNameSuggestionProvider implements SuggestionProvider<CommandSourceStack> {
    @Override
    public CompletableFuture<Suggestions> getSuggestions(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        // Matching is case-sensitive, and an empty remaining text matches every name.
        ctx.getSource().m_5982_().stream()
                .filter(it -> it.startsWith(builder.getRemaining()))
                .forEach(builder::suggest);

        return builder.buildFuture();
    }
}
