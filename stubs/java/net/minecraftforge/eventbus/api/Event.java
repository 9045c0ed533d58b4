// Stand-in for Forge 47 EventBus: Event.
package net.minecraftforge.eventbus.api;

public class Event {
    /**
     * No setCanceled exists here, unlike Forge, so isCanceled always returns false.
     */
    private boolean canceled;
    public boolean isCanceled() { return canceled; }
}
