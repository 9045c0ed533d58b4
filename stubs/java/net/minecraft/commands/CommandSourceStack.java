// Stand-in for Minecraft 1.20.1: CommandSourceStack.
package net.minecraft.commands;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final CommandSource source;
    private final int permissionLevel;
    public final List<Component> messages = new ArrayList<>();

    public CommandSourceStack(CommandSource source, int permissionLevel) {
        this.source = source;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /**
     * Ignores allowLogging here; Minecraft may also broadcast the message to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { reply(message.get()); }

    private void reply(Component message) {
        messages.add(message);
        if (source != null) source.m_213846_(message);
    }
}
