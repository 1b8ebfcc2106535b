/*
 * Bridges activity lifecycle callbacks to the recorder and the background detector. Start, resume,
 * pause and stop each record an event. Resume and pause also drive the detector, so its timeout
 * runs only between a pause and the next resume. Create, save-state and destroy callbacks are
 * ignored.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

class LifecycleCallbacks extends ActivityLifecycleManager.Callbacks
{
    private final LifecycleRecorder lifecycleRecorder;
    private final BackgroundDetector backgroundDetector;

    public LifecycleCallbacks(LifecycleRecorder lifecycleRecorder, BackgroundDetector backgroundDetector)
    {
        this.lifecycleRecorder = lifecycleRecorder;
        this.backgroundDetector = backgroundDetector;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        lifecycleRecorder.recordEvent(activity, ActivityEvent.ActivityEventType.START);
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        lifecycleRecorder.recordEvent(activity, ActivityEvent.ActivityEventType.RESUME);
        // Cancels any pending background timeout started by an earlier pause.
        backgroundDetector.onForeground();
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        lifecycleRecorder.recordEvent(activity, ActivityEvent.ActivityEventType.PAUSE);
        // Starts the five-second background timer, unless the detector is disabled or already in
        // the background.
        backgroundDetector.onBackground();
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        lifecycleRecorder.recordEvent(activity, ActivityEvent.ActivityEventType.STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }
}
