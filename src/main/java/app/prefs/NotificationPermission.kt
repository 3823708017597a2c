/*
 * Holds the check for whether notifications may be posted, plus the switch that sets every sport's
 * reminder flag in one go.
 */
package app.prefs

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.domain.RaceType
import androidx.core.content.ContextCompat

/** Android 13 and later ask the user before an app may post notifications. */
fun canPostNotifications(context: Context): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

/** Turns the session notifications of every sport on or off at once. */
fun saveNotificationsEnabled(context: Context, enabled: Boolean) {
    val store = PreferencesStore.get(context)
    val editor = store.preferences.edit()
    // Every sport writes into one editor, and apply runs once, so the change is stored as a single
    // batch without blocking the caller.
    RaceType.ordered().forEach { store.setRaceNotificationEnabled(it, enabled, editor) }
    editor.apply()
}
