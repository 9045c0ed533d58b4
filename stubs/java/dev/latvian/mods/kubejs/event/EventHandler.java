// Stand-in for KubeJS 2001.6: EventHandler.
package dev.latvian.mods.kubejs.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.*;

public class EventHandler {
    public final Supplier<Class<? extends EventJS>> eventType;
    private final List<Consumer<EventJS>> listeners = new CopyOnWriteArrayList<>();

    EventHandler(Supplier<Class<? extends EventJS>> eventType) { this.eventType = eventType; }

    public void listen(Consumer<EventJS> listener) { listeners.add(listener); }
    public void post(EventJS event) {
        if (!eventType.get().isInstance(event)) throw new IllegalArgumentException(event + " is not a " + eventType.get());
        listeners.forEach(l -> l.accept(event));
    }
}
