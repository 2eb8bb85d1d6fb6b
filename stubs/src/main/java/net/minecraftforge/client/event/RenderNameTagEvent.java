/*
 * Stand-in for Forge's RenderNameTagEvent: the tag about to be shown over an entity.
 */
package net.minecraftforge.client.event;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class RenderNameTagEvent extends Event {
    private final Entity entity;
    private Component content;

    public RenderNameTagEvent(Entity entity, Component content) {
        this.entity = entity;
        this.content = content;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public Component getContent() {
        return this.content;
    }

    /**
     * Overwrites the only copy. Forge's event also keeps the original, which getOriginalContent
     * returns.
     */
    public void setContent(Component content) {
        this.content = content;
    }
}
