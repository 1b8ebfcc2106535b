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
import org.robolectric.annotation.experimental.LazyApplication;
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
 * Steps (system property {@code steps}, separated by {@code ;}): {@code tap:TEXT} (also the words of a link in a
 * text) or {@code tap:#id}, {@code type:#id=TEXT} (or {@code type:TEXT} into the first field), {@code back},
 * {@code allow} (grants the permissions asked for), {@code wait:MS}, {@code until:TEXT} (waits until it shows),
 * {@code restart} (the app closes and opens again in a new process, with the storage it kept). A dialog shown
 * takes the taps. Screenshots go to {@code shot} (a path prefix).
 * The phone's Wi-Fi and Wi-Fi Direct radios are {@link ShadowWifiDirect}; {@code phone} ({@code source} or
 * {@code target}) gives it the content providers and content of {@link TransferPhone}'s phones. Animations loop as
 * often as the app asks ({@link ShadowLoopingAnimator}).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowWifiDirect.class, ShadowWifiDirect.Wifi.class, ShadowLoopingAnimator.class}, qualifiers = "w360dp-h800dp")
public class AppRunner {

    private Activity activity;
    private ActivityController<? extends Activity> controller;
    private int shots = Integer.getInteger("shots", 0);
    private int services;
    /** The app's activities under the one shown, as the system keeps them; the one shown is back on top once it finishes. */
    private final java.util.Deque<ActivityController<? extends Activity>> behind = new java.util.ArrayDeque<>();
    /** The permissions the user has allowed, which the phone keeps when the app opens again. */
    private final java.util.Set<String> granted = new java.util.TreeSet<>();
    /** Finished activities that started the one shown: the system destroys them once the new one has settled. */
    private final List<ActivityController<? extends Activity>> closing = new java.util.ArrayList<>();

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps", "");
        System.out.println("== steps: " + steps);
        // After a restart: what the app stored is back in its storage before it starts (the application is lazy).
        java.nio.file.Path data = RuntimeEnvironment.getTempDirectory().createIfNotExists(R.class.getPackage().getName() + "-dataDir");
        if (System.getProperty("app.storage") != null) {
            copy(java.nio.file.Paths.get(System.getProperty("app.storage")), data);
        }
        Application app = RuntimeEnvironment.getApplication();
        if (!data.toString().equals(app.getApplicationInfo().dataDir)) {
            System.out.println("!! the app's storage is not " + data + " but " + app.getApplicationInfo().dataDir);
        }
        if (!System.getProperty("app.granted", "").isEmpty()) {
            granted.addAll(java.util.Arrays.asList(System.getProperty("app.granted").split(",")));
            shadowOf(app).grantPermissions(granted.toArray(new String[0]));
        }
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
        // As on a phone, the display's frames come as time passes and an endless animation loops on; and what the
        // application's onCreate posted runs before its launcher activity's launch, which the system queued behind it.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        String name = found.isEmpty() ? null : found.get(0).activityInfo.name;
        System.out.println("== application " + app.getClass().getName() + ", launcher " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        controller = Robolectric.buildActivity(type, launch.setClassName(app, name)).setup();
        activity = controller.get();
        if (System.getProperty("app.storage") != null) {
            // the first screen the app shows once it has opened again
            settle(0);
            show("restart");
        }
        settle(Long.getLong("settle", 2000));
        show("start");

        String[] all = steps.split(";");
        for (int i = 0; i < all.length; i++) {
            String step = all[i].trim();
            if (step.isEmpty()) {
                continue;
            }
            if (step.equals("restart")) {
                restart(app, String.join(";", java.util.Arrays.copyOfRange(all, i + 1, all.length)));
                return;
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
            TextView linked = v == null && !arg.startsWith("#") ? linkedText(root(), arg) : null;
            if (linked != null) {
                tapLink(linked, arg);
            } else if (v == null) {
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
            granted.addAll(java.util.Arrays.asList(asked));
            int[] grants = new int[asked.length];
            android.app.Fragment asker = activity.getFragmentManager().findFragmentByTag("PermissionRequestFragment");
            if (asker == null && shadowOf(activity).getLastRequestedPermission() == null) {
                System.out.println("!! no permission asked");
            } else if (asker != null) {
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
        for (ActivityController<? extends Activity> closed : closing) {
            closed.stop().destroy();
        }
        closing.clear();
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
                closing.add(was.pause());
            } else {
                behind.push(was);
            }
            activity = controller.get();
        }
        while (activity.isFinishing() && !behind.isEmpty()) {
            controller.pause().stop().destroy();
            controller = behind.pop();
            activity = controller.get();
            System.out.println("== back in " + activity.getClass().getSimpleName());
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
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** A finger's tap at (dx, dy) in the view. */
    private void touch(View v, float dx, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + dx;
        float y = at[1] + dy;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.Window.Callback window = dialog() != null ? dialog() : activity;
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The shown text view holding a link (a ClickableSpan) on exactly these words. */
    private TextView linkedText(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && link((TextView) v, words) != null) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView hit = linkedText(((ViewGroup) v).getChildAt(i), words);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private static android.text.style.ClickableSpan link(TextView v, String words) {
        if (v.getText() instanceof android.text.Spanned) {
            android.text.Spanned text = (android.text.Spanned) v.getText();
            for (android.text.style.ClickableSpan span : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
                if (words.equalsIgnoreCase(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim())) {
                    return span;
                }
            }
        }
        return null;
    }

    /** A finger on the middle of the link's words in the text, where the text's layout draws them. */
    private void tapLink(TextView v, String words) {
        android.text.Spanned text = (android.text.Spanned) v.getText();
        android.text.style.ClickableSpan span = link(v, words);
        int middle = (text.getSpanStart(span) + text.getSpanEnd(span)) / 2;
        android.text.Layout layout = v.getLayout();
        int line = layout.getLineForOffset(middle);
        touch(v, v.getTotalPaddingLeft() - v.getScrollX() + layout.getPrimaryHorizontal(middle),
                v.getTotalPaddingTop() - v.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
    }

    /**
     * Closes the app as a phone does (its screens stop, what it wrote reaches its storage, its process ends) and opens
     * it again in a new process (a new run of this class) with the storage it kept and the permissions allowed; the
     * rest of the steps run there.
     */
    private void restart(Application app, String rest) throws Exception {
        for (controller.pause().stop().destroy(); !behind.isEmpty(); ) {
            behind.pop().pause().stop().destroy();
        }
        org.robolectric.util.ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        java.nio.file.Path kept = java.nio.file.Paths.get("target/app-storage").toAbsolutePath();
        if (java.nio.file.Files.exists(kept)) {
            try (java.util.stream.Stream<java.nio.file.Path> old = java.nio.file.Files.walk(kept)) {
                old.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(java.io.File::delete);
            }
        }
        copy(java.nio.file.Paths.get(app.getApplicationInfo().dataDir), kept);
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(kept)) {
            System.out.println("== the app closes; the phone keeps its storage: "
                    + files.filter(java.nio.file.Files::isRegularFile).map(kept::relativize).collect(java.util.stream.Collectors.toList()));
        }
        List<String> command = new java.util.ArrayList<>();
        command.add(java.nio.file.Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        command.addAll(java.lang.management.ManagementFactory.getRuntimeMXBean().getInputArguments());
        for (String name : System.getProperties().stringPropertyNames()) {
            if (!name.matches("(java|jdk|sun|os|user|file|line|path|native|surefire|basedir|steps|shots|app)\\b.*")) {
                command.add("-D" + name + "=" + System.getProperty(name));
            }
        }
        command.addAll(java.util.Arrays.asList("-Dsteps=" + rest, "-Dshots=" + shots, "-Dapp.storage=" + kept,
                "-Dapp.granted=" + String.join(",", granted), "-cp",
                System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                "org.junit.runner.JUnitCore", AppRunner.class.getName()));
        System.out.println("== the app opens again");
        Process next = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (java.io.BufferedReader out = new java.io.BufferedReader(new java.io.InputStreamReader(next.getInputStream()))) {
            for (String line; (line = out.readLine()) != null; ) {
                System.out.println(line);
            }
        }
        if (next.waitFor() != 0) {
            throw new AssertionError("the app's run after the restart failed");
        }
    }

    /** Copies the folder from into the folder to (made if missing). */
    private static void copy(java.nio.file.Path from, java.nio.file.Path to) throws java.io.IOException {
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(from)) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                java.nio.file.Path copy = to.resolve(from.relativize(file).toString());
                if (java.nio.file.Files.isDirectory(file)) {
                    java.nio.file.Files.createDirectories(copy);
                } else {
                    java.nio.file.Files.copy(file, copy, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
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
        String screen = activity.getClass().getSimpleName();
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            for (android.support.v4.app.Fragment shown : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                screen += shown.isVisible() ? " " + shown.getClass().getSimpleName() : "";
            }
        }
        System.out.println("== screen after: " + after + " (" + screen + (activity.isFinishing() ? ", finishing" : "") + ")");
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
