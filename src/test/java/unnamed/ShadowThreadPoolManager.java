package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Keeps the activities a flow enqueues, so that a test reports their outcome itself. */
@Implements(ThreadPoolManager.class)
public class ShadowThreadPoolManager {

    static final List<AtomicActivityBase> queued = new ArrayList<>();

    @Implementation
    protected void enqueue(AtomicActivityBase activity) {
        queued.add(activity);
    }
}
