/*
 * Each call adds one Sentry breadcrumb in the lifecycle category: the activity's simple class name
 * followed by " created".
 */
package hooks

import android.app.Activity
import io.sentry.Sentry

/** Runs first in an activity's onCreate: the creation is recorded for crash reports. */
object ActivityHooks {
    fun onCreate(activity: Activity) {
        Sentry.addBreadcrumb("${activity.javaClass.simpleName} created", "lifecycle")
    }
}
