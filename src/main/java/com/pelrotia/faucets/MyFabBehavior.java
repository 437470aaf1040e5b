/*
 * Hides a floating action button while content scrolls down and shows it again when content
 * scrolls up. CoordinatorLayout drives it through nested scroll callbacks: onStartNestedScroll
 * accepts only vertical scrolls, so onNestedScroll receives only vertical steps. Visibility is
 * checked before each change, so repeated scroll steps do not restart the hide or show animation.
 */
package com.pelrotia.faucets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.faucet.FabVisibilityListener;

public final class MyFabBehavior extends FloatingActionButton.Behavior {

    //
    // Override from FloatingActionButton.Behavior
    //
    @Override
    public boolean onStartNestedScroll(
        CoordinatorLayout coordinatorLayout,
        FloatingActionButton child,
        View directTargetChild,
        View target,
        int nestedScrollAxes,
        int type
    ) {
        // Only react to vertical nested scrolls
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(
        CoordinatorLayout coordinatorLayout,
        FloatingActionButton child,
        View target,
        int dxConsumed,
        int dyConsumed,
        int dxUnconsumed,
        int dyUnconsumed,
        int type,
        int[] consumed
    ) {
        // Positive dyConsumed means the scrolling child moved its content toward the bottom; zero
        // changes nothing.
        if (dyConsumed > 0) {
            // 下スクロール
            if (child.getVisibility() == View.VISIBLE) {
                // Hidden only while still visible, so each further downward step does not trigger
                // hide again.
                child.hide(new FabVisibilityListener());
            }
        } else if (dyConsumed < 0) {
            // 上スクロール
            if (child.getVisibility() != View.VISIBLE) {
                child.show();
            }
        }
    }

    /**
     * This (Context, AttributeSet) signature lets CoordinatorLayout create the behavior from a
     * layout attribute; it keeps no state.
     */
    public MyFabBehavior(Context context, AttributeSet attrs) {
    }

}
