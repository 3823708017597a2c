package com.drasara.nextgp_f1motogp.repository

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.preference.PreferenceManager
import com.drasara.nextgp_f1motogp.Application
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.database.RaceDatabase
import com.drasara.nextgp_f1motogp.database.asDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceType
import com.drasara.nextgp_f1motogp.network.RaceNetworkService
import com.drasara.nextgp_f1motogp.network.asDatabaseModel
import com.drasara.nextgp_f1motogp.worker.notify.NotifyAlarmManager
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The [RaceRepository] class represents a repository for managing and retrieving race data between the [RaceDatabase] and the [RaceNetworkService] services.
 */
object RaceRepository {

    init {
        Timber.d("RaceRepository init")
    }

    internal lateinit var database: RaceDatabase
    internal val STATUS: MutableLiveData<ApiStatus> =
        MutableLiveData(ApiStatus.DONE)

    internal val FEATURE_DISCOVERY_READY: MutableLiveData<Boolean> =
        MutableLiveData(false)

    /**
     * Starts as null so that no query runs until refreshItemsFromDatabase posts Unit.
     */
    private val loadTrigger = MutableLiveData<Unit>(null)
    /**
     * Each trigger re-runs the query with the current time and enabled race types.
     * distinctUntilChanged drops reloads that yield an equal list.
     */
    val items: LiveData<List<RaceDomainModel>> = loadTrigger.switchMap {
        if (it == Unit) loadRaceListLiveData() else null
    }.distinctUntilChanged()

    /**
     * Must run before any database access, because database is lateinit and reading it earlier
     * throws.
     */
    operator fun invoke(context: Context): RaceRepository {
        Timber.d("RaceRepository invoke")
        database = RaceDatabase.getInstance(context)
        refreshItemsFromDatabase()
        return this
    }

    val status: LiveData<ApiStatus> get() = STATUS

    val featureDiscoveryReady: LiveData<Boolean> get() = FEATURE_DISCOVERY_READY

    fun refreshItemsFromDatabase() {
        loadTrigger.postValue(Unit)
    }

    /**
     * Private method to load a list of races from the database as LiveData.
     * It retrieves races that will take place from the current date and enabled race types.
     *
     * @return A LiveData object containing a list of `RaceDomainModel` objects.
     */
    private fun loadRaceListLiveData(): LiveData<List<RaceDomainModel>> {
        Timber.d("Reloading data from database")
        return database.dao.getRacesWithStepsLiveData(
            LocalDateTime.now(),
            RaceType.enabledValues(Application.applicationContext())
        ).map {
            it.asDomainModel()
        }
    }

    /**
     * Loads a list of race objects to notify based on the specified race types.
     *
     * @param raceTypes An array of race types to filter the races by.
     * @return The list of race objects to be notified.
     */
    suspend fun loadRaceListToNotify(raceTypes: Array<RaceType>): List<RaceDomainModel> {
        return database.dao.getRacesWithStepsToNotify(LocalDateTime.now(), raceTypes)
            .asDomainModel()
    }

    /**
     * Loads a race by its ID from the database.
     *
     * @param id The ID of the race to load.
     * @return The race with the specified ID, or `null` if no race is found.
     */
    suspend fun loadRace(id: String): RaceDomainModel? {
        return database.dao.getRaceById(id)?.asDomainModel()
    }

    /**
     * Fetches data from an API asynchronously.
     *
     * @param context The application context.
     * @param showErrorToast Optional. Specifies whether to display an error toast if the data fetching fails. Defaults to `false`.
     * @param reThrow Optional. Specifies whether to re-throw the exception if the data fetching fails. Defaults to `false`.
     * @throws Exception If an error occurs during the data fetching process and `reThrow` is set to `true`.
     */
    suspend fun fetchDataFromApi(
        context: Context,
        showErrorToast: Boolean = false,
        reThrow: Boolean = false
    ) {
        // A second call returns at once while a previous fetch still shows LOADING.
        if (STATUS.value == ApiStatus.LOADING) {
            return
        }
        Timber.d("Reloading data from network")
        withContext(Dispatchers.IO) {
            // Starts one request per enabled race type before awaiting any of them, so they run
            // concurrently. A type printing as "ABC" requests "abc.json".
            val servicesList = RaceType.enabledValues(context).map { raceType ->
                RaceNetworkService.service.getRaceListAsync("${raceType.toString().lowercase()}.json")
            }

            val sharedPref =
                PreferenceManager.getDefaultSharedPreferences(context)
            STATUS.postValue(ApiStatus.LOADING)
            try {
                val entities = servicesList.awaitAll().flatten().asDatabaseModel()
                Timber.d("Found ${entities.size} races to insert")
                // Deleting and reinserting in one transaction means a failure mid-way keeps the
                // previous races.
                database.runInTransaction {
                    database.dao.deleteAllRaces()
                    database.dao.insertRace(*entities.map { it.race }
                        .toTypedArray())
                    Timber.d("Inserted races")

                    // Steps are inserted after their races, each given its parent race id first.
                    for (raceWithStep in entities) {
                        raceWithStep.raceSteps.forEach { raceStep ->
                            raceStep.raceId = raceWithStep.race.id
                            database.dao.insertRaceStep(raceStep)
                        }
                    }
                }
                Timber.d("Inserted race steps")
                // Records a successful sync time only, formatted as RFC 1123.
                val last_api_call = sharedPref.edit()
                last_api_call.putString(
                    "last_network_sync_date",
                    OffsetDateTime.now(ZoneId.systemDefault())
                        .format(DateTimeFormatter.RFC_1123_DATE_TIME)
                )
                last_api_call.apply()
                // Keeps LOADING for one more second before reporting DONE.
                delay(1000)
                STATUS.postValue(ApiStatus.DONE)
            } catch (e: Exception) {
                // ERROR is shown only when there are no cached races to display. Otherwise the
                // stale list stays and the status returns to DONE.
                if (items.value.isNullOrEmpty()) {
                    STATUS.postValue(ApiStatus.ERROR)
                } else {
                    STATUS.postValue(ApiStatus.DONE)
                }
                Timber.e(e)
                if (showErrorToast) {
                    // A Toast has to be shown from the main thread.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, R.string.error_fetch, Toast.LENGTH_LONG)
                            .show()
                    }
                }
                if (reThrow) {
                    throw e
                }
            } finally {
                // Runs whether the fetch succeeded, failed or is rethrowing, so alarms and feature
                // discovery always proceed.
                NotifyAlarmManager.initAlarms(context)

                FEATURE_DISCOVERY_READY.postValue(true)
            }
        }
    }
}
