package com.drasara.nextgp_f1motogp

import analytics.AnalyticsProvider
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import app.worker.AppScope
import com.google.android.gms.internal.measurement.a4_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drasara.commons.utils.Theme
import app.prefs.UserPreferences
import data.warmUpDatabase
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.android.core.v_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.Sport
import monitoring.SentryConfiguration
import timber.log.Timber

class Application : android.app.Application() {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        lateinit var instance: Application

        val context: Context? get() = if (::instance.isInitialized) instance else null
    }

    init {
        instance = this
    }

    override fun onCreate() {
        // App start tracking for Sentry performance monitoring
        val startUptimeMillis = SystemClock.uptimeMillis()
        // The start time is taken before super.onCreate() so the measured span also covers the
        // framework's own onCreate work. It is applied only if nothing has started the span
        // already, so an earlier start is never overwritten.
        val appStartMetrics = AppStartMetrics.getInstance()
        val onCreateTimeSpan = appStartMetrics.applicationOnCreateTimeSpan
        if (onCreateTimeSpan.hasNotStarted()) {
            onCreateTimeSpan.setStartedAt(startUptimeMillis)
            appStartMetrics.f(this)
        }

        super.onCreate()

        Timber.a.j("RemoteConfig")
        Timber.a.e("Remote config fetch starting ...")
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Defaults are registered before the fetch, so values can be read before the asynchronous
        // fetch finishes or if it fails. The completion listener only logs the result.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            Timber.a.e("Remote config fetch completed: ${task.isSuccessful}")
        }

        // Crash reporting
        try {
            val configuration = SentryConfiguration(this)
            // Any Throwable from reporter setup is caught and logged so a failed setup never
            // aborts app start.
            SentryAndroid.init(this, v_2(3), configuration)
        } catch (e: Throwable) {
            Timber.a.d(e)
        }

        val preferences = UserPreferences.getInstance(applicationContext)
        // The done flag is set only after all four migrations return. If any one throws, the flag
        // stays unset and every step runs again on the next launch, so each step must tolerate
        // being repeated.
        try {
            if (!preferences.isMigration1Done()) {
                Timber.a.a("Starting migration 1")
                preferences.migrateLegacyTheme()
                preferences.migrateLegacySports()
                preferences.migrateLegacyNotifications()
                preferences.migrateLegacyDisplay()
                preferences.markMigration1Done()
                Timber.a.a("Finished migration 1")
            }
        } catch (e: Exception) {
            Timber.a.c("Migration1 failed: ${e.message}")
            // Capturing here relies on the reporter having been initialised above.
            Sentry.captureException(e)
        }

        a4_2.m(applicationContext)

        /** Define Push Notification Features */
        val context = applicationContext
        val channelName = context.getString(R.string.notification_channel_name)
        val channelDescription = context.getString(R.string.notification_channel_description)
        // Once a channel exists, later calls with the same id cannot change its importance or
        // vibration. Renaming the id creates a separate channel, and user settings on the old one
        // do not carry over.
        val channel = NotificationChannel(
            "nextgp_event_notification",
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = channelDescription
        channel.vibrationPattern = longArrayOf(200L, 200L, 200L)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        /** Initiate RTDB */
        AppScope.scope.launch {
            warmUpDatabase(this@Application)
        }

        // Masking leaves only the night bits of uiMode, so the comparison ignores the other mode
        // flags.
        val nightMode =
            applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        AnalyticsProvider.get().setUserProperty(
            "theme_isUsingNightMode",
            (nightMode == Configuration.UI_MODE_NIGHT_YES).toString()
        )

        val dynamicAnalytics = AnalyticsProvider.get()
        val themePreferences = UserPreferences.getInstance(applicationContext).themePreferences()
        dynamicAnalytics.setUserProperty(
            "theme_isDynamic",
            (Theme.isMaterialYouAvailable() && themePreferences.dynamic).toString()
        )

        // Initial Themed App Bar
        AnalyticsProvider.get().setUserProperty(
            "theme_accentAppBars",
            UserPreferences.getInstance(applicationContext).themePreferences().accentAppBars.toString()
        )

        // Initial Highlight Alternative
        AnalyticsProvider.get().setUserProperty(
            "theme_highlightAlt",
            UserPreferences.getInstance(applicationContext).themePreferences().highlightAlt.toString()
        )

        // Initial Weather Status
        AnalyticsProvider.get().setUserProperty(
            "theme_showWeather",
            UserPreferences.getInstance(applicationContext).themePreferences().showWeather.toString()
        )

        // Initial TV Channels
        AnalyticsProvider.get().setUserProperty(
            "theme_tvChannels",
            UserPreferences.getInstance(applicationContext).themePreferences().tvChannels.toString()
        )

        // Initial per-sport settings
        for (sport in Sport.all()) {
            // One property per sport, named "sport_" plus the enum name.
            AnalyticsProvider.get().setUserProperty(
                "sport_" + sport.name,
                UserPreferences.getInstance(applicationContext).themePreferences()
                    .sportAppearance(sport).toString()
            )
        }

        // This runs on every process start and clears all notifications this app has posted.
        scope.launch {
            val manager = applicationContext.getSystemService(NotificationManager::class.java)
            manager?.cancelAll()
        }

        val endUptimeMillis = SystemClock.uptimeMillis()
        val appOnCreateTimeSpan = AppStartMetrics.getInstance().applicationOnCreateTimeSpan
        // The span is stopped only if it is still open, so an earlier stop time is kept.
        if (appOnCreateTimeSpan.hasNotStopped()) {
            appOnCreateTimeSpan.description = Application::class.java.name + ".onCreate"
            appOnCreateTimeSpan.setStoppedAt(endUptimeMillis)
        }
    }
}
