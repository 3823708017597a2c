package app.prefs

import app.race.database.RaceHasStepsDatabaseModel
import app.domain.RaceType
import timber.log.Timber

/**
 * RaceInserter
 *
 * @property race List<RaceType>?
 * @property repository RaceDataSync
 * @property raceArray Array<RaceHasStepsDatabaseModel>
 */
class RaceInserter(
    private val race: List<RaceType>?,
    private val repository: RaceDataSync,
    private val raceArray: Array<RaceHasStepsDatabaseModel>,
) {

    /**
     * insertRaces
     *
     * Deletes the stored races of the given types (all when null), then inserts the races and
     * each of their steps linked to its race.
     */
    suspend fun insertRaces() {
        if (race == null) {
            repository.database.raceDao().deleteAll()
        } else {
            race.forEach { raceType ->
                repository.database.raceDao().deleteByType(raceType)
            }
        }
        // Races go in before steps, since each step takes its raceId from its race object.
        repository.database.raceDao().insertRaceAndStep(*raceArray.map { it.race }.toTypedArray())
        Timber.i("Inserted races")
        for (raceTable in raceArray) {
            for (raceStep in raceTable.raceSteps) {
                // Steps are inserted one by one. A race with no steps adds none.
                raceStep.raceId = raceTable.race.id
                repository.database.raceDao().insertRaceStep(raceStep)
            }
        }
    }
}
