package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.BlockingQueue;

/**
 * Asks the priority-queue module for the task queue.
 */
public final class ProvidePriorityQueueFactory implements Factory<BlockingQueue<Runnable>> {
    private final PriorityQueueComponent.PriorityQueueModule module;

    public ProvidePriorityQueueFactory(PriorityQueueComponent.PriorityQueueModule module) {
        this.module = module;
    }

    @Override
    public BlockingQueue<Runnable> get() {
        return Preconditions.checkNotNull(module.providePriorityQueue(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BlockingQueue<Runnable>> create(PriorityQueueComponent.PriorityQueueModule module) {
        return new ProvidePriorityQueueFactory(module);
    }
}
