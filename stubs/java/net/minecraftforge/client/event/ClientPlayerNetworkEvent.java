// Stand-in for Forge 47: net.minecraftforge.client.event.ClientPlayerNetworkEvent (the client leaves a world).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
