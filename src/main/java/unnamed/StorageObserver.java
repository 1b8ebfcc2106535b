package unnamed;

import java.util.Map;

import rx.subjects.PublishSubject;

/**
 * Observes a store and hands what arrives on as payload batches.
 */
public interface StorageObserver<T> {

    PublishSubject getBatchSubject();

    void start();

    void setPageIndex(Map<Integer, T> pageIndex);
}
