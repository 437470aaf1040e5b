/*
 * Supplies two things to callers: a script text loaded from the app assets with the dark-mode flag
 * filled in, and a one-shot reminder whose delay comes from the alarm option chosen in settings.
 * scheduleAlarm turns each option label into a delay in milliseconds and stores the absolute
 * trigger time in AppSettings.notifyDate. It then hands that time either to a foreground service
 * or straight to AlarmManager.
 */
package app.faucet

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.pelrotia.faucets.AlarmReceiver
import com.pelrotia.faucets.AlarmService
import com.pelrotia.faucets.R
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

class AlarmScheduler {
    companion object {
        fun readScript(context: Context, dark: Boolean): String {
            var text = ""
            var stream: InputStream? = null
            var reader: BufferedReader? = null
            try {
                stream = context.assets.open("js.js")
                reader = BufferedReader(InputStreamReader(stream))
                // Every kept line is trimmed and appended with no separator, so the whole script
                // ends up as one line.
                reader.readLines().forEach { if(!it.trim().startsWith("//")){ text += it.trim() } }
            } catch (e: IllegalStateException) {
                // A null-check failure while reading is tolerated; the text read so far is used
                if(!e.toString().contains("it must not be null")) throw IllegalStateException()
            } finally {
                stream?.close()
                reader?.close()
            }
            // The text is a format pattern: its first two arguments receive "true" or "false" for
            // dark and always "false" for the second, and any literal percent sign in the asset
            // must be doubled or format throws.
            return String.format(text, dark.toString(), false.toString())
        }

        fun scheduleAlarm(context: Context, testFlag: Boolean) {
            val settings = AppSettings(context)
            val items = context.resources.getStringArray(R.array.alarm_array)
            // Each label maps to a delay: the alarm_none label gives 0, "30min" gives 30*60*1000 =
            // 1,800,000, "2h" gives 7,200,000, and any other label gives 15 minutes; a non-numeric
            // remainder makes toInt throw.
            val times = items.map {item ->
                Pair(item, when(item) {
                    context.getString(R.string.alarm_none) -> 0L
                    else -> {
                        when {
                            item.contains("min") -> item.replace("min", "").toInt() * 60 * 1000L
                            item.contains("h") -> item.replace("h", "").toInt() * 60 * 60 * 1000L
                            else -> 15L * 60 * 1000
                        }
                    }
                })
            }.toMap()

            settings.run {
                // alarm is an index into the same array, so a stored index outside it throws; a
                // null lookup falls back to 0.
                val time = times[items[alarm]] ?: 0L
                // Zero clears the stored date, so no alarm is set below.
                notifyDate = if(time > 0)System.currentTimeMillis() + time else 0
                // A fresh instance reads from preferences; apply() updates the in-memory
                // preferences at once, so it sees the value just written.
                val triggerTime = with(AppSettings(context)) {notifyDate}
                if(triggerTime <= 0)return@run

                // API 28 and above outside test mode pass the time to AlarmService as
                // "trigger_time"; otherwise an RTC_WAKEUP alarm fires at wall-clock time even in
                // Doze.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !testFlag) {
                    val intent = Intent(context, AlarmService::class.java)
                    intent.putExtra("trigger_time", triggerTime)
                    context.startForegroundService(intent)
                } else {
                    val intent = Intent(context, AlarmReceiver::class.java)
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a new
                    // schedule replaces the earlier alarm.
                    val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
                }
            }
        }
    }
}
