// Stand-in for Forge 47: ClientPlayerNetworkEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /**
     * Carries no player or connection, unlike Forge's event.
     */
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
