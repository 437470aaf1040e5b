/*
 * Runs on the reminder broadcast and posts one notification built from string resources, opening
 * MainActivity on tap.
 */
package com.pelrotia.faucets;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Posts the reminder on the notify channel; tapping it opens the main screen.
 */
public final class AlarmReceiver extends BroadcastReceiver {
    /**
     * A fixed id, so a new reminder replaces one still showing; AlarmService uses a different id
     * for its own notice.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every reminder,
        // updating it rather than adding another.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, context.getString(R.string.notify_channel_id))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notify_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
