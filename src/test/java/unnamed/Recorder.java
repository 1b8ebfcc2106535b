package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.IAtomicActivityCallback;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;

import java.util.concurrent.CountDownLatch;

/** The caller's side of one atomic activity: whether it started, and how it ended. */
class Recorder implements IAtomicActivityCallback {
    final CountDownLatch done = new CountDownLatch(1);
    volatile boolean started;
    volatile AtomicActivity finished;
    volatile AtomicActivityError error;

    @Override
    public void onAtomicActivityStarted(AtomicActivity atomicActivity) {
        started = true;
    }

    @Override
    public void onAtomicActivityFinished(AtomicActivity atomicActivity) {
        finished = atomicActivity;
        done.countDown();
    }

    @Override
    public void onAtomicActivityError(AtomicActivity atomicActivity, AtomicActivityError error) {
        this.error = error;
        done.countDown();
    }

    @Override
    public AtomicActivityElementStatus getAtomicActivityStatus(String atomicActivityID) {
        return null;
    }

    @Override
    public void saveAtomicActivityStatus(String atomicActivityID, AtomicActivityElementStatus state) {
    }

    @Override
    public void saveAtomicActivity(AtomicActivity atomicActivity) {
    }
}
