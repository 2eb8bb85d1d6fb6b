/*
 * Stand-in for Minecraft's EntityArgument: one entity, named by a player name or a UUID.
 */
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;

import net.minecraft.commands.arguments.selector.EntitySelector;

public class EntityArgument {

    public static ArgumentType<EntitySelector> m_91449_() {
        return reader -> new EntitySelector(reader.readWord());
    }
}
