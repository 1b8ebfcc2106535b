package com.fendevex.shindan.proCare.presentation;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseActivity;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import unnamed.AppServices;
import unnamed.Customization;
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

    public final List<Payload<?>> sent = new ArrayList<>();

    public ScreenTestSupport() {
        AppServices.getInstance().setEngine(new EngineApi() {
            @Override
            public Observable<Interaction> interactions() {
                return Observable.empty();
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
