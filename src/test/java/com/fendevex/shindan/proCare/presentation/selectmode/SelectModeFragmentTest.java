package com.fendevex.shindan.proCare.presentation.selectmode;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActionRequest;
import unnamed.AppFeaturesModel;
import unnamed.Payload;

@RunWith(RobolectricTestRunner.class)
public class SelectModeFragmentTest {

    @Test
    public void aTapOnAModeSendsItsIdAsTheFeatureSelection() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        AppFeaturesModel model = ScreenTestSupport.model(new AppFeaturesModel(),
                "{\"ScreenID\":\"SelectMode\",\"Tables\":[{\"ID\":\"ApplicationFeatureSelection\",\"Rows\":["
                        + "{\"ID\":\"1\",\"Value\":\"Check this phone\"},{\"ID\":\"2\",\"Value\":\"Move content\"}]}]}");
        SelectModeFragment fragment = SelectModeFragment.newInstance(model);
        support.show(fragment);
        ScreenTestSupport.run(3000);

        assertEquals(2, fragment.binding.modeList.getAdapter().getItemCount());
        View second = fragment.binding.modeList.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        float x = second.getLeft() + second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        fragment.binding.modeList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        fragment.binding.modeList.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Payload<?> sent = support.sent.get(0);
        assertEquals(Payload.EventSource.USER_SELECTION, sent.source);
        ActionRequest request = (ActionRequest) ((List<?>) sent.data).get(0);
        assertEquals("ApplicationFeatureSelection", request.action);
        assertEquals("2", request.value);
    }
}
