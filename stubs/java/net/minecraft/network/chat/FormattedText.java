// Stand-in for Minecraft 1.20.1: net.minecraft.network.chat.FormattedText (plain, runs the mod off the game).
package net.minecraft.network.chat;

public interface FormattedText {
    String getString(); // the plain text (see MutableComponent.getString)
}
