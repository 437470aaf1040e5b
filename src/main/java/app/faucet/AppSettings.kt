/*
 * Persists user settings and the site list in SharedPreferences, mirroring each value in a
 * property whose setter writes through with apply(). The init block loads every stored value and
 * parses the site list. It then compares the stored version with the installed versionCode to run
 * one-time migrations and create notification channels. Callers build a new instance whenever they
 * need current values; AlarmScheduler writes notifyDate and reads it back through a second
 * instance.
 */
package app.faucet

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import com.pelrotia.faucets.R
import java.lang.ref.WeakReference

class AppSettings(context: Context) {
    private val prefs = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    private val resources = context.resources
    /**
     * Held weakly and dereferenced with !! only during init, while the constructor's context is
     * still referenced.
     */
    private val contextRef = WeakReference(context)
    private val packageInfo = context.packageManager.run { getPackageInfo(context.packageName, 0) }
    /**
     * longVersionCode exists from API 28; older devices widen the int versionCode.
     */
    private val versionCode = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode
                                                                            else packageInfo.versionCode.toLong()

    /**
     * Each setter writes to preferences before updating the field, and init assigns through these
     * setters, so loading also writes every value back.
     */
    var term: Int = 0
        set(value) {
            prefs.edit().putInt(PrefKey.TERM.name, value).apply()
            field = value
        }

    var adBlock: Boolean = false
    set(value) {
        prefs.edit().putBoolean(PrefKey.IS_AD_BLOCK.name, value).apply()
        field = value
    }

    /**
     * Default 3 is an index into alarm_array, used by scheduleAlarm.
     */
    var alarm: Int = 3
        set(value) {
            prefs.edit().putInt(PrefKey.ALARM.name, value).apply()
            field = value
        }

    var back = true
        set(value) {
            prefs.edit().putBoolean(PrefKey.IS_BACK.name, value).apply()
            field = value
        }

    var dark = false
        set(value) {
            prefs.edit().putBoolean(PrefKey.IS_DARK.name, value).apply()
            field = value
        }

    var scroll: Boolean = false
        set(value) {
            prefs.edit().putBoolean(PrefKey.IS_SCROLL.name, value).apply()
            field = value
        }

    private var sites: MutableList<Site> = mutableListOf()

    fun getSites(): List<Site> { return sites }

    // Stored as "name,url,coin,enable" entries joined by "|"
    fun setSites(value: List<Site>) {
        var listStr = ""
        value.forEach { listStr += "${if(listStr != "") "|" else ""}${it.name},${it.url},${it.coin},${it.enable}" }
        prefs.edit().putString(PrefKey.SITE_LIST.name, listStr).apply()
        // Copied into a mutable list so the migrations can append to it.
        sites = value.toMutableList()
    }

    var notifyDate:Long = 0
        set(value) {
            // Negative values are ignored, keeping the previous date in both preferences and
            // field.
            if(value >= 0) {
                prefs.edit().putLong(PrefKey.NOTIFY_DATE.name, value).apply()
                field = value
            }
        }

    var version: Long = 0
        set(value) {
            prefs.edit().putLong(PrefKey.VERSION.name, value).apply()
            field = value
        }

    init {
        term = prefs.getInt(PrefKey.TERM.name, term)
        alarm = prefs.getInt(PrefKey.ALARM.name, alarm)
        adBlock = prefs.getBoolean(PrefKey.IS_AD_BLOCK.name, adBlock)
        dark = prefs.getBoolean(PrefKey.IS_DARK.name, dark)
        back = prefs.getBoolean(PrefKey.IS_BACK.name, back)
        scroll = prefs.getBoolean(PrefKey.IS_SCROLL.name, scroll)

        val listStr = prefs.getString(PrefKey.SITE_LIST.name, "")!!
        val sitesTmp = mutableListOf<Site>()
        // An empty string means no sites; each entry needs at least four comma-separated fields or
        // get(3) throws.
        if(listStr != "")listStr.split("|").forEach{ item ->
            item.split(",").run {
                sitesTmp.add(Site(get(0), get(1), get(2), get(3) == "true") )
            }
        }
        // Going through setSites re-serializes the parsed list and writes it back.
        setSites(sitesTmp)

        notifyDate = prefs.getLong(PrefKey.NOTIFY_DATE.name, notifyDate)
        version = prefs.getLong(PrefKey.VERSION.name, version)

        // Migrate stored settings from the previously installed version
        if(versionCode != version) if(version == 0L) {
            // Version 0 means nothing was stored yet: the current code is recorded and channels
            // are created, with no migrations.
            version = versionCode
            createNotificationChannels()
        } else {
            // Each step tests "<=", so an upgrade from version 3 runs the steps for 3, 4, 5 and 6
            // in order.
            if(version <= 3)prefs.edit().remove("IS_ACCEPT").apply()
            if(version <= 4) {
                // Old per-site boolean keys are read, defaulting to enabled, before the list is
                // saved and those keys are removed.
                sites.add(Site("Tadacoin", "https://www.tadacoin.jp/faucets", "Bitcoin", isSiteEnabled("TADA_COIN")))
                sites.add(Site("Free-Bcash", "https://www.free-bcash.com/?referer=729287", "Bitcoin Cash", isSiteEnabled("FREE_BCASH")))
                sites.add(Site("Free-Ethereum", "https://www.free-ethereum.io/?referer=574353", "Ethereum", isSiteEnabled("FREE_ETHEREUM")))
                sites.add(Site("Free-Monero", "https://www.free-monero.com/?referer=166033", "Monero", isSiteEnabled("FREE_MONERO")))
                setSites(sites)
                prefs.edit().remove("TADA_COIN").remove("FREE_BCASH").remove("FREE_ETHEREUM").remove("FREE_MONERO").apply()
            }
            if(version <= 5) {
                sites.add(Site("Free-Dogecoin", "https://www.free-dogecoin.com/?referer=592353", "Dogecoin", isSiteEnabled("FREE_DOGECOIN_")))
                setSites(sites)
                prefs.edit().remove("FREE_DOGECOIN_").apply()
            }

            if(version <= 6)createNotificationChannels()

            // The version is stored last, so if init throws earlier the migrations run again on
            // the next load.
            version = versionCode
        }
    }

    /**
     * A key that was never set counts as enabled.
     */
    fun isSiteEnabled(siteName: String) = prefs.getBoolean(siteName,true)

    private  fun createNotificationChannels(){
        // Notification channels exist only from API 26, so older devices skip this.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)return

        val context = contextRef.get()!!
        context.getSystemService(Context.NOTIFICATION_SERVICE).run { this as NotificationManager }.apply {
            val sound =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Default-importance channel with sound, vibration, lights and badge.
            createNotificationChannel(NotificationChannel(
                    context.getString(R.string.notify_channel_id), context.getString(R.string.notify_label), NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                enableVibration(true)
                canShowBadge()
                setShowBadge(true)
                enableLights(true)
                setSound(sound, null)
                description = context.getString(R.string.notify_description)
            })

            // Minimum-importance channel with no sound, vibration, lights or badge.
            createNotificationChannel(NotificationChannel(
                    context.getString(R.string.notify_background_id), context.getString(R.string.notify_background_label), NotificationManager.IMPORTANCE_MIN
            ).apply {
                enableVibration(false)
                setShowBadge(false)
                enableLights(false)
                setSound(null, null)
                description = context.getString(R.string.notify_background_description)
            })
        }
    }

    /**
     * The constant names are the stored key strings, so renaming one loses the value saved under
     * it.
     */
    enum class PrefKey { TERM, ALARM, IS_AD_BLOCK, IS_DARK, IS_BACK, IS_SCROLL, SITE_LIST, NOTIFY_DATE, VERSION }

    /**
     * enable is stored as "true" or "false" and read back by equality with "true".
     */
    data class Site(
        val name: String,
        val url: String,
        val coin: String,
        val enable: Boolean
    )
}
