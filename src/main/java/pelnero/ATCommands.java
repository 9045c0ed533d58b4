/*
 * Registers one server command that toggles the static debug flag read elsewhere. The flag is
 * shared by every level and player, and it starts off each run because nothing stores it.
 */
package pelnero;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** The "/pelnero" command. */
public class ATCommands {
    /** While on, fertilizers mark their area and each spot they work on with flares. */
    public static boolean debug;

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // "/pelnero debug" needs permission level 2 and flips the flag for the whole server.
        event.getDispatcher().register(Commands.m_82127_(PelneRo.ID)
                .then(Commands.m_82127_("debug").requires(source -> source.m_6761_(2)).executes(context -> {
                    // The flag is flipped before the message is chosen, so the feedback and the
                    // result report the new state.
                    debug = !debug;
                    context.getSource().m_288197_(() -> Component.m_237115_(
                            debug ? "pelnero.debug.on" : "pelnero.debug.off"), true);
                    // The command's result is 1 when debug was just turned on and 0 when it was
                    // turned off.
                    return debug ? 1 : 0;
                })));
    }
}
