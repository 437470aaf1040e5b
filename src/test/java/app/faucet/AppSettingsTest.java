/*
 * Robolectric tests for AppSettings persistence and its upgrade of stored settings. Every value
 * lives in the app's default shared preferences file, which the tests read here by name to seed
 * old versions and to check what the upgrade removed. Constructing AppSettings runs the upgrade.
 * From version 4 it builds the site list from old per-site keys, from 6 it only creates the
 * notification channels, and at 7 it does nothing; either upgrade leaves VERSION at 7.
 */
package app.faucet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The default preferences file is named after the package with _preferences added.
     */
    private final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void valuesAreKeptAcrossInstances() {
        AppSettings settings = new AppSettings(context);
        settings.setTerm(1);
        settings.setAdBlock(true);
        settings.setAlarm(4);
        settings.setDark(true);
        settings.setBack(false);
        settings.setScroll(true);
        settings.setNotifyDate(1234L);
        // A negative date is ignored, so 1234 stays stored.
        settings.setNotifyDate(-1L);

        AppSettings read = new AppSettings(context);
        assertEquals(1, read.getTerm());
        assertTrue(read.getAdBlock());
        assertEquals(4, read.getAlarm());
        assertTrue(read.getDark());
        assertFalse(read.getBack());
        assertTrue(read.getScroll());
        assertEquals(1234L, read.getNotifyDate());
        // A new instance writes the current version, 7.
        assertEquals(7L, read.getVersion());
    }

    @Test
    public void siteListIsReadBack() {
        List<AppSettings.Site> sites = Arrays.asList(
                new AppSettings.Site("Tadacoin", "https://www.tadacoin.jp/faucets", "Bitcoin", false),
                new AppSettings.Site("Free-Monero", "https://www.free-monero.com/?referer=166033", "Monero", true));
        new AppSettings(context).setSites(sites);
        assertEquals(sites, new AppSettings(context).getSites());
    }

    @Test
    public void version4SettingsAreMigrated() {
        // Version 4 data with two per-site flags turned off; the other site keys are absent.
        prefs.edit().putLong("VERSION", 4).putBoolean("TADA_COIN", false).putBoolean("FREE_DOGECOIN_", false).apply();

        AppSettings settings = new AppSettings(context);
        List<AppSettings.Site> sites = settings.getSites();
        // Five sites are built; the first and fifth take the stored false flags, while the second,
        // which has no key, stays enabled.
        assertEquals(5, sites.size());
        assertEquals(new AppSettings.Site("Tadacoin", "https://www.tadacoin.jp/faucets", "Bitcoin", false), sites.get(0));
        assertTrue(sites.get(1).getEnable());
        assertEquals(new AppSettings.Site("Free-Dogecoin", "https://www.free-dogecoin.com/?referer=592353", "Dogecoin", false), sites.get(4));
        // Old keys are deleted once they are converted.
        assertFalse(prefs.contains("TADA_COIN"));
        assertFalse(prefs.contains("FREE_DOGECOIN_"));
        assertEquals(7L, prefs.getLong("VERSION", 0));
        // A second construction, now at version 7, reads the same list back without upgrading.
        assertEquals(sites, new AppSettings(context).getSites());
        assertNotNull(notifications.getNotificationChannel("notify"));
        assertNotNull(notifications.getNotificationChannel("notify_background"));
    }

    @Test
    public void version6SettingsOnlyGetChannels() {
        prefs.edit().putLong("VERSION", 6).apply();
        // Version 6 has no site keys, so no list is built.
        assertTrue(new AppSettings(context).getSites().isEmpty());
        assertNotNull(notifications.getNotificationChannel("notify"));
        assertEquals(7L, prefs.getLong("VERSION", 0));
    }

    @Test
    public void currentVersionMakesNoChannels() {
        prefs.edit().putLong("VERSION", 7).apply();
        new AppSettings(context);
        // Channels are made only during an upgrade, and Robolectric starts each test with none.
        assertNull(notifications.getNotificationChannel("notify"));
    }
}
