// androidx.core's NestedScrollingChildHelper under the name the files use. Field c is its view and
// field d the enabled flag, which the served helper's own checks read through isNestedScrollingEnabled.
package c.i.j;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.NestedScrollingChildHelper;

public final class g_2 extends NestedScrollingChildHelper {
    public final View c;
    public boolean d;

    public g_2(View view) {
        super(view);
        this.c = view;
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return d;
    }

    public boolean a(float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean b(float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean c(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    public boolean f(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (consumed == null) {
            return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
        }
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
        return hasNestedScrollingParent(type);
    }

    // The nested-scrolling parent of this type, or null; the view's parent stands for it
    public ViewParent g(int type) {
        return hasNestedScrollingParent(type) ? c.getParent() : null;
    }

    public boolean i(int axes, int type) {
        return startNestedScroll(axes, type);
    }

    public void j(int type) {
        stopNestedScroll(type);
    }
}
