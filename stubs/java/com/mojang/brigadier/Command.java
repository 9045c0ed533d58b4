// Stand-in for Brigadier: Command.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface Command<S> {
    /**
     * Brigadier's run also declares CommandSyntaxException; this stub's does not.
     */
    int run(CommandContext<S> context);
}
