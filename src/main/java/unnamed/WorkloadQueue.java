package unnamed;

/**
 * The workloads waiting for the workflow. getCurrent() takes the next one, which stays current
 * until another is taken.
 */
public interface WorkloadQueue {

    void enqueue(Workload workload);

    boolean isEmpty();

    boolean hasScreenWorkload();

    boolean hasTestWorkload();

    boolean hasNewWorkload();

    CurrentWorkload getCurrent();

    void clear();
}
