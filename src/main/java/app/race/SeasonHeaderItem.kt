/*
 * A list item marking the start of a season, carrying its year as text.
 */
package app.race

data class SeasonHeader(val year: String) : ListItem()
