/*
 * Runs one of eight suspendable actions chosen by the integer case, each casting the three untyped
 * captured values to the types that case expects. The cases apply settings through ThemeViewModel,
 * write a theme or per-race-type notification settings through a preferences editor, serialize
 * race data under the list and single widget keys, and launch or copy values between holders. The
 * caller must pair each case number with arguments of matching types, or the cast fails with a
 * ClassCastException. Most cases return Unit, while the widget cases return the preferences object
 * they wrote to.
 */
package app.calendar.ui2

import android.content.Context
import app.domain.RaceAndNullableStepPair
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import app.domain.SystemTheme
import app.prefs.PreferencesStore
import app.ui5.ItemSelection
import com.google.android.gms.internal.measurement.a4_2
import com.drasara.nextgp_f1motogp.ui.widget.list.ListWidgetReceiver
import com.drasara.nextgp_f1motogp.ui.widget.single.SingleWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import app.race.notify.y0_2
import app.holder.a0_2
import app.holder.v0_2
import o5.b_2
import t6.i_2
import timber.log.Timber
import app.core.z_2
import u6.n_2
import x1.q_2
import y.p1_2

// Holds several coroutine bodies; resumeCase picks the one to run on the captured values.
class WidgetActionCoroutine(
    private val resumeCase: Int,
    private val scope: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?
) {
    /**
     * Casts to generic types such as List<RaceAndStepPair> are erased at runtime, so a wrong
     * element type only fails later, when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(i: Any?): Any? {
        return when (resumeCase) {
            0 -> {
                val themeViewModel = scope as ThemeViewModel
                // Always passes enabled = true, so this case can only switch the setting on;
                // ThemeViewModel marks itself Refreshing before its IO work starts.
                themeViewModel.updateSettings(firstArg as Context, secondArg as RaceDomainModel?, true)
                Unit
            }
            1 -> {
                scope as y0_2<Int?>
                firstArg as q_2<Int>
                secondArg as y0_2<p1_2>
                val value = scope.value
                // Nothing is written when the first holder's value is null.
                if (value != null) {
                    val color = secondArg.value.a.g()
                    firstArg.set(value, color)
                }
                Unit
            }
            2 -> {
                val coroutineScope = scope as CoroutineScope
                val sync = firstArg as z_2
                val receiver = secondArg as v0_2
                // The two launches differ only in the trailing case number, 1 and 2; UNDISPATCHED
                // runs each body on the current thread until its first suspension, so the first
                // starts before the second is launched.
                coroutineScope.launch(start = CoroutineStart.UNDISPATCHED, block = a0_2(sync, receiver, null, 1))
                coroutineScope.launch(start = CoroutineStart.UNDISPATCHED, block = a0_2(sync, receiver, null, 2))
            }
            3 -> {
                val prefsStore = scope as PreferencesStore
                val theme = secondArg as SystemTheme
                val edit = prefsStore.preferences().edit()
                edit.putString("theme", theme.name)
                edit.apply()
                a4_2.m(firstArg as Context)
                Unit
            }
            4 -> {
                val prefsStore = scope as PreferencesStore
                val raceType = firstArg as RaceType
                val receiverList = secondArg as ArrayList<ItemSelection<RaceType>>
                // Converting to a Set drops duplicate race types, so selections [A, A, B] are
                // written only for {A, B}.
                val selectedRaceTypes = ArrayList<RaceType>(receiverList.map { it.item }).toSet()

                val editor = prefsStore.preferences().edit()
                // first throws NoSuchElementException when no race setting matches raceType; this
                // source type's settings are the ones copied.
                val raceSetting = prefsStore.settings().raceSettings.first { it.raceType == raceType }

                // Copies the source type's notification flag and every one of its period entries
                // onto each selected type, including the source type itself if it was selected.
                for (newRaceType in selectedRaceTypes) {
                    prefsStore.saveNotificationEnabled(
                        raceType = newRaceType,
                        enabledNotification = raceSetting.enabledNotification,
                        editor = editor
                    )

                    for (periods in raceSetting.notificationPeriods) {
                        prefsStore.saveNotificationPeriods(
                            raceType = newRaceType,
                            stepType = periods.key,
                            periods = periods.value,
                            editor = editor
                        )
                    }
                }
                // All writes share one editor, so they are applied together in a single apply.
                editor.apply()
                Unit
            }
            5 -> {
                val sharedPrefs = (scope as b_2).g()
                val current = firstArg as List<app.domain.RaceAndStepPair>
                val appWidgetId = secondArg
                // mapNotNull drops each pair that fails to serialize, so one bad item shrinks the
                // stored set instead of aborting the whole write.
                val list = current.mapNotNull { pair ->
                    try {
                        Json.encodeToString(app.domain.RaceAndStepPair.serializer(), pair)
                    } catch (e: Exception) {
                        try {
                            Timber.a.d(e)
                        } catch (ex: Exception) {
                            Timber.a.b(ex, "ListWidgetReceiver_SERIALIZATION_ERROR: Failed to serialize RaceAndStepPair for glanceId: $appWidgetId. Item: $pair")
                        }
                        null
                    }
                }
                // Stored as a set of JSON strings, so two equal pairs encode to one string and are
                // kept once.
                sharedPrefs.e(ListWidgetReceiver.raceListKey, list.toSet())
                sharedPrefs
            }
            6 -> {
                val value = scope as y0_2<Set<i_2>>
                val update = firstArg as n_2
                val receiver = secondArg as q_2<i_2>
                // Passes each value of the first holder to update.b().c, skipping values already
                // in the list read from update.b() or in receiver.
                for (stepPair in value.value) {
                    if (!(update.b().e.t.value as List<i_2>).contains(stepPair) &&
                        !receiver.contains(stepPair)
                    ) {
                        update.b().c(stepPair)
                    }
                }
                Unit
            }
            else -> {
                val sharedPrefs = (scope as b_2).g()
                val nextRace = secondArg as RaceDomainModel?
                val pair = firstArg as RaceStepDomainModel?
                val safeJson = if (nextRace != null) {
                    try {
                        Json.encodeToString(RaceAndNullableStepPair.serializer(), RaceAndNullableStepPair(nextRace, pair))
                    } catch (e: Exception) {
                        Timber.a.d(e)
                        ""
                    }
                } else {
                    ""
                }
                sharedPrefs.e(
                    SingleWidgetReceiver.raceKey,
                    safeJson
                )
                sharedPrefs
            }
        }
    }
}
