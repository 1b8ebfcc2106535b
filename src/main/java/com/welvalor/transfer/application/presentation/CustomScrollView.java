/*
 * A ScrollView whose scrolling can be switched off at runtime. While the flag is false, it neither
 * intercepts nor consumes touch events.
 */
package com.welvalor.transfer.application.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    /**
     * Defaults to true, so the view acts as a plain ScrollView until disabled.
     */
    private boolean scrollingEnabled = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    public void setEnableScrolling(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture to the child views.
        return isScrollingEnabled()
                ? super.onInterceptTouchEvent(ev)
                : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it goes back to the parent.
        return isScrollingEnabled()
                ? super.onTouchEvent(ev)
                : false;
    }
}
