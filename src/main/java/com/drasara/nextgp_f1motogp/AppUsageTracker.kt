/*
 * Updates two keys in the shared preferences on each call, so every call counts as one open.
 */
package com.drasara.nextgp_f1motogp

import android.content.Context
import androidx.core.content.edit
import app.prefs.PreferencesStore

/** Counts the fresh opens of the app and keeps the time of the last one in the app's preferences. */
object AppUsageTracker {
    const val KEY_OPEN_COUNT = "app_open_count"
    const val KEY_LAST_OPEN = "app_last_open"

    fun recordAppOpen(context: Context) {
        val preferences = PreferencesStore.get(context).preferences
        preferences.edit {
            // A missing count reads as 0, so the first call stores 1. The time is wall-clock
            // milliseconds since the epoch.
            putInt(KEY_OPEN_COUNT, preferences.getInt(KEY_OPEN_COUNT, 0) + 1)
            putLong(KEY_LAST_OPEN, System.currentTimeMillis())
        }
    }
}
