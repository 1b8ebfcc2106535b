/*
 * Turns vertical touch drags on a CoordinatorLayout child into changes of its top and bottom
 * offset, and on release flings it with an OverScroller that is stepped once per animation frame.
 * onInterceptTouchEvent follows a gesture from ACTION_DOWN and claims it once the tracked pointer
 * moves past the touch slop. onTouchEvent then scrolls by each move's delta, clamped between
 * getMinDragOffset and zero. Both handlers share the active pointer id, the last Y, the drag flag
 * and one VelocityTracker, which is obtained on down and recycled on up or cancel. Subclasses
 * enable dragging through canDrag, which returns false here.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.math.MathUtils;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * A vertical dragging behavior.
 * 
 * @param <V> the type of the reference view.
 */
public abstract class VerticalDragBehavior<V extends View> extends ViewOffsetBehavior<V> 
{
    /**
     * Id of the pointer being followed, or -1 when no gesture is tracked; move events read Y only
     * from this pointer's index.
     */
    private int activePointerId = -1;
    private VelocityTracker velocityTracker;
    private boolean isBeingDragged;
    private int lastTouchY;
    /**
     * Read lazily from ViewConfiguration on the first touch event, because that is where a Context
     * is available; -1 marks it as not yet read.
     */
    private int touchSlop = -1;
    
    public VerticalDragBehavior() {
        super();
    }

    public VerticalDragBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(final CoordinatorLayout parent, final V child,
            final MotionEvent event) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        boolean result = true;
        // A move while already dragging skips the switch and returns true, so the gesture stays
        // intercepted without checking the slop again.
        if (event.getAction() != MotionEvent.ACTION_MOVE || !isBeingDragged) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    isBeingDragged = false;
                    final int initialX = (int) event.getX();
                    final int initialY = (int) event.getY();
                    // A down outside the child, or on a child that cannot drag, sets neither the
                    // pointer nor the tracker, so later moves break early and nothing is
                    // intercepted.
                    if (!canDrag(child) ||
                            !parent.isPointInChildBounds(child, initialX, initialY)) {
                        break;
                    }
                    lastTouchY = initialY;
                    activePointerId = event.getPointerId(0);
                    obtainVelocityTracker();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isBeingDragged = false;
                    activePointerId = -1;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activePointerId == -1) {
                        break;
                    }
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex == -1) {
                        break;
                    }
                    final int y = (int) event.getY(pointerIndex);
                    // Example: with a slop of 8 px, a move from Y 100 to 109 starts the drag,
                    // while a move from 100 to 108 does not.
                    if (Math.abs(y - lastTouchY) > touchSlop) {
                        // Start scrolling!
                        isBeingDragged = true;
                        lastTouchY = y;
                    }
                    break;
            }
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }
            // Returning true only once dragging has started hands the rest of the gesture to
            // onTouchEvent.
            result = isBeingDragged;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(final CoordinatorLayout parent, final V child,
            final MotionEvent event) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                final int initialX = (int) event.getX();
                final int initialY = (int) event.getY();
                // Returning false on down lets other views receive the gesture.
                if (!parent.isPointInChildBounds(child, initialX, initialY) || !canDrag(child)) {
                    return false;
                }
                lastTouchY = initialY;
                activePointerId = event.getPointerId(0);
                obtainVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            // Cancel falls through into this branch, but its tracker has already been recycled and
            // set to null, so no fling runs; only up can fling.
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    // computeCurrentVelocity(1000) gives pixels per second. The fling is bounded
                    // between minus the drag height and zero.
                    float yVelocity = velocityTracker.getYVelocity(activePointerId);
                    fling(parent, child, -getDragHeight(child), 0, yVelocity);
                }
                isBeingDragged = false;
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    return false;
                }
                final int y = (int) event.getY(pointerIndex);
                // A positive dy means the finger moved up. When the drag starts, the slop is taken
                // off dy so the view does not jump: a dy of 12 with a slop of 8 scrolls by 4.
                int dy = lastTouchY - y;
                if (!isBeingDragged && Math.abs(dy) > touchSlop) {
                    isBeingDragged = true;
                    if (dy > 0) {
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }
                }
                if (isBeingDragged) {
                    lastTouchY = y;
                    // scrollBy subtracts dy from the current offset, so an upward move lowers the
                    // offset toward getMinDragOffset.
                    scrollBy(parent, child, dy, getMinDragOffset(child), 0);
                }
                break;
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        return true;
    }
    
    public int scrollTo(CoordinatorLayout parent, V child, int offset) {
        // The limits span the whole int range, so the target offset is applied as given, without
        // clamping.
        return scrollAndClamp(parent, child, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }
    
    /**
     * Moves the view only when minOffset is nonzero and the current offset already lies inside the
     * range. It returns the current offset minus the new one. Example: a current offset of -10
     * moved to a target of -30, with limits -100 and 0, returns 20.
     */
    protected int scrollAndClamp(final CoordinatorLayout parent, final V child, int offset,
    		final int minOffset, final int maxOffset) {
        final int currentOffset = getTopAndBottomOffset();
        int consumed = 0;
        if (minOffset != 0 && currentOffset >= minOffset && currentOffset <= maxOffset) {
            // If we have some scrolling range, and we're currently within the min and max
            // offsets, calculate a new offset
            offset = MathUtils.clamp(offset, minOffset, maxOffset);
            if (currentOffset != offset) {
                setTopAndBottomOffset(offset);
                // Update how much dy we have consumed
                consumed = currentOffset - offset;
            }
        }
        return consumed;
    }

    protected int getCurrentOffset() {
        return getTopAndBottomOffset();
    }
    
    protected final int scrollBy(CoordinatorLayout parent, V child, int dy, int minOffset,
            int maxOffset) {
        return scrollAndClamp(parent, child, getCurrentOffset() - dy, minOffset, maxOffset);
    }
    
    OverScroller scroller;

    /**
     * Any pending fling runnable is removed first, so only one runnable updates the offset. The
     * fling starts from the current offset within the given bounds; if the scroller has nothing
     * left to do, onFlingFinished is called at once.
     */
    final boolean fling(CoordinatorLayout coordinatorLayout, V child, int minOffset,
            int maxOffset, float velocityY) {
        if (flingRunnable != null) {
            child.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }

        if (scroller == null) {
            scroller = new OverScroller(child.getContext());
        }

        scroller.fling(
                0, getTopAndBottomOffset(),
                0, Math.round(velocityY),
                0, 0,
                minOffset, maxOffset);

        if (scroller.computeScrollOffset()) {
            flingRunnable = new FlingRunnable(coordinatorLayout, child);
            // Post if we have more scrolling to do
            ViewCompat.postOnAnimation(child, flingRunnable);
            return true;
        } else {
            onFlingFinished(coordinatorLayout, child);
        }
        return false;
    }
    
    protected void onFlingFinished(CoordinatorLayout coordinatorLayout, V layout) {
        // Do nothing by default
    }
    
    /**
     * Subclass responsibility.
     */
    protected boolean canDrag(final V child) {
        return false;
    }
    
    /**
     * Subclass responsibility.
     */
    protected int getMinDragOffset(V child) {
        return -child.getHeight();
    }
    
    /**
     * Subclass responsibility.
     */
    protected int getDragHeight(V child) {
        return child.getHeight(); 
    }
    
    class FlingRunnable implements Runnable 
    {
        private final CoordinatorLayout layout;
        private final V view;

        FlingRunnable(CoordinatorLayout layout, V view) {
            this.layout = layout;
            this.view = view;
        }

        @Override
        public void run() {
            // Each frame moves the view to the scroller's current Y through scrollTo and posts
            // this runnable again until the scroller stops.
            if (view != null && scroller != null) {
                if (scroller.computeScrollOffset()) {
                    scrollTo(layout, view, scroller.getCurrY());
                    // Post ourselves so that we run on the next animation
                    ViewCompat.postOnAnimation(view, this);
                } else {
                    onFlingFinished(layout, view);
                }
            }
        }
    }
    
    /**
     * Fling runnable. Set only while a fling is running.
     */
    private Runnable flingRunnable;
    
    /**
     * An existing tracker is reused, so a down that arrives before the last gesture ended keeps
     * adding movements to the same tracker.
     */
    private void obtainVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }
}
