package unnamed;

import org.junit.rules.ExternalResource;

import de.greenrobot.event.EventBus;

/**
 * Keeps the last result of one type that a test screen posts on the EventBus, while the test runs.
 */
public class ScreenResults<T> extends ExternalResource {

    private final Class<T> type;
    public T received;

    public ScreenResults(Class<T> type) {
        this.type = type;
    }

    public void onEvent(Object event) {
        if (type.isInstance(event)) {
            received = type.cast(event);
        }
    }

    @Override
    protected void before() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void after() {
        EventBus.getDefault().unregister(this);
    }
}
