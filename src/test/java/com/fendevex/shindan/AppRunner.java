package com.fendevex.shindan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import unnamed.ShadowLoopingAnimator;
import unnamed.ShadowWifiDirect;
import unnamed.TransferPhone;
import java.util.List;

/**
 * The start command (see README): runs the app the way a phone would, with Robolectric as the host.
 * Android creates the manifest's Application and launches its launcher activity; the main looper and
 * the app's threads run; after the start and after each user step the screen's texts, buttons and
 * fields are printed and a PNG screenshot is written.
 * <p>
 * Steps (system property {@code steps}, separated by {@code ;}): {@code tap:TEXT} or {@code tap:#id},
 * {@code type:#id=TEXT} (or {@code type:TEXT} into the first field), {@code back}, {@code allow}
 * (grants the permissions asked for), {@code wait:MS}, {@code until:TEXT} (waits until it shows). A dialog shown
 * takes the taps. Screenshots go to {@code shot} (a path prefix).
 * The phone's Wi-Fi and Wi-Fi Direct radios are {@link ShadowWifiDirect}; {@code phone} ({@code source} or
 * {@code target}) gives it the content providers and content of {@link TransferPhone}'s phones. Animations loop as
 * often as the app asks ({@link ShadowLoopingAnimator}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowWifiDirect.class, ShadowWifiDirect.Wifi.class, ShadowLoopingAnimator.class}, qualifiers = "w360dp-h800dp")
public class AppRunner {

    private Activity activity;
    private ActivityController<? extends Activity> controller;
    private int shots;
    private int services;

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps", "");
        System.out.println("== steps: " + steps);
        Application app = RuntimeEnvironment.getApplication();
        // -Dphone=source: the two-phone test's source phone (its providers and content); -Dphone=target: its empty one.
        if (Boolean.getBoolean("tenso.debug")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
            com.dordefen.bonsai.Bonsai.init(app);
            com.dordefen.bonsai.Bonsai.addLogger(new com.dordefen.bonsai.loggers.LogcatLogger());
        }
        String phone = System.getProperty("phone");
        if (phone != null) {
            TransferPhone.phone(phone + "-imei");
            if (phone.equals("source")) {
                TransferPhone.seed(app);
            }
        }
        // As on a phone, the display's frames come as time passes and an endless animation loops on.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        String name = found.isEmpty() ? null : found.get(0).activityInfo.name;
        System.out.println("== application " + app.getClass().getName() + ", launcher " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        controller = Robolectric.buildActivity(type, launch.setClassName(app, name)).setup();
        activity = controller.get();
        settle(Long.getLong("settle", 2000));
        show("start");

        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            perform(step);
            settle(1000);
            show(step);
        }
    }

    private void perform(String step) throws Exception {
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            View v = find(arg, false);
            if (v == null) {
                System.out.println("!! nothing to tap: " + arg);
            } else {
                touch(v);
            }
        } else if (step.startsWith("type:")) {
            String target = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : "";
            String text = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : arg;
            View v = target.isEmpty() ? first(root(), EditText.class) : find(target, true);
            if (v instanceof TextView) {
                v.requestFocus();
                ((TextView) v).setText(text);
            } else {
                System.out.println("!! no field: " + target);
            }
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.equals("allow")) {
            String[] asked = shadowOf(activity).getLastRequestedPermission() == null ? new String[0]
                    : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            int[] grants = new int[asked.length];
            android.app.Fragment asker = activity.getFragmentManager().findFragmentByTag("PermissionRequestFragment");
            if (asker != null) {
                asker.onRequestPermissionsResult(0, asked, grants);
            } else {
                activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, grants);
            }
        } else if (step.startsWith("until:")) {
            for (long end = System.currentTimeMillis() + 300000; find(arg, false) == null && System.currentTimeMillis() < end; ) {
                settle(50);
            }
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(arg));
        } else {
            System.out.println("!! unknown step: " + step);
        }
    }

    /** Lets the main looper and the app's own threads run for ms milliseconds. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            // The device's clock moves with the wall clock, so animations and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /**
     * Goes on in the app's activity that was started (the system's own screens, such as its permission or default
     * SMS app prompts, are only named); the one that finished is closed, as the system would.
     */
    private void follow() throws Exception {
        // The platform runs the app's services it starts (the media server's FTP service).
        for (Intent service; (service = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            if (service.getComponent() != null && service.getComponent().getPackageName().equals(activity.getPackageName())) {
                System.out.println("== the app starts the service " + service.getComponent().getShortClassName());
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(type, service).create().startCommand(0, ++services);
            }
        }
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
                System.out.println("== the app asks the system: " + next.getAction());
                continue;
            }
            System.out.println("== " + activity.getClass().getSimpleName() + " starts " + next.getComponent().getShortClassName());
            ActivityController<? extends Activity> was = controller;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            controller = Robolectric.buildActivity(type, next).setup();
            if (activity.isFinishing()) {
                was.pause().stop().destroy();
            }
            activity = controller.get();
        }
    }

    /** The dialog the screen shows, if any: it takes the taps and is what is printed. */
    private android.app.Dialog dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View root() {
        return (dialog() != null ? dialog().getWindow() : activity.getWindow()).getDecorView();
    }

    private View find(String what, boolean field) {
        if (what.startsWith("#")) {
            int id = activity.getResources().getIdentifier(what.substring(1), "id", activity.getPackageName());
            return id == 0 ? null : root().findViewById(id);
        }
        return byText(root(), what);
    }

    private View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (label(v) != null && text.equalsIgnoreCase(label(v).toString().trim())) {
            View clickable = v;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = byText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the middle of the view, through the window as the device delivers it. */
    private void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.Window.Callback window = dialog() != null ? dialog() : activity;
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A text view's text, or the text a custom-drawn button keeps in its own field "text". */
    private static CharSequence label(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText();
        }
        for (Class<?> c = v.getClass(); c != View.class; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField("text");
                f.setAccessible(true);
                return f.get(v) instanceof CharSequence ? (CharSequence) f.get(v) : null;
            } catch (ReflectiveOperationException ignored) {
                // not this class
            }
        }
        return null;
    }

    private View first(View v, Class<?> type) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = first(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private void show(String after) throws Exception {
        System.out.println("== screen after: " + after + " (" + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? ", finishing" : "") + ")");
        print(root(), "  ");
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("  [message] " + ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        View r = root();
        if (r.getWidth() > 0 && r.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(r.getWidth(), r.getHeight(), Bitmap.Config.ARGB_8888);
            r.draw(new Canvas(bitmap));
            String file = System.getProperty("shot", "target/screen") + "-" + (shots++) + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  [screenshot] " + new java.io.File(file).getAbsolutePath());
        }
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                id = "";
            }
        }
        String state = v.isEnabled() ? "" : " (disabled)";
        if (v instanceof EditText) {
            System.out.println(indent + "[field" + id + "] \"" + ((EditText) v).getText() + "\" hint \""
                    + ((EditText) v).getHint() + "\"" + state);
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String kind = v.isClickable() ? "button" : "text";
            System.out.println(indent + "[" + kind + id + "] " + ((TextView) v).getText() + state);
        } else if (!(v instanceof ViewGroup) && (v.isClickable() || label(v) != null)) {
            // a custom-drawn button that takes no taps is one the app has disabled
            System.out.println(indent + "[button" + id + " " + (label(v) != null ? label(v) : v.getClass().getSimpleName()) + "]"
                    + (v.isClickable() ? state : " (disabled)"));
        } else if (v instanceof android.widget.ProgressBar) {
            System.out.println(indent + "[loading" + id + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
