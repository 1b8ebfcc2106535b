package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;

/**
 * Collects the results of the running test set and hands them on as payloads: result batches
 * with status 1 on the batch that completes the running set.
 */
public interface TestExecutor<T> extends StorageObserver<T> {

    void setRunningAASet(AtomicActivitySet aaSet);
}
