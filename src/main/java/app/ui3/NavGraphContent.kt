/*
 * Renders one navigation destination or one pager page, choosing the screen by the integer variant
 * given to the primary constructor. The untyped slots first and second hold whatever that variant
 * needs, such as repositories, a snackbar host, a race list or a list of days. invoke casts them
 * back, so a wrong pairing fails with ClassCastException at composition time. invoke receives a
 * scope, a back stack entry or page index, the composer and a changed mask, and each branch reads
 * only the arguments it needs before calling a composable. Only variants 0 and 1 have secondary
 * constructors; the others are built through the primary one.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.calendar.sync.ListContent
import app.calendar.ui2.RaceDetailSection
import app.calendar.ui2.ThemeViewModel
import app.detail.RaceDetailScreen
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import app.lists.StandingsScreen
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.StandingsWidgetLoader
import app.race.RaceListScreen

import java.time.OffsetDateTime

/**
 * Navigation destinations and pager pages, chosen by [variant].
 */
class NavGraphContent(
    val first: Any?,
    val navController: NavHostController,
    val second: Any?,
    val variant: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Standings destination: the widget loader goes in first and the sync object in second, under
     * variant 1.
     */
    constructor(
        raceTypeRepository: StandingsWidgetLoader,
        mainRepository: RaceDataSync,
        navController: NavHostController
    ) : this(raceTypeRepository, navController, mainRepository, 1)

    /**
     * Race list destination: variant 0, with the race repository in first.
     */
    constructor(
        navController: NavHostController,
        raceRepository: RaceRepository,
        mainRepository: RaceDataSync
    ) : this(raceRepository, navController, mainRepository, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scopeArg: Any?, entryOrPageArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Any variant above 3 falls into the day-list branch, so a new variant needs its own case
        // before the else.
        when (variant) {
            0 -> {
                val raceRepository = first as RaceRepository
                val mainRepository = second as RaceDataSync
                // Only composerArg is used here, and it must be the composer.
                val composer = composerArg as Composer
                (@Composable { navController.RaceListScreen(raceRepository, mainRepository) } as (Composer, Int) -> Unit)(composer, 0)
                return Unit
            }

            1 -> {
                val raceTypeRepository = first as StandingsWidgetLoader
                val mainRepository = second as RaceDataSync
                val backStackEntry = entryOrPageArg as NavBackStackEntry
                val composer = composerArg as Composer
                var raceType: RaceType? = null
                val arguments = backStackEntry.arguments
                if (arguments != null) {
                    val raceTypeName = arguments.getString("raceType")
                    if (raceTypeName != null) {
                        // valueOf throws IllegalArgumentException when the stored name matches no
                        // RaceType constant. Missing arguments or a missing key leave raceType
                        // null, and StandingsScreen then receives null as its initial type.
                        raceType = RaceType.valueOf(raceTypeName)
                    }
                }
                val initialRaceType = raceType
                (@Composable {
                    StandingsScreen(mainRepository, raceTypeRepository, navController, initialRaceType)
                } as (Composer, Int) -> Unit)(composer, 0)
                return Unit
            }

            2 -> {
                val raceRepository = first as RaceRepository
                val snackbarHostState = second as SnackbarHostState
                val backStackEntry = entryOrPageArg as NavBackStackEntry
                val composer = composerArg as Composer
                val arguments = backStackEntry.arguments
                // If either route argument is absent, the race lookup is skipped and the detail
                // screen receives a null race.
                val raceId: String? = arguments?.getString("raceId")
                val raceTypeName: String? = arguments?.getString("raceType")
                val raceType: RaceType? = if (raceTypeName != null) RaceType.valueOf(raceTypeName) else null

                var race: RaceDomainModel? = null
                if (raceId != null && raceType != null) {
                    // Each branch opens a replace group with its own key. The collectAsState
                    // subscription then lives only in the lookup branch, and a switch between
                    // branches replaces the group instead of misaligning slots.
                    composer.startReplaceGroup(-1045817434)
                    val races = (@Composable { raceRepository.racesWithSteps.collectAsState() } as (Composer, Int) -> State<List<RaceDomainModel>>)(composer, 0)
                    // The first race whose id and type both match wins. For example, id "5"
                    // present under two types resolves to the one matching the route's type, and
                    // no match leaves race null.
                    for (candidate in races.value) {
                        if (candidate.id == raceId && candidate.type == raceType) {
                            race = candidate
                            break
                        }
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1045645074)
                    composer.endReplaceGroup()
                }
                val detailRace = race
                (@Composable { RaceDetailScreen(navController, snackbarHostState, detailRace) } as (Composer, Int) -> Unit)(composer, 560)
                return Unit
            }

            3 -> {
                // Pager page for a single race: the page index selects from the race list, so page
                // must be below its size or the get throws.
                val races = first as ArrayList<*>
                val snackbarHostState = second as SnackbarHostState
                val page = entryOrPageArg as Int
                val composer = composerArg as Composer
                val race = races[page] as RaceDomainModel
                val raceId = race.id
                // Without a ViewModelStoreOwner in the composition, this throws rather than
                // creating a ViewModel with nowhere to be stored.
                val owner: ViewModelStoreOwner = (@Composable { LocalViewModelStoreOwner.current } as (Composer, Int) -> ViewModelStoreOwner?)(composer, 0)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // Owners that provide default creation extras pass them on; any other owner gets
                // empty extras.
                val extras: CreationExtras =
                    if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                (@Composable {
                    // The ViewModel is keyed by raceId, so each page's race gets its own
                    // ThemeViewModel within the same owner instead of all pages sharing one.
                    RaceDetailSection(
                        viewModel(ThemeViewModel::class, owner, raceId, null, extras),
                        navController,
                        snackbarHostState,
                        race
                    )
                } as (Composer, Int) -> Unit)(composer, 0)
                return Unit
            }

            else -> {
                // Day page: second holds day-of-year numbers, and the page index selects one of
                // them.
                val races = first as ArrayList<*>
                val days = second as List<*>
                val page = entryOrPageArg as Int
                val composer = composerArg as Composer

                // Pair every race with its sessions that fall on the day of the current page
                val entries = ArrayList<Pair<RaceDomainModel, RaceStepDomainModel>>()
                for (item in races) {
                    val race = item as RaceDomainModel
                    val steps: Iterable<*> = race.steps
                    val daySteps = ArrayList<RaceStepDomainModel>()
                    for (stepItem in steps) {
                        val step = stepItem as RaceStepDomainModel
                        // Steps whose dateTime(false) is null never appear on any page.
                        val time: OffsetDateTime? = step.dateTime(false)
                        val dayOfYear: Int? = time?.dayOfYear
                        if (dayOfYear != null) {
                            // Example: days = [120, 121] and page 1 give day 121, so a step whose
                            // time falls on the 121st day of the year is kept.
                            val day = (days[page] as Number).toInt()
                            if (dayOfYear == day) {
                                daySteps.add(step)
                            }
                        }
                    }
                    // Each kept step becomes its own pair with the race, so a race with two
                    // sessions on that day adds two rows.
                    val pairs = daySteps.map { Pair(race, it) }
                    entries.addAll(pairs)
                }
                // The day's sessions in the order they start.
                val sortedEntries = entries.sortedWith(compareBy { it.second.dateTime(false) })

                // The content lambda is rebuilt only when changed reports a change in either value
                // or nothing is stored yet. Otherwise the stored one is reused.
                val changed = composer.changed(sortedEntries) or composer.changed(navController)
                var content = composer.rememberedValue()
                if (changed || content == Composer.Empty) {
                    // ListContent receives the sorted pairs and the controller with variant 1. The
                    // result serves as the LazyColumn's item-building lambda.
                    content = ListContent(sortedEntries, navController, 1)
                    composer.updateRememberedValue(content)
                }
                val listContent = content as (LazyListScope) -> Unit
                (@Composable { LazyColumn(content = listContent) } as (Composer, Int) -> Unit)(composer, 0)
                return Unit
            }
        }
    }
}
