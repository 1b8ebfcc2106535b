package cmc.com.ensoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The served progress pie (same ppv* attributes) under the name the layouts and screens use; its
 * listener type is {@link b}.
 */
public class ProgressPieView extends com.filippudak.ProgressPieView.ProgressPieView {

    /**
     * Progress listener: a(progress, max) on every change, a() when the maximum is reached.
     */
    public interface b {
        void a(int progress, int max);

        void a();
    }

    public ProgressPieView(Context context) {
        super(context);
    }

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressPieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnProgressListener(final b listener) {
        setOnProgressListener(listener == null ? null : new OnProgressListener() {
            @Override
            public void onProgressChanged(int progress, int max) {
                listener.a(progress, max);
            }

            @Override
            public void onProgressCompleted() {
                listener.a();
            }
        });
    }
}
