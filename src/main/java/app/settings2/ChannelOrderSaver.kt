/*
 * Saves settings to the preferences store when it is invoked as a suspend function with a
 * coroutine scope. The constructor overload decides the mode. Passing the store first selects mode
 * 0, which saves the names of the selected channels as one string set under "channels". Passing
 * the list first selects any other mode, which saves each race type's list position under its own
 * key. In both modes each element is cast to the type its mode expects, so a list holding anything
 * else throws ClassCastException when the saver is invoked.
 */
package app.settings2

import app.domain.ChannelCode
import app.domain.RaceType
import app.prefs.PreferencesStore
import kotlinx.coroutines.CoroutineScope

// mode 0 stores the channel selection, mode 1 the order of the race types
internal class ChannelOrderSaver private constructor(
    private val mode: Int,
    private val store: PreferencesStore,
    private val channels: List<*>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The store-first argument order selects mode 0, the channel-name set.
     */
    constructor(store: PreferencesStore, channels: List<*>) : this(0, store, channels)

    /**
     * The list-first argument order selects mode 1, the per-race-type order keys.
     */
    constructor(channels: List<*>, store: PreferencesStore) : this(1, store, channels)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                // Converting to a set first drops duplicate entries, so each channel name is
                // stored once; an empty list stores an empty set.
                val channelCodes = channels.toSet()
                val sharedPreferences = store.preferences
                val channelNames = channelCodes.map { (it as ChannelCode).name }.toSet()
                val editor = sharedPreferences.edit()
                // The value is written with the editor call matching its runtime type
                val value: Any = channelNames
                when (value) {
                    is String -> editor.putString("channels", value)
                    is Int -> editor.putInt("channels", value)
                    is Long -> editor.putLong("channels", value)
                    is Boolean -> editor.putBoolean("channels", value)
                    is Float -> editor.putFloat("channels", value)
                    else -> {
                        if (value !is Set<*>) {
                            throw IllegalArgumentException("generic type not handle " + Set::class.java.name)
                        }
                        editor.putStringSet("channels", channelNames)
                    }
                }
                editor.apply()
            }

            else -> {
                // Each race type's position becomes its stored order. For example, a list of two
                // types writes "0" under order_ plus the first key and "1" under order_ plus the
                // second. An empty list writes nothing.
                for ((index, channel) in channels.withIndex()) {
                    val raceType = channel as RaceType
                    val preferences = store.preferences
                    val key = "order_" + raceType.key
                    val value: Any = index.toString()
                    // A new editor is opened and applied for each entry, so every position is
                    // committed on its own.
                    val editor = preferences.edit()
                    if (value is String) {
                        editor.putString(key, value)
                    } else {
                        if (value !is Set<*>) {
                            throw IllegalArgumentException("generic type not handle " + String::class.java.name)
                        }
                        editor.putStringSet(key, value as Set<String>)
                    }
                    editor.apply()
                }
            }
        }
    }
}
