package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.businessEntities.factory.AtomicActivitiesFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test as the SDK does: the factory builds it, the scheduler's thread runs it and waits on its screen,
 * while the test plays the user on the main looper.
 */
final class ScreenDriver {

    private ScreenDriver() {
    }

    /** Builds the test as the factory does for the API's call, with the action flags given, and schedules it. */
    static AtomicActivity start(int id, Map<String, String> inputs, RecordingCallback callback, Integer... flags) {
        InputValues values = new InputValues(new HashMap<>(inputs));
        values.addInput(InputValues.KEY_ACTION_ID, String.valueOf(id));
        Object[] factoryValues = new Object[flags.length + 1];
        factoryValues[0] = values;
        System.arraycopy(flags, 0, factoryValues, 1, flags.length);
        AtomicActivity activity = AtomicActivitiesFactory.buildAtomicActivity(id, factoryValues);
        activity.setAtomicActivityCallback(callback);
        ThreadPoolManager.getInstance().enqueue(activity);
        return activity;
    }

    /** Waits for the screen the test starts and brings it up. */
    static <T extends Activity> T screen(Class<T> type) throws InterruptedException {
        Intent started;
        long end = System.currentTimeMillis() + 10000;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            tick(end);
        }
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Waits until the test reports its end to its caller. */
    static void await(RecordingCallback callback) throws InterruptedException {
        until(() -> !callback.reports.isEmpty());
    }

    /** Waits until the condition holds, running the main looper meanwhile. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            tick(end);
        }
    }

    /** Waits for a texture view other than the one given and makes its surface available, as the system does. */
    static TextureView createTexture(Activity screen, TextureView previous) throws InterruptedException {
        TextureView[] view = new TextureView[1];
        until(() -> (view[0] = find(screen.getWindow().getDecorView(), TextureView.class)) != null && view[0] != previous);
        view[0].getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        return view[0];
    }

    /** Brings up the preview surface the screen shows, as the system does once it is laid out. */
    static SurfaceView createSurface(Activity screen) {
        SurfaceView preview = find(screen.getWindow().getDecorView(), SurfaceView.class);
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        return preview;
    }

    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tick(long end) throws InterruptedException {
        assertTrue("timed out", System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(10);
    }
}
