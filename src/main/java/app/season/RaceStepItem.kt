/*
 * Renders a session as a full-size RaceItem without a countdown. items must hold pairs whose first
 * value is a race, since the detail ids are taken with casts that throw on any other element.
 */
package app.season

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.ui.RaceItem

/** A session row of a day page; the detail's pager covers the races of the page's [items]. */
@Composable
fun RaceStepItem(scope: NavHostController, race: RaceDomainModel, step: RaceStepDomainModel, items: List<*>) {
    RaceItem(scope, race, step, null, items.map { ((it as Pair<*, *>).first as RaceDomainModel).id }, isCompact = false, showCountdown = false)
}
