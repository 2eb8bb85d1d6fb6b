package net.minecraft.resources;

/**
 * Stand-in for Minecraft's ResourceLocation: a namespaced id.
 */
public record ResourceLocation(String namespace, String path) {

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
