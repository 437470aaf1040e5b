// androidx.core's nested-scrolling child interface under the name the files use: the
// type-aware members of NestedScrollingChild2 and 3, extending the served NestedScrollingChild.
package c.i.j;

import androidx.core.view.NestedScrollingChild;

public interface f_2 extends NestedScrollingChild {
    boolean a(int dx, int dy, int[] consumed, int[] offsetInWindow, int type);

    void b(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed);

    boolean c(int type);

    boolean g(int axes, int type);
}
