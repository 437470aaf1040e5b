/*
 * Uses a main-looper Handler as its timer and AlarmReceiver to post the reminder itself.
 */
package com.pelrotia.faucets;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

/**
 * From API 28: waits in the foreground until the trigger_time extra, makes the reminder come,
 * then stops. A new start replaces the waiting reminder.
 */
public final class AlarmService extends Service {
    /**
     * Differs from AlarmReceiver's id, so the waiting notice and the reminder stay separate.
     */
    private static final int NOTIFICATION_ID = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, getString(R.string.notify_background_id))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.notify_background_label))
                .build());
        // Dropping every pending callback leaves only the latest start's delay running.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            sendBroadcast(new Intent(this, AlarmReceiver.class));
            stopSelf();
        }, intent.getLongExtra("trigger_time", 0) - System.currentTimeMillis());
        // The service is not recreated if killed, so it is never handed a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
