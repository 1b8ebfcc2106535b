package com.fendevex.shindan.proCare.presentation;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseActivity;
import com.fendevex.shindan.proCare.presentation.main.MainActivity;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.subjects.ReplaySubject;
import unnamed.AppServices;
import unnamed.Customization;
import unnamed.DialogId;
import unnamed.EngineApi;
import unnamed.ImageLoader;
import unnamed.Interaction;
import unnamed.Payload;
import unnamed.Screen;
import unnamed.ScreenModel;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shows a screen fragment in a bare BaseActivity, with the branding a session would set and an
 * engine that records what the screen sends.
 */
public class ScreenTestSupport {

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(R.id.cl_root_view);
            setContentView(root);
        }

        @Override
        protected void onErrorShown() {
        }
    }

    /** The app's main screen; its close ends this activity instead of the test's process. */
    public static class Main extends MainActivity {
        public boolean closed;

        @Override
        public void closeApp() {
            closed = true;
            finish();
        }
    }

    public final List<Payload<?>> sent = new ArrayList<>();

    /** What the workflow asks the main screen for. */
    public final ReplaySubject<Interaction> interactions = ReplaySubject.create();

    public ScreenTestSupport() {
        AppServices.getInstance().setEngine(new EngineApi() {
            @Override
            public Observable<Interaction> interactions() {
                return interactions;
            }

            @Override
            public <T> void sendPayload(Payload<T> payload) {
                sent.add(payload);
            }

            @Override
            public void start() {
            }
        });
        ImageLoader.init(RuntimeEnvironment.getApplication());
        String[][] branding = {
                {"branding.color.background", "#FFF4F6F8"}, {"branding.color.elastic", "#FF1B5E9E"},
                {"branding.color.textPrimary", "#FF202124"}, {"branding.color.textTitle", "#FF202124"},
                {"branding.color.divider1", "#FFDADCE0"}, {"branding.color.divider2", "#FFDADCE0"},
                {"branding.color.CTA", "#FF1B5E9E"}, {"branding.color.CTATouch", "#FF0D3F6E"},
                {"branding.textStyle.default.weight", "normal"}, {"branding.textStyle.default.size", "14"},
                {"branding.textStyle.default.color", "branding.color.textPrimary"},
                {"branding.buttons.btn_secondary.textStyle", "branding.textStyle.default"},
                {"branding.buttons.btn_secondary.fillColor", "branding.color.CTA"},
                {"branding.buttons.btn_secondary.fillColorHover", "branding.color.CTATouch"},
                {"branding.buttons.btn_secondary.borderColor", "branding.color.CTA"}};
        StringBuilder json = new StringBuilder("{\"response\":{\"branding\":{");
        int id = 1;
        for (String[] line : branding) {
            boolean color = line[0].startsWith("branding.color.");
            boolean number = line[0].endsWith(".size");
            String type = color ? "BRANDING_COLOR_PROP" : line[0].startsWith("branding.textStyle.")
                    ? "BRANDING_TEXT_STYLE_PROP" : "BRANDING_BUTTONS_PROP";
            json.append(id > 1 ? "," : "").append('"').append(line[0]).append("\":{\"id\":").append(id++)
                    .append(",\"configurationKey\":\"").append(line[0]).append("\",\"configurationBusinessType\":\"")
                    .append(type).append("\",\"valueType\":\"").append(color ? "color" : number ? "number" : "String")
                    .append("\",\"value\":").append(number ? line[1] : "\"" + line[1] + "\"").append('}');
        }
        Customization.init(json.append("}}}").toString());
    }

    public Host show(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.cl_root_view, fragment).commitNow();
        idle();
        return host;
    }

    /**
     * Starts the main screen the way the app does, with the workflow asking for the screen with
     * its model, and returns once the screen shows.
     */
    public Main showInMain(DialogId screen, Object model) {
        interactions.onNext(new Interaction(screen, model, null));
        final Main main = Robolectric.buildActivity(Main.class).setup().get();
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        return main;
    }

    /** Lets the app's threads and the main looper's clock run until done holds (at most 5 s). */
    public static void waitFor(BooleanSupplier done) {
        try {
            for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
                Thread.sleep(10);
                run(50);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** True when a text view under root shows text. */
    public static boolean shows(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A tap on the list's row at index. */
    public static void tap(ViewGroup list, int index) {
        View row = list.getChildAt(index);
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations run for ms milliseconds of the main looper's clock. */
    public static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** A screen model made the way the workflow makes it: from the server's screen JSON. */
    public static <M extends ScreenModel> M model(M model, String screenJson) throws Exception {
        Screen screen = new Moshi.Builder().build().adapter(Screen.class).fromJson(screenJson);
        model.initialize(screen);
        return model;
    }
}
