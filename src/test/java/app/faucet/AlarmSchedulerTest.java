/*
 * Robolectric tests for both paths of AlarmScheduler.scheduleAlarm. With the flag true it sets one
 * exact AlarmManager alarm at the notify date it stores in AppSettings. With false it starts
 * AlarmService carrying that date. The service's Handler wait is then run by moving the main
 * looper's clock forward, which posts the reminder.
 */
package app.faucet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pelrotia.faucets.AlarmReceiver;
import com.pelrotia.faucets.AlarmService;
import com.pelrotia.faucets.MainActivity;
import com.pelrotia.faucets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    // Schedules with the test flag and returns how far from now the alarm was set
    private long scheduledIn() {
        // Taken before scheduling, so the stored date minus it is at least the offset; integer
        // division drops the few milliseconds spent, so 3600004 ms gives 3600.
        long before = System.currentTimeMillis();
        AlarmScheduler.Companion.scheduleAlarm(context, true);
        long notifyDate = new AppSettings(context).getNotifyDate();
        // Exactly one alarm, so scheduling a second time in the same test replaces the earlier
        // alarm rather than adding one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(notifyDate, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        return (notifyDate - before) / 1000;
    }

    @Test
    public void testFlagSetsExactAlarmForStoredLabel() {
        // The default stored label gives one hour; label 2 gives thirty minutes.
        assertEquals(60 * 60, scheduledIn());
        new AppSettings(context).setAlarm(2);
        assertEquals(30 * 60, scheduledIn());
    }

    @Test
    public void noneLabelSetsNoAlarm() {
        // Label 0 means no reminder: the stored date is reset to 0 and no alarm is set.
        new AppSettings(context).setAlarm(0);
        AlarmScheduler.Companion.scheduleAlarm(context, true);
        assertEquals(0, new AppSettings(context).getNotifyDate());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void serviceWaitsThenPostsReminder() {
        AlarmScheduler.Companion.scheduleAlarm(context, false);
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        assertEquals(new AppSettings(context).getNotifyDate(), started.getLongExtra("trigger_time", 0));

        // startCommand posts the delayed broadcast, but the reminder waits until the looper clock
        // moves.
        AlarmService service = Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1).get();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The foreground notice uses the background channel, and the reminder id is still unused.
        assertEquals(context.getString(R.string.notify_background_id), shadowOf(service).getLastForegroundNotification().getChannelId());
        assertNull(shadowOf(notifications).getNotification(AlarmReceiver.NOTIFICATION_ID));

        // One hour reaches the default label's trigger and runs the posted callback, which
        // broadcasts to AlarmReceiver and stops the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        Notification reminder = shadowOf(notifications).getNotification(AlarmReceiver.NOTIFICATION_ID);
        assertEquals(context.getString(R.string.notify_channel_id), reminder.getChannelId());
        assertEquals(context.getString(R.string.notify_text), shadowOf(reminder).getContentText());
        assertEquals(MainActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
