// Stand-in for Forge 47: ParallelDispatchEvent.
package net.minecraftforge.fml.event.lifecycle;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> { task.run(); done.complete(null); });
        return done;
    }
    /**
     * Queued work runs only when this is called, while Forge runs it itself after dispatch.
     */
    public void runEnqueuedWork() { work.forEach(Runnable::run); work.clear(); }
}
