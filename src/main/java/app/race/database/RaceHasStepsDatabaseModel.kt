package app.race.database

/**
 * Groups a race row with the step rows that belong to it.
 */
data class RaceHasStepsDatabaseModel(
    val race: RaceDatabaseModel,
    val raceSteps: List<RaceStepDatabaseModel>
)
