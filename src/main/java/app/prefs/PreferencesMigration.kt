package app.prefs

import io.sentry.config.a_2
import m5.PrefsSource
import mi.SessionState
import o5.PreferenceKey
import o5.PreferenceSet

/**
 * Holds two coroutine bodies: one that stops listening for preference changes,
 * and one that copies shared preferences into a preference set.
 */
class PreferencesMigration(
    val store: PreferencesStore? = null,
    val listener: PreferenceChangeContext? = null,
) {

    // Run when the observed flow finishes; the collector and cause are not used.
    suspend fun onCompletion(collector: SessionState<*, *>, cause: Throwable?) {
        // Throws if store is null.
        store!!.getPreferences().unregisterOnSharedPreferenceChangeListener(listener)
    }

    // Copies every included shared preference whose key is not already present in newPreferences.
    suspend operator fun invoke(oldPreferences: PrefsSource, newPreferences: PreferenceSet): Any? {
        // Keys are compared by name only, so an existing key blocks migration whatever its stored
        // type.
        val existingKeys = newPreferences.asMap().keys.map { it.name }

        // A null includeKeys lets every key through, because the safe call yields null and null !=
        // false. Set values are copied with toSet.
        val migrated = oldPreferences.sharedPreferences.all
            .filterKeys { key ->
                oldPreferences.includeKeys?.contains(key) != false
            }
            .mapValues { (_, value) ->
                when (value) {
                    is Set<*> -> value.toSet()
                    else -> value
                }
            }.filterKeys { key ->
                key !in existingKeys
            }

        val builder = newPreferences.mutableCopy()
        for ((key, value) in migrated) {
            // Values of any other type match no branch and are skipped without error.
            when (value) {
                is Boolean -> builder.set(a_2.k(key), value)
                is Float -> builder.set(PreferenceKey(key), value)
                is Int -> builder.set(PreferenceKey(key), value)
                is Long -> builder.set(PreferenceKey(key), value)
                is String -> builder.set(a_2.d0(key), value)
                is Set<*> -> builder.set(a_2.e0(key), value as Set<String>)
            }
        }

        return builder.snapshot()
    }
}
