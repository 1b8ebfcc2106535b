package com.dordefen.bonsai.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordefen.bonsai.R;
import com.dordefen.bonsai.Severity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogcatActivityTest {

    @Test
    public void viewerListsTheLogLinesAndFiltersThemByTextAndLevel() {
        Application app = RuntimeEnvironment.getApplication();
        LogcatActivity activity = Robolectric.buildActivity(LogcatActivity.class,
                new Intent(app, LogcatActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_logcat);

        activity.onLogcat(new LogcatMessageParser().processLogLines(Arrays.asList(
                "--------- beginning of main",
                "[ 12-14 04:46:01.123  1234: 5678 D/Battery ]", "level 42", "",
                "[ 12-14 04:46:01.456  1000  1234: 0x1a W/Network ]", "wifi lost", "retrying", "",
                "[ 12-14 04:46:02.000  1234: 5678 E/Battery ]", "sensor failed", "")));
        assertEquals(3, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_logcat)).setText("battery");
        assertEquals(2, list.getAdapter().getItemCount());

        ((Spinner) activity.findViewById(R.id.spin_logcat)).setSelection(Severity.ERROR.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("12-14 04:46:02.000 E/Battery(5678): sensor failed", ((TextView) row.itemView).getText().toString());
    }
}
