/*
 * Hosts the Compose UI and does start-up and resume work for the main screen. Before
 * super.onCreate it installs the splash screen, goes edge-to-edge and, if enabled, applies dynamic
 * colors. On a fresh launch only, it records the app open and, one second later, checks the daily
 * summary schedule. Background work runs in an IO coroutine scope owned by the activity.
 */
package com.drasara.nextgp_f1motogp

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import com.google.android.material.color.DynamicColors
import com.drasara.nextgp_f1motogp.utils.Theme
import app.notifications.RaceNotificationScheduler
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.SyncState
import hooks.ActivityHooks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    val scope = CoroutineScope(Dispatchers.IO + Job())

    override fun onCreate(savedInstanceState: Bundle?) {
        // The hook runs before any other setup in onCreate.
        ActivityHooks.onCreate(this)

        val preferences = PreferencesStore.get(applicationContext)

        // The splash screen is installed before super.onCreate, which the splash screen library
        // expects.
        installSplashScreen()

        WindowCompat.setDecorFitsSystemWindows(window, false)

        val themePreference = PreferencesStore
            .get(applicationContext)
            .loadSettings()

        // If dynamic color is available and the preference is true, apply dynamic colors
        if (Theme.isMaterialYouAvailable() && themePreference.dynamicThemeEnabled) {
            // Colors are applied before super.onCreate so the dynamic palette is in place before
            // any views are created.
            DynamicColors.applyToActivityIfAvailable(this)
        }

        super.onCreate(savedInstanceState)

        // savedInstanceState is null only on a fresh launch, not on recreation such as rotation,
        // so these steps run once per launch.
        if (savedInstanceState == null) {
            scope.launch {
                AppUsageTracker.recordAppOpen(this@MainActivity)
            }

            // The delay is timed on the main looper, then the scheduling work moves onto the IO
            // scope.
            Handler(Looper.getMainLooper()).postDelayed({
                scope.launch {
                    DailySummaryScheduler.checkAndScheduleSummary(this@MainActivity)
                }
            }, 1000L)
        }

        setContent {
            NextGPApp(preferences, this@MainActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        val repository = RaceDataSync.get(applicationContext)
        // Scheduling runs on every resume except while the data sync reports LOADING.
        if (repository.stateFlow.value != SyncState.LOADING) {
            scope.launch { RaceNotificationScheduler.schedule(applicationContext) }
        }
    }
}
