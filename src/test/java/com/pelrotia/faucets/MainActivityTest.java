/*
 * Robolectric tests of MainActivity's start page, faucet menus, terms dialog and reminder
 * scheduling. Each test launches a new activity and reads the web view's last loaded URL through
 * its shadow.
 */
package com.pelrotia.faucets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static String loadedUrl(MainActivity activity) {
        return shadowOf((WebView) activity.findViewCached(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void firstFaucetLoadsAtStart() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // onCreate loads the first faucet, whose URL carries the referral value.
        assertEquals("https://freebitco.in/?r=FREEBITCOIN_REF_ID", loadedUrl(activity));
    }

    @Test
    public void choosingMenuItemLoadsFaucet() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // clickMenuItem goes through onOptionsItemSelected, which matches the item against the
        // Faucet view ids.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.moon_dash));
        assertEquals("http://moondash.co.in/faucet", loadedUrl(activity));
    }

    @Test
    public void buttonOpensFaucetMenu() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewCached(R.id.fab).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        // The popup's listener is the activity's onOptionsItemSelected, so picking an item loads
        // that faucet.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.free_litecoin));
        assertEquals("https://www.free-litecoin.com/login?referer=FREELITECOIN_REF_ID", loadedUrl(activity));
    }

    @Test
    public void termsShowUntilAccepted() {
        Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!shadowOf(dialog).isCancelable());
        // Accepting runs TermClickListener, and the stored term reads 1 once the main looper has
        // run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MainActivity.settings.getTerm());

        // reset clears the latest dialog, so the null below shows that the second launch opened
        // none, because the stored term is no longer below the threshold.
        ShadowDialog.reset();
        Robolectric.setupActivity(MainActivity.class);
        Dialog next = ShadowDialog.getLatestDialog();
        assertNull(next);
    }

    @Test
    public void leavingTheScreenSchedulesTheReminder() {
        // Stopping runs onStop, which schedules through the service path and starts AlarmService.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
    }
}
