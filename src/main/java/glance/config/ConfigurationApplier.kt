package glance.config

import android.app.Activity
import androidx.glance.state.GlanceStateDefinition
import com.google.android.gms.internal.play_billing.s1_2
import app.race.notify.h1_2
import app.race.notify.s
import y5.c_2
import y5.k0_2

class ConfigurationApplier(
    stateSource: Any?,
    @JvmField
    val glanceId: c_2?,
    @JvmField
    val instance: k0_2,
    @JvmField
    val activity: Activity,
) {
    @JvmField
    val stateHolder: h1_2 = s.A(stateSource)

    suspend fun apply() {
        // This throws IllegalStateException before any result is set or state is written, so a
        // null id leaves the activity untouched.
        checkNotNull(glanceId) { "Cannot apply configuration in a null GlanceId" }
        activity.setResult(Activity.RESULT_OK, activity.intent)
        @Suppress("UNCHECKED_CAST")
        val factory = instance.b as GlanceStateDefinition<Any?>
        // Writes the edited state back before the widget is refreshed
        s1_2.S(activity, factory, glanceId) { stateHolder.value }
        instance.d(activity, glanceId)
        // Finishing comes last, so the OK result is already set when the widget update runs.
        activity.finish()
    }
}
