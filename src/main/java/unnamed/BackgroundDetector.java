/*
 * Notifies listeners once the app has stayed in the background for five seconds. A pause schedules
 * a delayed task on the executor, and a resume cancels it. The shared pendingTask reference and
 * the inBackground flag link those two calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

class BackgroundDetector 
{

    public interface BackgroundListener
    {
        void onBackgroundTimeout();
    }

    private static final long BACKGROUND_TIMEOUT_MILLIS = 5000;

    private final List<BackgroundListener> listeners = new ArrayList<BackgroundDetector.BackgroundListener>();
    private volatile boolean enabled = true;
    final AtomicReference<ScheduledFuture<?>> pendingTask = new AtomicReference<ScheduledFuture<?>>();
    final private ScheduledExecutorService executor;
    /**
     * Starts true, so an onBackground call before the first onForeground does nothing.
     */
    boolean inBackground = true;

    public BackgroundDetector(ScheduledExecutorService executor)
    {
        this.executor = executor;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    private void notifyListeners() 
    {
        for (final BackgroundListener listener: listeners) 
        {
            listener.onBackgroundTimeout();
        }
    }

    public void addListener(BackgroundListener listener) 
    {
        listeners.add(listener);
    }

    public void onForeground() 
    {
        inBackground = false;
        final ScheduledFuture<?> previousTask = pendingTask.getAndSet(null);
        
        if (previousTask != null) 
        {
            // Passes false, so a notification that has already started running is not interrupted.
            previousTask.cancel(false);
        }
    }

    public void onBackground() 
    {
        if (!enabled)
        {
            return;
        }

        // Repeated pauses without a resume in between schedule only one timeout.
        if (inBackground) 
        {
            return;
        }

        inBackground = true;

        try 
        {
            pendingTask.compareAndSet(null, executor.schedule(new Runnable() 
            {
                @Override
                public void run() 
                {
                    // Clears the reference before notifying, so a later onForeground finds nothing
                    // to cancel.
                    pendingTask.set(null);
                    notifyListeners();
                }
            }, BACKGROUND_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS));
        } 
        catch (RejectedExecutionException ex) 
        {
            // A rejected schedule is logged, and inBackground stays true.
            KitRuntime.getLogger().e("Answers", "Failed to schedule background detector",  ex);
        }
    }

}
