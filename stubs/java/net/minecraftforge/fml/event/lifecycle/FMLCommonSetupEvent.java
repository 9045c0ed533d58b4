// Stand-in for Forge 47: net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (common setup; queued work runs after it).
package net.minecraftforge.fml.event.lifecycle;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> { task.run(); done.complete(null); });
        return done;
    }
    /** Host: runs the queued work in order on the calling thread. */
    public void runEnqueuedWork() { work.forEach(Runnable::run); work.clear(); }
}
