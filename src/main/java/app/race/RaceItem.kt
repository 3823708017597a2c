/*
 * A list item that wraps a single race domain model for the race list.
 */
package app.race

import app.domain.RaceDomainModel

data class Race(val race: RaceDomainModel) : ListItem()
