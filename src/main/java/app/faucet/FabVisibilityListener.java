/*
 * Hooks the floating action button's hide callback so a hidden button keeps its place in the
 * layout.
 */
package app.faucet;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Leaves a hidden button INVISIBLE rather than GONE, so that its behavior still hears scrolls and
 * can show it again.
 */
public final class FabVisibilityListener extends FloatingActionButton.OnVisibilityChangedListener {
    @Override
    public void onHidden(FloatingActionButton fab) {
        fab.setVisibility(View.INVISIBLE);
    }
}
