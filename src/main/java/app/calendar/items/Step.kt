package app.calendar.items

import app.domain.RaceAndStepPair

/**
 * Calendar list item representing a single step.
 *
 * @property pair The [RaceAndStepPair] of the step.
 * @property siblingsIds Ids of the step's siblings.
 */
data class Step(
    val pair: RaceAndStepPair,
    val siblingsIds: ArrayList<Any>,
) : ListItem()
