/*
 * Shows one snackbar on the given host state and suspends until it is dismissed or its action is
 * tapped, so the calling coroutine waits through the whole display.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.drasara.nextgp_f1motogp.R
import kotlinx.coroutines.CoroutineScope

/**
 * Settings snackbar. Mode 0 offers to open the system notification settings,
 * any other mode shows the settings_copy_not_enough_sport message.
 */
class NotificationSnackbarJob(
    private val mode: Int,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) {

    /**
     * SnackbarHostState shows one snackbar at a time, so a call made while another is visible
     * waits its turn.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        if (mode == 0) {
            // Long snackbar whose action opens the app's notification settings.
            val message = context.resources.getString(R.string.settings_notification_snackbar_title)
            val action = context.resources.getString(R.string.settings_notification_snackbar_action)
            val result = snackbarHostState.showSnackbar(
                message = message,
                actionLabel = action,
                duration = SnackbarDuration.Long,
            )
            // A timeout or a swipe yields Dismissed, and then nothing is opened.
            if (result == SnackbarResult.ActionPerformed) {
                // NEW_TASK is needed because context may not be an Activity, and EXTRA_APP_PACKAGE
                // points the settings screen at this app.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }
                context.startActivity(intent, null)
            }
        } else {
            // Short message without an action.
            val message = context.resources.getString(R.string.settings_copy_not_enough_sport)
            // The result is ignored because this snackbar has no action.
            snackbarHostState.showSnackbar(message = message, duration = SnackbarDuration.Short)
        }
    }
}
