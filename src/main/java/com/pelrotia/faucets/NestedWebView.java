/*
 * Makes a WebView act as a nested scrolling child so a parent layout can share its vertical
 * scrolling. Touches pass through onInterceptTouchEvent and onTouchEvent, which track the active
 * pointer, start a nested scroll on down, offer each move to the parent first, scroll the view
 * itself with overScrollInternal and pass any leftover distance back to the parent. On release a
 * fast gesture starts an OverScroller fling that computeScroll steps each frame with the same
 * pre-scroll, self-scroll, post-scroll order under the non-touch type; a slow one springs back.
 * The drag flag, pointer id, last positions and velocity tracker are shared state reset on up or
 * cancel.
 */
package com.pelrotia.faucets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public final class NestedWebView extends WebView implements NestedScrollingChild {

    private static final String TAG = "　NestedWebView";

    // Nested scroll types
    private static final int TYPE_TOUCH = 0;
    /**
     * The type tells the helper whether a nested scroll comes from a finger or from a fling, and
     * it tracks the two as separate sessions; the values match ViewCompat's TYPE_TOUCH and
     * TYPE_NON_TOUCH.
     */
    private static final int TYPE_NON_TOUCH = 1;

    /**
     * Last finger position in view coordinates; each move's delta is measured from it, and it is
     * shifted whenever a parent moves this view.
     */
    public int lastMotionX;
    public int lastMotionY;
    //ドラッグ：ACTION_DOWN イベントの後に ACTION_MOVE イベントが発生した場合
    public boolean isBeingDragged;

    /**
     * Runs flings and spring-backs; computeScroll reads its position each frame and moves the view
     * by the change.
     */
    public OverScroller scroller;
    /**
     * Created lazily, then recycled and set to null on up, on cancel, or when interception is
     * disallowed.
     */
    public VelocityTracker velocityTracker;

    /**
     * Thresholds come from ViewConfiguration, already scaled to screen density.
     */
    public int touchSlop;
    public int minimumVelocity;
    public int maximumVelocity;

    /**
     * Total distance this view moved in the window during the current gesture, reset on down;
     * added to event copies so the velocity tracker sees steady coordinates.
     */
    public int nestedXOffset;
    public int nestedYOffset;

    public final NestedScrollingChildHelper childHelper;
    /**
     * Reused out arrays: the helper writes the window offset change and the parent's consumed
     * distance into them, so they are zeroed or overwritten before each use.
     */
    public final int[] offsetInWindow = new int[2];
    public final int[] scrollConsumed = new int[2];
    /**
     * Scroller position at the previous computeScroll frame; set when a fling starts, so the first
     * frame's delta starts from the current scroll.
     */
    public int lastScrollY;
    public int lastScrollX;

    /**
     * INVALID_POINTER_ID means no pointer is tracked. It is set on a down event and cleared on up
     * or cancel.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public NestedWebView(
        Context context,
        AttributeSet attrs
    ) {
        // Passing webViewStyle keeps the platform's default WebView styling.
        super(context, attrs, android.R.attr.webViewStyle);

        // With overscroll NEVER, overScrollInternal zeroes the overscroll margins, so scrolls are
        // clamped to the content range.
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        this.scroller = new OverScroller(getContext());

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maximumVelocity = configuration.getScaledMaximumFlingVelocity();

        // The helper finds the cooperating parent and holds the nested scroll state; it must be
        // assigned before setNestedScrollingEnabled, which forwards to it.
        this.childHelper = new NestedScrollingChildHelper(this);
        this.setNestedScrollingEnabled(true);
    }

    /**
     * Clamping and springBack use the full content range as the upper scroll limit.
     */
    private int getScrollRangeX() {
        return this.computeHorizontalScrollRange();
    }

    private int getScrollRangeY() {
        return this.computeVerticalScrollRange();
    }

    /**
     * Seven-argument form used during drags and flings; the distance the parent consumed comes
     * back in consumed.
     */
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    public boolean hasNestedScrollingParent(int type) {
        return this.childHelper.hasNestedScrollingParent(type);
    }

    /**
     * Called each frame while an invalidation is posted. Example: scroller y 300, lastScrollY 280
     * gives dy1 20; the parent pre-consumes 5, leaving 15; the view scrolls 10, leaving 5; the
     * parent then consumes those 5, dy ends at 0 and the fling continues.
     */
    @Override
    public void computeScroll() {
        // Nothing runs once the fling or spring-back ends, so no further frames are posted.
        if (scroller.isFinished()) return;

        // computeScrollOffset advances the animation to the current time before the position is
        // read.
        scroller.computeScrollOffset();
        final int x = scroller.getCurrX();
        final int y = scroller.getCurrY();

        int dx = x - lastScrollX;
        int dy1 = y - lastScrollY;
        lastScrollX = x;
        lastScrollY = y;

        // The parent adds to these slots, so they are zeroed first or an old value would be
        // subtracted again.
        scrollConsumed[0] = 0;
        scrollConsumed[1] = 0;
        dispatchNestedPreScroll(dx, dy1, scrollConsumed, null, TYPE_NON_TOUCH);
        int dy = dy1 - scrollConsumed[1];

        if (dy != 0) {
            int oldY = getScrollY();
            // Margins of 0 keep the fling inside the content range, and the clamp reports the edge
            // hit.
            overScrollInternal(dx, dy, getScrollX(), oldY, getScrollRangeX(), getScrollRangeY(), 0, 0);
            // How far the view really moved is read back from getScrollY, since clamping can cut
            // the step short.
            int myConsumed = getScrollY() - oldY;
            int myUnconsumed = dy - myConsumed;
            scrollConsumed[0] = 0;
            scrollConsumed[1] = 0;
            // Distance the view could not use goes to the parent, and any still left after the
            // parent is kept in dy.
            dispatchNestedScroll(0, 0, dx, myUnconsumed, this.offsetInWindow, TYPE_NON_TOUCH, this.scrollConsumed);
            dy = myUnconsumed - this.scrollConsumed[1];
        }

        // Distance left that neither this view nor the parent used means an edge was reached, so
        // the fling stops and the non-touch nested scroll ends.
        if (dy != 0) {
            scroller.abortAnimation();
            childHelper.stopNestedScroll(TYPE_NON_TOUCH);
        }

        if (!scroller.isFinished()) {
            // Schedules the next frame, which calls computeScroll again.
            postInvalidateOnAnimation();
        }
    }

    /**
     * Dispatch one or more nested scroll events in progress.
     *
     * @param dxConsumed    Horizontal distance in pixels consumed by this view during this scroll step
     * @param dyConsumed    Vertical distance in pixels consumed by this view during this scroll step
     * @param dxUnconsumed  Horizontal scroll distance in pixels not consumed by this view
     * @param dyUnconsumed  Vertical scroll distance in pixels not consumed by this view
     * @param offsetInWindow Optional. If not null, on return this will contain the offset
     *                      in local view coordinates of this view from before this operation to after it completes.
     *                      View implementations may use this to adjust expected input coordinate tracking.
     * @return true if the event was dispatched, false if it could not be dispatched.
     */
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    public final void onSecondaryPointerUp(MotionEvent ev) {
        // The index of the lifting pointer is packed into the action bits. With two fingers down,
        // if index 0 lifts, index 1 takes over, and the reverse.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        // Only the tracked pointer lifting changes state; other pointers lifting are ignored.
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionX = (int) ev.getX(newPointerIndex);
            lastMotionY = (int) ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                // Velocity samples from the old finger would mix with the new one and distort a
                // fling, so they are cleared.
                velocityTracker.clear();
            }
        }
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The four-argument interface form always counts as a touch scroll.
        return this.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, TYPE_TOUCH);
    }

    @Override
    public int getNestedScrollAxes() {
        // Only vertical scrolling is offered to parents, and onInterceptTouchEvent checks this
        // axis before starting a drag.
        return SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(TYPE_TOUCH);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.childHelper.isNestedScrollingEnabled();
    }

    /**
     * The WebView's own scroll requests come through here; during a drag they are dropped because
     * onTouchEvent moves the view itself. The result is true in both branches.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Stop scrolling when dragging
        if (!isBeingDragged) {
            overScrollInternal(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY);
        }
        return true;
    }

    /**
     * Intercept touch event when dragging vertically
     * @param ev motion event
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The raw action is compared first, so a move during an ongoing drag is taken at once
        // without the checks below.
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (isBeingDragged)) {
            return true;
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = this.activePointerId;
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    // If we don't have a valid id, the touch down wasn't on scrollable content.
                    break;
                }
                // The tracked pointer can be missing from this event; the move is then skipped and
                // logged.
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    Log.e(TAG, "Invalid pointerId=　" + activePointerId + " in onInterceptTouchEvent");
                    //要求イベントオブジェクトが存在しない場合に発生します
                    break;
                }
                final int x = (int) ev.getX(pointerIndex);
                final int y = (int) ev.getY(pointerIndex);
                final int yDiff = Math.abs(y - lastMotionY);
                // Example: touchSlop 8, finger 12 px from the down point gives yDiff 12 > 8, so
                // dragging starts; a move of 6 px does not.
                if (yDiff > touchSlop && (getNestedScrollAxes() & SCROLL_AXIS_VERTICAL) != 0) {
                    this.isBeingDragged = true;
                    lastMotionX = x;
                    lastMotionY = y;
                    if (this.velocityTracker == null) {
                        this.velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(ev);
                    nestedYOffset = 0;
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        // Stops the parent from taking the gesture once this view has claimed it.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                lastMotionX = x;
                lastMotionY = y;
                // Pointer 0 is the only finger on a down event, so its id becomes the tracked one.
                activePointerId = ev.getPointerId(0);
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);
                scroller.computeScrollOffset();
                // A touch during a running fling counts as a drag at once, so it is intercepted
                // without waiting for the slop.
                isBeingDragged = !scroller.isFinished();
                // Opens a touch nested scroll so later moves can be offered to the parent.
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                recycleVelocityTracker();
                // Returns a scroll outside the content range to the nearest edge, drawing frames
                // only when a spring-back started.
                if (scroller.springBack(getScrollX(), getScrollY(), 0, getScrollRangeX(), 0, getScrollRangeY())) {
                    postInvalidateOnAnimation();
                }
                stopNestedScroll();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        // True tells the parent to deliver the rest of the gesture to onTouchEvent.
        return isBeingDragged;
    }

    /**
     * Detect motion of the touch event
     * @param me motion event
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent me) {
        // Runs the drag, fling and release logic and then passes the original event to WebView.
        final int actionMasked = me.getActionMasked();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        // A copy is offset and fed to the velocity tracker, leaving the original event unchanged
        // for WebView.
        MotionEvent newEvent = MotionEvent.obtain(me);
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }
        // Adding the view's accumulated window movement keeps velocity samples in steady
        // screen-relative coordinates.
        newEvent.offsetLocation(nestedXOffset, nestedYOffset);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                // The assignment sets the drag flag when a fling is running, and only then is the
                // parent kept from intercepting.
                if ((isBeingDragged = !scroller.isFinished())) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                if (!scroller.isFinished()) {
                    // Touching during a fling stops it and ends its non-touch nested scroll before
                    // the new touch scroll starts.
                    scroller.abortAnimation();
                    childHelper.stopNestedScroll(TYPE_NON_TOUCH);
                }

                lastMotionX = (int) me.getX();
                lastMotionY = (int) me.getY();

                activePointerId = me.getPointerId(0);

                // Starts the touch nested scroll that the move steps below report to.
                startNestedScroll(SCROLL_AXIS_VERTICAL, TYPE_TOUCH);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // The tracked pointer can be missing after pointer changes; the move is then
                // skipped and logged.
                final int activePointerIndex = me.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    Log.e(TAG, "Invalid pointerId=" + activePointerId + " in onTouchEvent");
                    break;
                }

                final int x = (int) me.getX(activePointerIndex);
                final int y = (int) me.getY(activePointerIndex);
                //lastMotionX: x_last,  lastMotionY : y_last
                int deltaX = lastMotionX - x;
                // Deltas are last minus current, so a finger moving up gives positive deltaY and
                // the content scrolls down.
                int deltaY = lastMotionY - y;

                // The parent gets first claim on the movement; only what it leaves is used here.
                if (dispatchNestedPreScroll(
                    /*dx =*/ deltaX,
                    /*dy =*/ deltaY,
                    /*consumed =*/ scrollConsumed,
                    /*offsetInWindow =*/ offsetInWindow,
                    /*type =*/ TYPE_TOUCH
                )) {
                    deltaX -= scrollConsumed[0];
                    deltaY -= scrollConsumed[1];
                    // The parent may have moved this view in the window; the offset is added so
                    // later event copies stay in step.
                    nestedXOffset += this.offsetInWindow[0];
                    nestedYOffset += this.offsetInWindow[1];
                }

                // Example: touchSlop 8 and deltaY 20 starts a drag and leaves deltaY 12, so the
                // content does not jump by the slop distance.
                if (!isBeingDragged && Math.abs(deltaY) > touchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    isBeingDragged = true;
                    if (deltaY > 0) {
                        deltaY -= touchSlop;
                    } else {
                        deltaY += touchSlop;
                    }
                }
                if (isBeingDragged) {
                    // Scroll to follow the motion event
                    lastMotionX = x - offsetInWindow[0];
                    lastMotionY = y - offsetInWindow[1];

                    final int oldX = getScrollX();
                    final int oldY = getScrollY();
                    final int rangeX = getScrollRangeX();
                    final int rangeY = getScrollRangeY();


                    // overScrollInternal calls onOverScrolled.
                    if (overScrollInternal(deltaX, deltaY, oldX, oldY, rangeX, rangeY, 0, 0) &&
                            !hasNestedScrollingParent(TYPE_TOUCH)) {
                        // Break our velocity if we hit a scroll barrier.
                        velocityTracker.clear();
                    }

                    // Real movement is read back from getScrollY; anything the clamp cut off is
                    // reported as unconsumed.
                    final int scrolledDeltaX = getScrollX() - oldX;
                    final int scrolledDeltaY = getScrollY() - oldY;
                    final int unconsumedX = deltaX - scrolledDeltaX;
                    final int unconsumedY = deltaY - scrolledDeltaY;

                    scrollConsumed[0] = 0;
                    scrollConsumed[1] = 0;
                    // The parent receives the leftover distance, for example to collapse or expand
                    // an app bar.
                    dispatchNestedScroll(scrolledDeltaX, scrolledDeltaY, unconsumedX, unconsumedY, offsetInWindow, TYPE_TOUCH, scrollConsumed);
                    // If the parent moved this view, the reference point and the accumulated
                    // offset are corrected by the same amount.
                    lastMotionX -= offsetInWindow[0];
                    nestedXOffset += offsetInWindow[0];
                    lastMotionY -= offsetInWindow[1];
                    nestedYOffset += offsetInWindow[1];
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Units of 1000 give pixels per second, capped at maximumVelocity.
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                final int initialVelocityX = (int) velocityTracker.getXVelocity(activePointerId);
                final int initialVelocityY = (int) velocityTracker.getYVelocity(activePointerId);

                // Only a release faster than the platform minimum on either axis flings; slower
                // ones spring back to the content range.
                if (Math.abs(initialVelocityX) > minimumVelocity || Math.abs(initialVelocityY) > minimumVelocity) {
                    // Velocities are negated because a finger moving up should scroll the content
                    // down. The parent gets first refusal.
                    if (!dispatchNestedPreFling(-initialVelocityX, -initialVelocityY)) {
                        // The parent is told of the fling with consumed set to true, since this
                        // view runs the fling itself.
                        dispatchNestedFling(/*velocityX =*/-initialVelocityX, /*velocityY =*/-initialVelocityY, /*consumed =*/true);
                        // Bounds are unlimited, so the fling is stopped by computeScroll's clamp
                        // and leftover check, not by the scroller.
                        scroller.fling(
                            /*startX =*/ getScrollX(),/*startY =*/ getScrollY(),
                            /*velocityX =*/ -initialVelocityX,/*velocityY =*/ -initialVelocityY,
                            /*minX =*/ Integer.MIN_VALUE, /*maxX =*/ Integer.MAX_VALUE,
                            /*minY =*/ Integer.MIN_VALUE, /*maxY =*/ Integer.MAX_VALUE,
                            /*overX =*/ getWidth() / 2,/*overY =*/ getHeight() / 2
                        );
                        // The non-touch session lets computeScroll share fling distance with the
                        // parent.
                        startNestedScroll(SCROLL_AXIS_VERTICAL, TYPE_NON_TOUCH);
                        // Fling deltas in computeScroll start from the current scroll, so the
                        // first frame does not jump.
                        lastScrollX = getScrollX();
                        lastScrollY = getScrollY();
                        postInvalidateOnAnimation();
                    }
                } else {
                    if (scroller.springBack(
                        /*startX =*/ getScrollX(), /*startY =*/ getScrollY(),
                        /*minX =*/ 0, /*maxX =*/ getScrollRangeX(),
                        /*minY =*/ 0, /*maxY =*/ getScrollRangeY()
                    )) {
                        postInvalidateOnAnimation();
                    }
                }
                // fall through
            }
            // ACTION_UP falls through to here; the CANCEL-only check keeps an up from starting a
            // second spring-back after the fling or spring-back above.
            case MotionEvent.ACTION_CANCEL: {
                if (actionMasked == MotionEvent.ACTION_CANCEL && isBeingDragged) {
                    if (scroller.springBack(getScrollX(), getScrollY(), 0, getScrollRangeX(), 0, getScrollRangeY())) {
                        postInvalidateOnAnimation();
                    }
                }
                // Clearing the pointer and drag flag makes the next gesture start from a fresh
                // down event.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                isBeingDragged = false;
                if (velocityTracker != null) {
                    // With the tracker null, the addMovement after the switch is skipped for this
                    // event.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                stopNestedScroll();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger becomes the tracked pointer, and its position becomes the reference
                // so deltas do not jump.
                final int index = me.getActionIndex();
                lastMotionX = (int) me.getX(index);
                lastMotionY = (int) me.getY(index);
                activePointerId = me.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // After a possible handover, the reference point is re-read from whichever pointer
                // is now tracked.
                onSecondaryPointerUp(me);
                final int index = me.findPointerIndex(activePointerId);
                lastMotionX = (int) me.getX(index);
                lastMotionY = (int) me.getY(index);
                break;
            }
        }

        if (velocityTracker != null) {
            // The tracker records the offset copy, not the original event.
            velocityTracker.addMovement(newEvent);
        }
        // The copy is recycled here because it belongs to this method.
        newEvent.recycle();
        // WebView still receives every original event, so its own touch handling runs alongside
        // the drag logic.
        return super.onTouchEvent(me);
    }

    /**
     * Computes the clamped scroll position and applies it through onOverScrolled. Callers read
     * getScrollY afterwards to learn how far the view moved, and the return value tells whether an
     * edge was hit.
     */
    public final boolean overScrollInternal(int deltaX, int deltaY,
                                       int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY) {
        // The overscroll mode decides whether the margins are kept; with NEVER both margins are
        // zeroed.
        final int overScrollMode     = getOverScrollMode();
        final boolean canScrollHorizontal =
                computeHorizontalScrollRange() > computeHorizontalScrollExtent();
        final boolean canScrollVertical =
                computeVerticalScrollRange() > computeVerticalScrollExtent();
        final boolean overScrollHorizontal = overScrollMode == OVER_SCROLL_ALWAYS ||
                (overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal);
        final boolean overScrollVertical = overScrollMode == OVER_SCROLL_ALWAYS ||
                (overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical);

        // The target is simply the current position plus the requested delta, then clamped below.
        int newScrollX = scrollX + deltaX;
        if (!overScrollHorizontal) {
            maxOverScrollX = 0;
        }

        int newScrollY = scrollY + deltaY;
        if (!overScrollVertical) {
            maxOverScrollY = 0;
        }

        // Clamp values if at the limits and record
        final int left = -maxOverScrollX;
        // Example: range 1000, margin 0, scrollY 950 and deltaY 100 give 1050 > bottom 1000, so
        // the result is 1000 with clampedY true.
        final int right = maxOverScrollX + scrollRangeX;
        final int top = -maxOverScrollY;
        final int bottom = maxOverScrollY + scrollRangeY;

        boolean clampedX = false;
        if (newScrollX > right) {
            newScrollX = right;
            clampedX = true;
        } else if (newScrollX < left) {
            newScrollX = left;
            clampedX = true;
        }

        boolean clampedY = false;
        if (newScrollY > bottom) {
            newScrollY = bottom;
            clampedY = true;
        } else if (newScrollY < top) {
            newScrollY = top;
            clampedY = true;
        }

        // Springs back only when no parent takes the fling.
        if (clampedY && !hasNestedScrollingParent(TYPE_NON_TOUCH)) {
            // Without a parent for a non-touch scroll, hitting a vertical edge starts a
            // spring-back to the range.
            scroller.springBack(newScrollX, newScrollY, 0, scrollRangeX, 0, scrollRangeY);
        }

        // onOverScrolled receives the clamped position and the flags telling whether each axis hit
        // an edge.
        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);

        // True when either axis hit an edge; during a drag this clears the velocity unless a touch
        // parent exists.
        return clampedX || clampedY;
    }

    // Releases the velocity tracker, if any.
    public final void recycleVelocityTracker() {
        // Safe to call when no tracker exists; the field is null afterwards, so onTouchEvent
        // obtains a new one.
        if (this.velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // The interface form always opens a touch session.
        return this.startNestedScroll(axes, TYPE_TOUCH);
    }

    public boolean startNestedScroll(int axes, int type) {
        return this.childHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll() {
        // Ends only the touch session; a non-touch fling session is stopped in computeScroll or on
        // the next down.
        this.childHelper.stopNestedScroll(TYPE_TOUCH);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            // When interception is disallowed, the velocity tracker is released, and onTouchEvent
            // obtains a fresh one on its next event.
            recycleVelocityTracker();
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Also called from the constructor, so childHelper must already be set when it runs.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Any nested scroll in progress is stopped before the flag changes; isNestedScrollingEnabled
        // reads the same flag.
        this.childHelper.setNestedScrollingEnabled(enabled);
    }

}
