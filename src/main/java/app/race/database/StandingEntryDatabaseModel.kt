package app.race.database

/**
 * One standing row. Only id, name and standingId are never null.
 */
data class StandingEntryDatabaseModel(
    val id: Int,
    val parentName: String?,
    val name: String,
    val countryCode: String?,
    val color: String?,
    val position: Int?,
    val races: Int?,
    val points: Float?,
    val diff: Float?,
    val poles: Int?,
    val wins: Int?,
    val podiums: Int?,
    val fastestLaps: Int?,
    val hatTricks: Int?,
    var standingId: String
)
