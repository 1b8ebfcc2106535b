/*
 * Bridges the platform's per-application activity lifecycle callbacks to ActivityLifecycleListener
 * subclasses. The dispatcher gets the Application from any Context and builds a registrar only on
 * Ice Cream Sandwich or later. register wraps each listener in a platform callback that forwards
 * all seven events, registers it and remembers it, and unregister detaches every remembered
 * callback. On older platforms registrar stays null, so register returns false and unregister does
 * nothing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifecycleDispatcher
{
    private final Application application;
    private ActivityLifecycleRegistrar registrar;

    public ActivityLifecycleDispatcher(Context context) {
        // Throws ClassCastException if the application context is not an Application; a null
        // application context makes every later register call return false.
        this.application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.registrar = new ActivityLifecycleRegistrar(this.application);
        }
    }

    public boolean register(final ActivityLifecycleListener listener) {
        // False when the platform is too old (no registrar) or the registrar has no Application;
        // true means the listener receives events until unregister.
        return registrar != null && registrar.registerCallbacks(listener);
    }

    public void unregister() {
        if (registrar != null) {
            registrar.unregisterAll();
        }
    }

    static class ActivityLifecycleRegistrar {
        private final Application application;
        /**
         * Holds every wrapper registered so far so they can be detached later; registering the
         * same listener twice adds two wrappers, and that listener then sees each event twice.
         */
        private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();

        ActivityLifecycleRegistrar(Application application) {
            this.application = application;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void unregisterAll() {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                application.unregisterActivityLifecycleCallbacks(callback);
            }
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean registerCallbacks(final ActivityLifecycleListener listener) {
            boolean registered = false;
            if (application != null) {
                // A new anonymous wrapper is made per call, so each registration is a separate
                // platform callback; every method passes its arguments to the listener unchanged.
                Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        listener.onActivityCreated(activity, bundle);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        listener.onActivityStarted(activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        listener.onActivityResumed(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        listener.onActivityPaused(activity);
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        listener.onActivityStopped(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                        listener.onActivitySaveInstanceState(activity, bundle);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        listener.onActivityDestroyed(activity);
                    }
                };

                application.registerActivityLifecycleCallbacks(callbacks);
                this.callbacks.add(callbacks);
                registered = true;
            }

            return registered;
        }
    }

    /**
     * Every method has an empty body, so a subclass overrides only the events it cares about.
     */
    public static abstract class ActivityLifecycleListener {
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        public void onActivityStarted(Activity activity) {

        }

        public void onActivityResumed(Activity activity) {

        }

        public void onActivityPaused(Activity activity) {

        }

        public void onActivityStopped(Activity activity) {

        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        public void onActivityDestroyed(Activity activity) {

        }
    }
}
