package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;

import java.util.Map;

import rx.subjects.PublishSubject;

/**
 * Collects the results of the running test set and hands them on as payloads.
 */
public interface TestExecutor<T> {

    /** Result batches as Payloads; status 1 on the batch that completes the running set. */
    PublishSubject getBatchSubject();

    void start();

    void setPageIndex(Map<Integer, T> pageIndex);

    void setRunningAASet(AtomicActivitySet aaSet);
}
