package unnamed;

import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter of the testing screen. The workflow hands it the names of the test set it starts
 * running (onTestsStarted); the attached view then renders and shows them one by one.
 */
public class TestPresenterImpl<V extends TestingView> extends BasePresenter<V> implements TestingPresenter<V> {

    private static List<String> runningTests;
    private static TestPresenterImpl<?> active;

    private final List<ToggleItem> items = new ArrayList<>();
    private boolean running;

    @Inject
    public TestPresenterImpl() {
    }

    /**
     * Called by the workflow when it starts a test set.
     */
    public static synchronized void onTestsStarted(List<String> names) {
        runningTests = names != null ? names : new ArrayList<String>();
        if (active != null) {
            active.load();
        }
    }

    private synchronized void load() {
        items.clear();
        for (String name : runningTests) {
            items.add(new ToggleItem(name));
        }
        if (isViewAttached()) {
            getView().render();
        }
    }

    @Override
    public void reset() {
        synchronized (TestPresenterImpl.class) {
            active = this;
            synchronized (this) {
                running = false;
                items.clear();
                if (runningTests != null) {
                    load();
                }
            }
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    /**
     * The shown set is done with: a later testing screen waits for the next set.
     */
    @Override
    public void refresh() {
        synchronized (TestPresenterImpl.class) {
            runningTests = null;
        }
    }

    @Override
    public List<ToggleItem> getItems() {
        return items;
    }

    @Override
    public void postPayload(Payload payload) {
        if (payload != null) {
            AppServices.getInstance().getWorkflowService().postPayload(payload);
        } else {
            Bonsai.e("TestPresenter", "postPayload: payload is null!");
        }
    }
}
