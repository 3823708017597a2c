/*
 * Refreshes the stored race list of every placed list widget, then redraws them. For each Glance
 * id it reads the widget's configuration from its state and turns the stored race and step type
 * codes into enums. When both lists are non-empty, it runs WidgetContent.loadRaces and saves the
 * results as JSON strings under raceListKey. Any exception stops the whole pass and is only
 * logged, so later widgets are not refreshed and updateAll is skipped.
 */
package app.widget

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import app.domain.RaceAndStepPair
import app.domain.RaceType
import app.domain.StepType
import com.drasara.nextgp_f1motogp.ui.widget.list.ListWidgetReceiver
import kotlinx.serialization.json.Json
import timber.log.Timber

class WidgetDataLoader(
    private val context: Context,
    private val receiver: ListWidgetReceiver
) {
    suspend fun load() {
        try {
            // Obtenir les IDs du type concret
            val manager = GlanceAppWidgetManager(context)
            val ids = manager.getGlanceIds(WidgetContent::class.java)

            ids.forEach { glanceId ->
                val prefs = receiver.glanceAppWidget.getAppWidgetState<Preferences>(context, glanceId)

                val rawRaceTypes: Set<String> = prefs[ListWidgetReceiver.raceTypeListKey] ?: emptySet()
                // Codes that no longer match a RaceType are silently dropped by mapNotNull.
                val raceTypeList = ArrayList(rawRaceTypes.mapNotNull { code ->
                    // Find la RaceType correspondante
                    RaceType.findByValue(context, code)
                })

                val rawStepTypes: Set<String> = prefs[ListWidgetReceiver.stepTypeListKey] ?: emptySet()
                val stepTypeList = ArrayList(rawStepTypes.mapNotNull { code ->
                    StepType.fromValue(code)
                })

                // Missing flags default to false, which means nothing extra is excluded.
                val excludeSprintRace = prefs[ListWidgetReceiver.excludeSprintRaceKey] ?: false

                val excludeOutsideCurrentWeek = prefs[ListWidgetReceiver.excludeOutsideCurrentWeekKey] ?: false

                // If either list ends up empty, the widget's previously stored race list is left
                // unchanged.
                if (raceTypeList.isNotEmpty() && stepTypeList.isNotEmpty()) {
                    val races = WidgetContent.loadRaces(context, raceTypeList, stepTypeList, excludeSprintRace, excludeOutsideCurrentWeek)
                    updateAppWidgetState(context, glanceId) { state ->
                        // Pairs that fail to serialize are left out rather than failing the whole
                        // save. As a set, identical JSON strings collapse into one entry.
                        state[ListWidgetReceiver.raceListKey] = races.mapNotNull { pair ->
                            try {
                                Json.encodeToString(RaceAndStepPair.serializer(), pair)
                            } catch (e: Exception) {
                                Timber.e(e, "Failed to serialize RaceAndStepPair for glanceId: $glanceId. Item: $pair")
                                null
                            }
                        }.toSet()
                    }
                }
            }

            // Runs once after all ids, even when there are none, so every widget re-renders from
            // its updated state.
            WidgetContent.updateAll(context)

        } catch (e: Exception) {
            // Only the exception's string form is logged, not its stack trace.
            Timber.tag("ListWidget").e("Error loading data for widget : $e ")
        }
    }
}
