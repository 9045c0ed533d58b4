// Stand-in for Forge 47 EventBus: IEventBus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);
    <T extends Event> void addListener(Consumer<T> listener);
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);
    boolean post(Event event);

    static IEventBus create() { return new Bus(); }

    final class Bus implements IEventBus {
        private record Listener(Class<?> type, Consumer<Object> action, Set<Class<?>> rejected) {}
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();

        public void register(Object target) {
            boolean statics = target instanceof Class<?>;
            // Annotated handlers with other than one parameter are skipped silently, whereas Forge
            // throws for them.
            for (Method m : (statics ? (Class<?>) target : target.getClass()).getDeclaredMethods())
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == statics && m.getParameterCount() == 1) {
                    m.setAccessible(true);
                    listeners.add(new Listener(m.getParameterTypes()[0], e -> {
                        try { m.invoke(statics ? null : target, e); }
                        catch (InvocationTargetException x) { throw x.getCause() instanceof RuntimeException r ? r : new RuntimeException(x.getCause()); }
                        catch (IllegalAccessException x) { throw new IllegalStateException(x); }
                    }, null));
                }
        }

        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(Consumer<T> listener) {
            // Forge reads the event type from the listener's generic signature, while here it is
            // found by calling the listener and caching event classes that fail the cast.
            listeners.add(new Listener(null, (Consumer<Object>) (Consumer<?>) listener, Collections.synchronizedSet(new HashSet<>())));
        }

        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
            listeners.add(new Listener(type, (Consumer<Object>) (Consumer<?>) listener, null));
        }

        public boolean post(Event event) {
            for (Listener l : listeners) {
                if (l.type != null) { if (l.type.isInstance(event)) l.action.accept(event); }
                else if (!l.rejected.contains(event.getClass())) {
                    try { l.action.accept(event); }
                    catch (ClassCastException e) { // only the cast on entering the lambda means "another event type"
                        String top = e.getStackTrace().length == 0 ? "" : e.getStackTrace()[0].getClassName();
                        if (!top.equals(Bus.class.getName()) && !top.contains("$$Lambda")) throw e;
                        l.rejected.add(event.getClass());
                    }
                }
            }
            return event.isCanceled();
        }
    }
}
