// Stand-in for Forge 47 EventBus: net.minecraftforge.eventbus.api.Event (base of every event).
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;
    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
