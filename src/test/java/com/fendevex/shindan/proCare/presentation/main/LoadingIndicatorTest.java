package com.fendevex.shindan.proCare.presentation.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DeviceInfoModel;
import unnamed.DialogId;
import unnamed.Interaction;

@RunWith(RobolectricTestRunner.class)
public class LoadingIndicatorTest {

    @Test
    public void theLoadingShownWhileWaitingGoesWhenTheNextScreenComes() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        ScreenTestSupport.Main main = Robolectric.buildActivity(ScreenTestSupport.Main.class).setup().get();
        ScreenTestSupport.run(200);
        assertEquals(View.VISIBLE, loading(main).getVisibility()); // the workflow starts: waiting for the first screen

        DeviceInfoModel model = ScreenTestSupport.model(new DeviceInfoModel(), "{\"ScreenID\":\"DeviceInfo\","
                + "\"Tables\":[{\"ID\":\"info\",\"Rows\":[{\"ID\":\"1\",\"Key\":\"Model\",\"Value\":\"Pixel\"}]}]}");
        support.interactions.onNext(new Interaction(DialogId.DEVICE_INFO_ID, model, null));
        ScreenTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DeviceInfoFragment") != null);
        assertEquals(View.GONE, loading(main).getVisibility());
    }

    private static ProgressBar loading(ScreenTestSupport.Main main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ProgressBar) {
                return (ProgressBar) content.getChildAt(i);
            }
        }
        throw new AssertionError("no loading indicator");
    }
}
