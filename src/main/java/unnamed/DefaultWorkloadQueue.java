package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

public class DefaultWorkloadQueue implements WorkloadQueue {
    private final Deque<Workload> pending = new ArrayDeque<>();
    private CurrentWorkload current;

    @Override
    public synchronized void enqueue(Workload workload) {
        pending.add(workload);
    }

    @Override
    public synchronized boolean isEmpty() {
        return pending.isEmpty();
    }

    @Override
    public synchronized boolean hasScreenWorkload() {
        return !pending.isEmpty() && pending.peek().getType() == CurrentWorkload.Type.SCREEN;
    }

    @Override
    public synchronized boolean hasTestWorkload() {
        return !pending.isEmpty() && pending.peek().getType() == CurrentWorkload.Type.TESTS;
    }

    @Override
    public synchronized boolean hasNewWorkload() {
        return !pending.isEmpty();
    }

    @Override
    public synchronized CurrentWorkload getCurrent() {
        if (!pending.isEmpty()) {
            current = pending.poll();
        }
        return current;
    }

    @Override
    public synchronized void clear() {
        pending.clear();
        current = null;
    }
}
