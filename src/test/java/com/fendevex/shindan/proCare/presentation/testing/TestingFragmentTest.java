package com.fendevex.shindan.proCare.presentation.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ActionRequest;
import unnamed.AnimationTextModel;
import unnamed.DialogId;
import unnamed.Payload;
import unnamed.TestPresenterImpl;

@RunWith(RobolectricTestRunner.class)
public class TestingFragmentTest {

    @Test
    public void theRunningTestsShowAndTheirEndIsSentBeforeTheSummary() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        ScreenTestSupport.Main main = support.showInMain(DialogId.TESTING_SCREEN_ID, model());
        TestingFragment fragment = (TestingFragment) main.getSupportFragmentManager().findFragmentByTag("TestingFragment");
        final List<String> labels = new ArrayList<>();
        fragment.binding.largeTextView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                labels.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });

        TestPresenterImpl.onTestsStarted(Arrays.asList("Battery", "Wi-Fi"));
        assertEquals("Starting", fragment.binding.pageTitleView.getText().toString());
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("allTestsCompletedEvent"));
        ScreenTestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().isEmpty());

        assertEquals("Battery", labels.get(0));
        assertEquals("Done", fragment.binding.pageTitleView.getText().toString());
        Payload<?> sent = support.sent.get(support.sent.size() - 1);
        assertEquals(Payload.EventSource.USER_SELECTION, sent.source);
        ActionRequest request = (ActionRequest) ((List<?>) sent.data).get(0);
        assertEquals("Testing", request.action);
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** A set that ends only after the animation has looped a few times (a slow test among three) still moves on. */
    @Test
    public void aSetEndingAfterSeveralLoopsStillMovesOn() throws Exception {
        // As on a phone (and in the start command), frames come as time passes and the animation loops on.
        ShadowChoreographer.setPaused(true);
        ScreenTestSupport support = new ScreenTestSupport();
        ScreenTestSupport.Main main = support.showInMain(DialogId.TESTING_SCREEN_ID, model());
        TestingFragment fragment = (TestingFragment) main.getSupportFragmentManager().findFragmentByTag("TestingFragment");
        final int[] loops = {0};
        fragment.binding.sivuvatorImage.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Robolectric repeats an endless animation once (see ShadowLoopingAnimator).
                ReflectionHelpers.setField(ValueAnimator.class, animation, "mRepeatCount", ValueAnimator.INFINITE);
                loops[0]++;
            }
        });

        TestPresenterImpl.onTestsStarted(Arrays.asList("Firmware", "Display", "Battery"));
        ScreenTestSupport.waitFor(() -> loops[0] >= 2);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("allTestsCompletedEvent"));
        ScreenTestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().isEmpty());

        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
    }

    private static AnimationTextModel model() throws Exception {
        return ScreenTestSupport.model(new AnimationTextModel(),
                "{\"ScreenID\":\"Testing\",\"Animations\":[{\"ID\":\"TestsStatus\",\"Texts\":["
                        + "{\"ID\":\"0\",\"Text\":\"Starting\"},{\"ID\":\"1\",\"Text\":\"Done\"}]}]}");
    }
}
