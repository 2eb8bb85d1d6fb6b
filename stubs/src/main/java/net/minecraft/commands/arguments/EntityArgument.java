package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.arguments.selector.EntitySelector;

/**
 * Stand-in for Minecraft's EntityArgument: one entity, named by a player name or a UUID.
 */
public class EntityArgument implements ArgumentType<EntitySelector> {

    public static EntityArgument m_91449_() {
        return new EntityArgument();
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        return new EntitySelector(reader.readWord());
    }
}
