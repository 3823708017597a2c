/*
 * Sets up process-wide services once when the app process starts, in a set order. Performance
 * timing opens first and closes last, so it measures the startup work. Crash reporting comes up
 * before the preferences migration, so that a failed migration can be reported. The migration runs
 * before the theme and the analytics user properties read the settings. Remote config, database
 * warm-up and notification cleanup run in the background and are not awaited.
 */
package com.drasara.nextgp_f1motogp

import analytics.FirebaseAnalyticsHolder
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import app.worker.AppScope
import app.calendar.ui.ResumableBlock
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drasara.nextgp_f1motogp.utils.Theme
import app.domain.RaceType
import app.prefs.PreferencesStore
import core.SentryOptionsConfigurator
import data.warmUpDatabase
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.android.core.AndroidLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class Application : android.app.Application() {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings in this
     * process-wide scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        lateinit var instance: Application

        // The init block sets instance during construction, so this is null only if read before
        // the Application object exists.
        val context: Context? get() = if (::instance.isInitialized) instance else null
    }

    init {
        instance = this
    }

    override fun onCreate() {
        // App start tracking for Sentry performance monitoring
        val startUptimeMillis = SystemClock.uptimeMillis()
        val appStartMetrics = AppStartMetrics.getInstance()
        val onCreateTimeSpan = appStartMetrics.applicationOnCreateTimeSpan
        // The span's start time is only set if nothing has started it yet. An earlier start time
        // is never overwritten.
        if (onCreateTimeSpan.hasNotStarted()) {
            onCreateTimeSpan.setStartedAt(startUptimeMillis)
            appStartMetrics.registerLifecycleCallbacks(this)
        }

        super.onCreate()

        // A Timber tag applies only to the next log call, here the "starting" message.
        Timber.tag("RemoteConfig")
        Timber.i("Remote config fetch starting ...")
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Defaults are registered before the fetch, so settings have values even if the fetch
        // fails.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            Timber.i("Remote config fetch completed: ${task.isSuccessful}")
        }

        // Crash reporting
        try {
            // Throwable is caught so a failure in crash-reporting setup never stops app startup.
            val configuration = SentryOptionsConfigurator(this)
            SentryAndroid.init(this, AndroidLogger(), configuration)
        } catch (e: Throwable) {
            Timber.e(e)
        }

        val preferences = PreferencesStore.get(applicationContext)
        try {
            // The done flag is set last. If any step throws, the flag stays unset and the whole
            // migration runs again on the next start.
            if (!preferences.isMigration1Done()) {
                Timber.d("Starting migration 1")
                preferences.fixTheme()
                preferences.fixRefreshFrequency()
                preferences.migrateChannelSettings()
                preferences.fixWeatherDisplay()
                preferences.markMigration1Done()
                Timber.d("Finished migration 1")
            }
        } catch (e: Exception) {
            Timber.e("Migration1 failed: ${e.message}")
            // This is reported only because Sentry was initialised above.
            Sentry.captureException(e)
        }

        // This runs after the migration, so a theme value fixed by fixTheme is the one applied.
        Theme.applyTheme(applicationContext)

        /** Define Push Notification Features */
        val channelName = applicationContext.getString(R.string.notification_channel_name)
        val channelDescription = applicationContext.getString(R.string.notification_channel_description)
        // Repeated calls with the same channel id on later starts update the existing channel
        // rather than adding another.
        val channel = NotificationChannel(
            "nextgp_event_notification",
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = channelDescription
        // The pattern alternates off and on durations: wait 200 ms, vibrate 200 ms, pause 200 ms.
        channel.vibrationPattern = longArrayOf(200L, 200L, 200L)
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        /** Initiate RTDB */
        AppScope.scope.launch {
            warmUpDatabase(this@Application)
        }

        // Purchases are set up once per process; the block then follows the premium flag.
        scope.launch(block = ResumableBlock(this, null, 3) as suspend CoroutineScope.() -> Unit)

        // Masking keeps only the night bits of uiMode, so the comparison below is unaffected by
        // the UI mode type bits.
        val nightMode =
            applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        FirebaseAnalyticsHolder.getAnalytics().setUserProperty(
            "theme_isUsingNightMode",
            (nightMode == Configuration.UI_MODE_NIGHT_YES).toString()
        )

        val dynamicAnalytics = FirebaseAnalyticsHolder.getAnalytics()
        val themePreferences = PreferencesStore.get(applicationContext).loadSettings()
        // This is "true" only when Material You is available and the user enabled dynamic theming.
        // Either one false gives "false".
        dynamicAnalytics.setUserProperty(
            "theme_isDynamic",
            (Theme.isMaterialYouAvailable() && themePreferences.dynamicThemeEnabled).toString()
        )

        // Initial Themed App Bar
        FirebaseAnalyticsHolder.getAnalytics().setUserProperty(
            "theme_accentAppBars",
            PreferencesStore.get(applicationContext).loadSettings().accentAppBarEnabled.toString()
        )

        // Initial Highlight Alternative
        FirebaseAnalyticsHolder.getAnalytics().setUserProperty(
            "theme_highlightAlt",
            PreferencesStore.get(applicationContext).loadSettings().simplifiedDateHighlightEnabled.toString()
        )

        // Initial Weather Status
        FirebaseAnalyticsHolder.getAnalytics().setUserProperty(
            "theme_showWeather",
            PreferencesStore.get(applicationContext).loadSettings().weatherDisplay.toString()
        )

        // Initial TV Channels
        FirebaseAnalyticsHolder.getAnalytics().setUserProperty(
            "theme_tvChannels",
            PreferencesStore.get(applicationContext).loadSettings().channels.toString()
        )

        // Initial per-sport settings
        for (sport in RaceType.allValues()) {
            // One property is set per race type, named "sport_" plus the enum name, with value
            // "true" or "false".
            FirebaseAnalyticsHolder.getAnalytics().setUserProperty(
                "sport_" + sport.name,
                PreferencesStore.get(applicationContext).loadSettings()
                    .isRaceTypeEnabled(sport).toString()
            )
        }

        // Dispatchers.Main posts this block, so it runs after onCreate returns and removes every
        // notification this app is showing.
        scope.launch {
            val manager = applicationContext.getSystemService(NotificationManager::class.java)
            manager?.cancelAll()
        }

        val endUptimeMillis = SystemClock.uptimeMillis()
        val appOnCreateTimeSpan = AppStartMetrics.getInstance().applicationOnCreateTimeSpan
        // The span is closed only if it is still open. Its description becomes the fully qualified
        // class name plus ".onCreate".
        if (appOnCreateTimeSpan.hasNotStopped()) {
            appOnCreateTimeSpan.description = Application::class.java.name + ".onCreate"
            appOnCreateTimeSpan.setStoppedAt(endUptimeMillis)
        }
    }
}
