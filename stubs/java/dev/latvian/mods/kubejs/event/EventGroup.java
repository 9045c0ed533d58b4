// Stand-in for KubeJS 2001.6: EventGroup.
package dev.latvian.mods.kubejs.event;

import java.util.*;
import java.util.function.Supplier;

public class EventGroup {
    public static final Map<String, EventGroup> GROUPS = Collections.synchronizedMap(new LinkedHashMap<>());
    public final String name;
    public final Map<String, EventHandler> handlers = new LinkedHashMap<>();

    private EventGroup(String name) { this.name = name; }

    public static EventGroup of(String name) { return new EventGroup(name); }
    public EventHandler server(String name, Supplier<Class<? extends EventJS>> eventType) {
        EventHandler handler = new EventHandler(eventType);
        handlers.put(name, handler);
        return handler;
    }
    public void register() { GROUPS.put(name, this); }
}
