/*
 * Records when onboarding finished, in the preferences file that PreferencesStore exposes. The
 * companion, built on SafeLazy with the constructor, is how callers obtain an instance.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.time.LocalDateTime

/** When onboarding was finished, kept in the app's preferences file. */
class OnboardingHistory(context: Context) {
    companion object : SafeLazy<OnboardingHistory, Context>(::OnboardingHistory)

    val completedAt = StoredDateTime(PreferencesStore.get(context).preferences, "onboarding_completed_at")

    /** A local date and time stored as its ISO text under [key]. */
    class StoredDateTime(private val preferences: SharedPreferences, private val key: String) {
        /**
         * Stores the ISO text from LocalDateTime.toString. The edit extension applies the change
         * asynchronously by default.
         */
        fun set(value: LocalDateTime) = preferences.edit { putString(key, value.toString()) }
    }
}
