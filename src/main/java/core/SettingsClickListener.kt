/*
 * Click listener that opens a system settings screen chosen by type. Type 0 opens the exact-alarm
 * permission screen, and any other value opens this app's notification settings.
 */
package core

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View

class SettingsClickListener(private val context: Context, private val type: Int) : View.OnClickListener
{
    override fun onClick(view: View?) = when(type) {
        0   -> { // alarms permission
                // The NEW_TASK flag lets startActivity work when the context is not an Activity.
                context.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }

        else -> { // notifications permission
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).run {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)

                    context.startActivity(this, null)
                }
            }
    }

}
