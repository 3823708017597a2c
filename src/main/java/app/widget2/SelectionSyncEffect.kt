/*
 * Applies the single widget's stored configuration to its screen state when run as a suspend
 * effect. Each list is replaced by a new list with the selection flag recomputed, so writing the
 * MutableState value notifies Compose.
 */
package app.widget2

import androidx.compose.runtime.MutableState
import app.domain.RaceType
import app.domain.StepType
import app.ui5.ItemSelection
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The single widget's configuration screen effect: marks the stored sport and session type in the
 * screen's lists (only the equal entry stays selected; a null choice leaves its list as it is) and
 * sets the "last session" flag. [completion] is the coroutine continuation the decompiled call
 * hands the effect's constructor (null there); the effect doesn't use it.
 */
class SelectionSyncEffect(
    private val raceType: RaceType?,
    private val step: StepType?,
    private val favorites: Boolean,
    private val raceItems: MutableState<List<ItemSelection>>,
    private val stepItems: MutableState<List<ItemSelection>>,
    private val show: MutableState<Boolean>,
    @Suppress("unused") private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Example: for entries A, B and C with raceType equal to B, only B ends up selected, and
        // any earlier selection on A or C is cleared.
        if (raceType != null) raceItems.value = raceItems.value.map { it.withSelected(it.obj == raceType) }
        if (step != null) stepItems.value = stepItems.value.map { it.withSelected(it.obj == step) }
        // Written on every run, even when both choices are null.
        show.value = favorites
    }
}
