// Stand-in for Minecraft 1.20.1: Font.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int f_92710_ = 9;

    /**
     * Each character is 6 wide here; the game measures glyphs.
     */
    public int m_92895_(String s) { return s == null ? 0 : s.length() * 6; }

    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String para : plain(text).split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                // Words wider than maxWidth stay unbroken here, unlike the game.
                if (line.length() > 0 && m_92895_(line + " " + word) > maxWidth) { lines.add(new Line(line.toString())); line.setLength(0); }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(new Line(line.toString()));
        }
        return lines;
    }

    public static String plain(Object text) { return text instanceof FormattedText t ? t.getString() : String.valueOf(text); }

    public record Line(String text) implements FormattedCharSequence {
        @Override public String toString() { return text; }
    }
}
