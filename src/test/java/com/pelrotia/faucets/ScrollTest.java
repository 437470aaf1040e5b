/*
 * Drives NestedWebView inside a Robolectric-built MainActivity. It checks that nested vertical
 * scrolls hide and then re-show the floating button, and that touches begin and end nested
 * scrolling. setUp gives each test a fresh activity. The touch helper sends single-pointer events
 * straight to onTouchEvent and skips interception, while the pointer test also passes its events
 * through onInterceptTouchEvent.
 */
package com.pelrotia.faucets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScrollTest {
    private NestedWebView webView;
    private View fab;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, and visible() attaches its
        // window, so the views exist and are attached before they are looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        webView = (NestedWebView) activity.findViewCached(R.id.webView);
        fab = activity.findViewCached(R.id.fab);
    }

    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        // This obtain overload builds one pointer with id 0 at (10, 100), so every helper event
        // follows the same pointer.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 100, 0);
        webView.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void scrollDownHidesButtonAndScrollUpShowsIt() {
        // A parent has to accept the vertical nested scroll first, so the dispatches below have
        // somewhere to go.
        assertTrue(webView.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        webView.dispatchNestedScroll(0, 40, 0, 0, null);
        // Running the main looper for a simulated second lets anything the hide posted or delayed
        // finish before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, fab.getVisibility());

        webView.dispatchNestedScroll(0, -40, 0, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void touchStartsAndEndsNestedScroll() {
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(webView.hasNestedScrollingParent());
        // A DOWN alone starts nested scrolling but no drag, since no MOVE has followed.
        assertFalse(webView.isBeingDragged);
        touch(MotionEvent.ACTION_UP);
        assertFalse(webView.hasNestedScrollingParent());
    }

    @Test
    public void moveWithoutTheTrackedPointerIsSkipped() {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0);
        webView.onInterceptTouchEvent(down);
        webView.onTouchEvent(down);
        MotionEvent.PointerProperties other = new MotionEvent.PointerProperties();
        other.id = 1;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.y = 300;
        // The only pointer here has id 1, 200 px below the DOWN, while the DOWN tracked pointer 0,
        // so the move carries no data for the tracked pointer.
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1,
                new MotionEvent.PointerProperties[]{other}, new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, 0, 0);

        assertFalse(webView.onInterceptTouchEvent(move));
        webView.onTouchEvent(move);
        assertFalse(webView.isBeingDragged);
    }

    @Test
    public void disabledNestedScrollingStartsNone() {
        webView.setNestedScrollingEnabled(false);
        touch(MotionEvent.ACTION_DOWN);
        assertFalse(webView.hasNestedScrollingParent());
    }
}
