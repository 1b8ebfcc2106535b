/*
 * Runs the screen shown while tests are in progress: a looping Lottie animation with a title, and
 * a label that steps through the presenter's ToggleItem list on a Timer. onCreateView colours the
 * divider, picks and tints the Lottie view, registers this fragment as its animator listener and
 * measures the label height used for every move. render starts Lottie once; Lottie's start event
 * begins the label timer, and each repeat decides whether to keep looping or finish. Finishing
 * runs animateLabelOut, then finalizeRunningTests, which fades the title, posts an ActionRequest
 * and opens the summary. The running, finalized and payloadSent flags make each stage run at most
 * once.
 */
package com.fendevex.shindan.proCare.presentation.testing;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;
import com.fendevex.shindan.proCare.presentation.main.MainActivity;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import unnamed.ActionRequest;
import unnamed.AnimationTextModel;
import unnamed.AppState;
import unnamed.Customization;
import unnamed.CustomizationUtils;
import unnamed.Payload;
import unnamed.ScreenTestingBinding;
import unnamed.ServiceLocator;
import unnamed.Settings2;
import unnamed.TestingPresenter;
import unnamed.TestingView;
import unnamed.ToggleItem;
import unnamed.TransportType;

/**
 * Implements AnimatorListener so that Lottie's start and repeat events, not a separate clock,
 * drive the label timer and the finish check.
 */
public class TestingFragment extends BaseFragment implements Animator.AnimatorListener, TestingView {

    /**
     * Presenter attached to this view
     */
    @Inject
    public TestingPresenter<TestingView> presenter;

    /**
     * Set by setupLottie to one of two binding views; initAnimationListener and startLottie use
     * it, so setupLottie must run first.
     */
    private LottieAnimationView lottieView;

    /**
     * Supplies the start and end title texts and the id sent in the final ActionRequest.
     */
    AnimationTextModel session;

    /**
     * Track whether the payload has already been sent
     */
    private boolean payloadSent = false;
    /**
     * The amount of time for each test label to move up and fade in
     */
    long animationDuration = 900;

    /**
     * The amount of time for the active test label to move up and fade out
     */
    long fadeDuration = 1400;

    TimerTask testTimerTask;

    Timer testTimer;

    ScreenTestingBinding binding;
    /**
     * The pixel offset for moving from test to test.
     */
    long labelOffset;

    /**
     * Prevent more than one render
     */
    private boolean running = false;

    /**
     * Flag set in the finalizeRunningTests method so it is only run once.
     */
    private boolean finalized;

    /**
     * Flag set when the all-tests-completed broadcast is received
     */
    private boolean allTestsCompleted = false;

    /**
     * The bundle stays empty and the session is held only in a field; the cast throws if the
     * object is not an AnimationTextModel.
     */
    public static TestingFragment newInstance(Object model) {
        Bundle args = new Bundle();
        TestingFragment fragment = new TestingFragment();
        fragment.setArguments(args);
        fragment.setSession((AnimationTextModel) model);
        return fragment;
    }

    public void setSession(AnimationTextModel session) {
        this.session = session;
    }

    /**
     * Listen for completion and note it
     */
    private BroadcastReceiver completionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default is true, so a broadcast without the extra still marks the tests done; an
            // explicit false clears the flag again.
            allTestsCompleted = intent.getBooleanExtra("allTestsCompletedExtra", true);
            Bonsai.d("TestingFragment", "Got message: All tests completed");
        }
    };

    @Override
    public void onResume() {
        // Registered in onResume and removed in onPause, so a completion broadcast sent while the
        // fragment is paused is not seen.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(completionReceiver, new IntentFilter("allTestsCompletedEvent"));
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.screen_testing, container, false);
        binding.setResources(Customization.getInstance());

        // Injection must precede attachView below, since the presenter field is null until then.
        getComponent().inject(this);

        setupBackground();

        // setupLottie fills lottieView, which initAnimationListener needs on the next call.
        setupLottie();

        // Register for animation callbacks
        initAnimationListener();

        // Height is unknown until first layout, so labelOffset stays 0 until this fires; the
        // listener removes itself and runs once. With a 120 px label, each label starts 120 px
        // down, rises to -60 and leaves at -120.
        binding.largeTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        labelOffset = binding.largeTextView.getHeight();
                        binding.largeTextView.setAlpha(0);
                        binding.largeTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        presenter.attachView(this);
        // Same mode and transport test as in onAnimationRepeat: in mode 32 or over cable an empty
        // payload is posted here at start.
        if (AppState.mode == 32 || TransportType.CABLE.equals(Settings2.transport)) {
            Payload<Object> payload = new Payload<>(null, Payload.EventSource.EMPTY);
            presenter.postPayload(payload);
        }
        presenter.reset();

        return binding.getRoot();
    }

    private void setupBackground() {
        // The casts throw unless the divider background is a LayerDrawable whose divider_1 and
        // divider_2 layers are GradientDrawables.
        LayerDrawable layerDrawable = (LayerDrawable)binding.verticalDivider.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable)layerDrawable.findDrawableByLayerId(R.id.divider_1);
        // divider_1 takes the three colours divider2, divider1, divider2 and divider_2 takes
        // transparent, divider2, transparent, each passed through CustomizationUtils.triple.
        gradientDrawable.setColors(CustomizationUtils.triple(
                Customization.getInstance().getColor("divider2").getColor(),
                Customization.getInstance().getColor("divider1").getColor(),
                Customization.getInstance().getColor("divider2").getColor()));
        GradientDrawable gradientDrawable2 = (GradientDrawable)layerDrawable.findDrawableByLayerId(R.id.divider_2);
        gradientDrawable2.setColors(CustomizationUtils.triple(
                ContextCompat.getColor(getContext(), R.color.transparent),
                Customization.getInstance().getColor("divider2").getColor(),
                ContextCompat.getColor(getContext(), R.color.transparent)));
    }

    void initAnimationListener() {
        Bonsai.d("TestingFragment", "initAnimationListener");
        // Removing first keeps a repeated call from adding this listener twice; on old API levels
        // setupLottie has already added it to the same view, so this also leaves a single
        // registration there.
        lottieView.removeAnimatorListener(this);
        lottieView.addAnimatorListener(this);
    }

    public void startAnimationLoop() {
        binding.largeTextView.setAlpha(0);
        binding.largeTextView.setTranslationY(labelOffset);
        testTimer = new Timer();
        // Each call makes a new Timer. The Timer and testTimerTask are kept, and
        // finalizeRunningTests cancels them.
        final int[] i = {0};
        final boolean[] last = {false};
        testTimerTask = new TimerTask() {
            @Override
            public void run() {
                // With no items the current text is animated again on every tick and the presenter
                // is never stopped from here.
                if (presenter.getItems() == null || presenter.getItems().size() <= 0) {
                    showTestLabel(null, last[0]);
                } else {
                    // An index past the end only logs; the tick does nothing else.
                    if (presenter.getItems().size() - 1 < i[0]) {
                        Bonsai.d("TestingFragment", "i=" + i[0] + " is grater than  mTestList size=" + presenter.getItems().size());
                    } else {
                        // An item that is already checked and enabled re-animates the previous
                        // text; otherwise its title is shown and it is marked checked.
                        if (((ToggleItem) presenter.getItems().get(i[0])).isChecked() && ((ToggleItem) presenter.getItems().get(i[0])).enabled) {
                            showTestLabel(null, last[0]);
                        } else {
                            showTestLabel(((ToggleItem) presenter.getItems().get(i[0])).getTitle(), last[0]);
                            ((ToggleItem) presenter.getItems().get(i[0])).setChecked(true);
                        }
                        i[0]++;
                        // last becomes true when the index reaches the final item. With 3 items:
                        // tick 1 shows item 0 and sets i to 1; tick 2 shows item 1, i becomes 2,
                        // last true; tick 3 shows item 2 without fading it out, i becomes 3 and
                        // presenter.stop runs.
                        last[0] = (i[0] == presenter.getItems().size() - 1);
                        if (i[0] > presenter.getItems().size() - 1) {
                            presenter.stop();
                        }
                    }
                }
            }
        };
        // The first run is immediate, then one every 900 + 1400 + 500 = 2800 ms, which leaves room
        // for the label to rise and fade; ticks run on the Timer thread, not the UI thread.
        testTimer.schedule(testTimerTask, 0, animationDuration + fadeDuration + 500);
    }

    public void showTestLabel(final String label, final boolean last) {
        // Timer ticks arrive off the UI thread, so the view work is posted to it; once the
        // fragment has no activity the tick shows nothing.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null label keeps whatever text is already shown and only repeats the
                    // animation.
                    if (label != null) binding.largeTextView.setText(label);
                    // Animate in
                    binding.largeTextView.animate()
                            .alpha(1)
                            .translationY(-labelOffset * 0.5f)
                            .setDuration(animationDuration)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    if (!last) {
                                        // Animate out unless this is the last label
                                        binding.largeTextView.animate()
                                                .setInterpolator(new AccelerateInterpolator())
                                                .translationY(-labelOffset)
                                                .alpha(0)
                                                .setDuration(fadeDuration)
                                                .withEndAction(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Moves the label back below its resting place and
                                                        // hides it, ready for the next rise.
                                                        binding.largeTextView.setTranslationY(labelOffset);
                                                        binding.largeTextView.setAlpha(0);
                                                    }
                                                });
                                    }
                                }
                            });
                }
            });
        }
    }

    @Override
    public void render() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // running makes repeated render calls start Lottie and set the title only
                    // once.
                    if (!running) {
                        running = true;
                        startLottie();
                        binding.pageTitleView.setVisibility(View.VISIBLE);
                        binding.pageTitleView.setText(session.getAnimationStartText());
                    }
                }
            });
        }
    }

    private void setupLottie(){
        lottieView = null;
        // From API 18 the view in binding.sivuvatorImage is used. Older versions show binding.sivuvatorLowLevel instead, with
        // its own listener.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            binding.sivuvatorImage.loop(true);
            lottieView = binding.sivuvatorImage;
        } else {
            binding.sivuvatorLowLevel.setVisibility(View.VISIBLE);
            binding.sivuvatorLowLevel.addAnimatorListener(this);
            binding.sivuvatorImage.setVisibility(View.INVISIBLE);
            lottieView = binding.sivuvatorLowLevel;
        }

        // Tints the animation's Btn_BG layer with the customised background colour using SRC_ATOP.
        lottieView.addValueCallback(new KeyPath("Btn_BG"), LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>(new PorterDuffColorFilter(Customization.getInstance().getColor("background").getColor(), PorterDuff.Mode.SRC_ATOP)));
    }

    private void startLottie() {
        lottieView.loop(true);
        lottieView.playAnimation();
    }

    /**
     * Stops the label animation and test timer, shows the end text,
     * then sends the payload and opens the summary.
     */
    public void finalizeRunningTests() {
        Bonsai.d("TestingFragment", "finalizeRunningTestsUi");
        // finalized keeps a second call, such as from a later label fade end, from repeating the
        // stop, payload and navigation.
        if (!finalized) {
            finalized = true;
            presenter.refresh();
            binding.largeTextView.setVisibility(View.INVISIBLE);
            // Either may be null if Lottie never started and so startAnimationLoop never ran.
            if (testTimerTask != null) {
                testTimerTask.cancel();
            }
            if (testTimer != null) {
                testTimer.cancel();
            }
            presenter.start();

            binding.pageTitleView.setText(session.getAnimationEndText());
            binding.pageTitleView.clearAnimation();
            // After a one-second title fade, the end action shows loading, sends the payload and
            // then navigates, in that order.
            binding.pageTitleView.animate()
                    .alpha(0)
                    .setDuration(1000)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // The fade can end after the fragment has left its activity, so the
                            // loading call is skipped in that case.
                            if (TestingFragment.this.getActivity() != null) {
                                ((MainActivity) TestingFragment.this.getActivity()).showLoading();
                            }
                            sendPayload();
                            navigateNext();
                        }
                    });
        }
    }

    public void sendPayload() {
        // payloadSent makes repeated calls post nothing further.
        if (!payloadSent) {
            Log.d("TestingFragment", "send payload");
            payloadSent = true;
            List<ActionRequest> payloadList = new ArrayList<>(1);
            // The session id string is passed as both of the first two ActionRequest arguments.
            payloadList.add(new ActionRequest(session.getId().toString(), session.getId().toString(), null));
            ServiceLocator.getInstance().getPayloadPresenter().postPayload(new Payload<List<ActionRequest>>(payloadList, Payload.EventSource.USER_SELECTION));
        }
    }

    @Override
    public boolean isBlurDisabled() {
        return false;
    }

    void navigateNext() {
        if(getActivity() != null) {
            ((MainActivity)getActivity()).openSummary(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the timer so its ticks stop once the view is gone; the task itself is not
        // cancelled here.
        if (testTimer != null) {
            testTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The label timer starts when Lottie reports its start, not when the view is created.
        startAnimationLoop();
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Animator.pause and resume exist only from API 19, so below that the animation keeps
        // running while this check is made.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animation.pause();
        }
        // The tests are treated as finished when the completion broadcast has arrived, or, outside
        // mode 32 and cable transport, when the presenter reports it is running.
        if((AppState.mode != 32 && !TransportType.CABLE.equals(Settings2.transport) && presenter.isRunning()) ||
                allTestsCompleted) {
            Bonsai.d("TestingFragment", "onAnimationEnd: lastTestAnimation");
            // The Lottie animation is cancelled before the label leaves, so no further repeat
            // reaches this check.
            animation.cancel();
            animateLabelOut();
        } else {
            Bonsai.d("TestingFragment", "onAnimationEnd: loop");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animation.resume();
            }
        }
    }

    /**
     * Animates the test label out, then finalizes the running tests
     */
    private void animateLabelOut() {
        // The label rises to -labelOffset and fades over fadeDuration (1400 ms); the end action
        // resets its position and the listener then calls finalizeRunningTests.
        binding.largeTextView.animate()
                .setInterpolator(new AccelerateInterpolator())
                .translationY(-labelOffset)
                .alpha(0)
                .setDuration(fadeDuration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        binding.largeTextView.setTranslationY(labelOffset);
                        binding.largeTextView.setAlpha(0);
                    }
                })
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        finalizeRunningTests();
                        Bonsai.d("TestingFragment", "onAnimationEnd: inform engine finish");
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }
                });
    }

    /**
     * Shows the text of the given string resource, if it is not empty
     */
    @Override
    public void setSize(int size, int id) {
        // getString throws if id is not a valid string resource; an empty string shows nothing.
        final String message = getString(id);
        if(!TextUtils.isEmpty(message)) {
            showMessageAt(size, message);
        }
    }

    @Override
    public void onPause() {
        // Matches the registration in onResume so the receiver is held only while the fragment is
        // resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(completionReceiver);
        super.onPause();
    }
}
