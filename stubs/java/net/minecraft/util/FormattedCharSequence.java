// Stand-in for Minecraft 1.20.1: net.minecraft.util.FormattedCharSequence (type only: a line of text made by Font).
package net.minecraft.util;

public interface FormattedCharSequence {}
