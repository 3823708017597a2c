package app.race.database

/**
 * When no entries are stored, the list is empty rather than null.
 */
data class StandingHasEntriesDatabaseModel(
    val standing: StandingDatabaseModel,
    val entries: List<StandingEntryDatabaseModel>
)
