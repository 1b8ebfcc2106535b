package com.fendevex.diagnostics.sdk.activities.action.touch;

import android.content.Intent;
import android.os.Bundle;

import com.dordefen.bonsai.Bonsai;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolderScheduled;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;

import de.greenrobot.event.EventBus;
import unnamed.GridFillResults;

/**
 * Touch grid screen (3600): the user paints every cell of a full-screen grid. Posts GridFillResults
 * with filled true once the grid is full, or false when the inputs' timeout runs out first.
 */
public class GridFillActionActivityHolder extends BaseActivityActionUIHolderScheduled implements GridFillView.FillListener {
    private final String logTag = "GridFillActionActivityHolder";
    private ActionInputsWithTimeout inputs;
    private final GridFillResults results = new GridFillResults();
    private boolean posted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new GridFillView(this, this));
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public void handleIntent(Intent intent) {
        inputs = intent.getParcelableExtra("ActionInputsWithTimeout");
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return GridFillResults.class;
    }

    @Override
    public long getTimerDelay() {
        return inputs != null ? inputs.timeout : 0;
    }

    @Override
    public void onTimerFired() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishWith(false);
            }
        });
    }

    @Override
    public void onFilled() {
        finishWith(true);
    }

    private void finishWith(boolean filled) {
        if (posted) {
            return;
        }
        posted = true;
        cancelTimer();
        Bonsai.d(logTag, "filled: " + filled);
        results.filled = filled;
        results.timedOut = !filled;
        EventBus.getDefault().post(results);
        finish();
    }
}
