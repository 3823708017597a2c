package app.settings2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.google.android.gms.internal.measurement.d5_2

class SettingsIntentAction(val context: Context, val mode: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
                // EXTRA_APP_PACKAGE selects this app's notification page.
                val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)

                this.context.startActivity(intent, null)
                af.d0_2.a
            }

            1 -> {
                // Starting this activity throws ActivityNotFoundException if no installed app
                // handles VIEW for the link.
                context.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://www.digitalcitizen.life/stop-huawei-from-closing-apps-when-you-lock-screen/")
                    ),
                    null
                )
                af.d0_2.a
            }

            else -> {
                // Unlike the other modes, this one returns whatever d5_2.i returns.
                d5_2.i(this.context)
            }
        }
    }

}
