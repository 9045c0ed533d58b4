// Stand-in for Minecraft 1.20.1: FormattedText.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString(); // the plain text (see MutableComponent.getString)
}
