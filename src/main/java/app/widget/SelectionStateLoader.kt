package app.widget

import androidx.compose.runtime.MutableState
import app.domain.RaceType
import app.domain.StepType
import app.ui5.ItemSelection
import kotlinx.coroutines.CoroutineScope

/**
 * The list widget's configuration screen effect: marks the stored choices (sport keys, session
 * type values and the two flags) in the screen's states. WidgetListScreen.Content runs it again
 * whenever the stored values change.
 */
fun SelectionStateLoader(
    selectedRaceTypes: Set<String>,
    selectedStepTypes: Set<String>,
    excludeSprintRaces: Boolean,
    excludeOtherRaces: Boolean,
    raceTypes: MutableState<List<ItemSelection>>,
    stepTypes: MutableState<List<ItemSelection>>,
    excludeSprintRacesState: MutableState<Boolean>,
    excludeOtherRacesState: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    raceTypes.value = raceTypes.value.map { it.withSelected((it.obj as RaceType).key in selectedRaceTypes) }
    stepTypes.value = stepTypes.value.map { it.withSelected((it.obj as StepType).type in selectedStepTypes) }
    excludeSprintRacesState.value = excludeSprintRaces
    excludeOtherRacesState.value = excludeOtherRaces
}
