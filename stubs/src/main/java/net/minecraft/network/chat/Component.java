/*
 * Stand-in for Minecraft's chat Component: plain text.
 */
package net.minecraft.network.chat;

public interface Component {

    String getString();

    static Component m_237113_(String text) {
        return () -> text;
    }
}
