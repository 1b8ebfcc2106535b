package unnamed;

import com.dordefen.bonsai.Bonsai;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;

/**
 * Follows the test set the runner executes; the results themselves reach the workflow through the
 * TestExecutor.
 */
public class TestResultCallback implements AtomicActivityListener {

    @Override
    public void onSetEvent(AtomicActivitySet activitySet) {
        Bonsai.d("TestResultCallback", "set started: " + activitySet.getActionIds());
    }

    @Override
    public void onActivityEvent(AtomicActivity activity) {
        Bonsai.d("TestResultCallback", "test done: " + activity);
    }

    @Override
    public void onFinished() {
        Bonsai.d("TestResultCallback", "set finished");
    }
}
