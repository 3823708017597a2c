/*
 * Opens a screen chosen by mode using context. Mode 0 shows the app's notification settings, mode
 * 1 shows a web page through ACTION_VIEW, and any other mode delegates to SettingsClickListener
 * and returns its result.
 */
package app.settings2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import core.SettingsClickListener

class SettingsIntentAction(val context: Context, val mode: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity,
                // and EXTRA_APP_PACKAGE with the package name selects this app's settings page.
                val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)

                this.context.startActivity(intent, null)
                Unit
            }

            1 -> {
                // The page opens in whatever app handles ACTION_VIEW for that URI. If none is
                // installed, startActivity throws ActivityNotFoundException.
                context.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://www.digitalcitizen.life/stop-huawei-from-closing-apps-when-you-lock-screen/")
                    ),
                    null
                )
                Unit
            }

            else -> {
                // Mode 2 opens the exact-alarm permission screen.
                SettingsClickListener(this.context, 0).onClick(null)
            }
        }
    }

}
