package com.dordefen.bonsai.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordefen.bonsai.Bonsai;
import com.dordefen.bonsai.R;
import com.dordefen.bonsai.loggers.OverlayLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OverlayLoggerServiceTest {

    @Test
    public void overlayLoggerShowsLogLinesInTheFloatingWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        Field appContext = Bonsai.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, null);
        Bonsai.init(app);
        OverlayLoggerService service = Robolectric.buildService(OverlayLoggerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OverlayLoggerService.class), service.onBind(null));
        Bonsai.addLogger(new OverlayLogger());
        shadowOf(Looper.getMainLooper()).idle();

        Bonsai.w("Network", "wifi lost");

        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        ViewGroup lines = (ViewGroup) windows.get(0).findViewById(R.id.txt_linearlayout);
        for (int i = 0; i < 100 && lines.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, lines.getChildCount());
        String shown = ((TextView) lines.getChildAt(0).findViewById(R.id.tv_log)).getText().toString();
        assertEquals(true, shown.contains("Network") && shown.contains("wifi lost"));
    }
}
