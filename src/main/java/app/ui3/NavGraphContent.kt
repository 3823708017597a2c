package app.ui3

import android.os.BaseBundle

import androidx.lifecycle.a1
import androidx.navigation.NavHostController

import app.detail.DayRaceList
import app.detail.RaceDetailScreen
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import app.race.RaceListContent
import app.racetype.RaceTypeScreen
import app.weekend.RaceWeekendPage
import app.weekend.RaceWeekendViewModel

import com.drasara.nextgp_f1motogp.repository.MainRepository
import app.prefs.RaceRepository
import com.drasara.nextgp_f1motogp.repository.RaceTypeRepository

import app.compose.x7_2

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
     * The repositories are stored in first/second order with variant 1. Variant 1 casts them back
     * in that order.
     */
    constructor(
        raceTypeRepository: RaceTypeRepository,
        mainRepository: MainRepository,
        navController: NavHostController
    ) : this(raceTypeRepository, navController, mainRepository, 1)

    /**
     * Stores raceRepository first with variant 0, so the argument order differs from the other
     * constructor.
     */
    constructor(
        navController: NavHostController,
        raceRepository: RaceRepository,
        mainRepository: MainRepository
    ) : this(raceRepository, navController, mainRepository, 0)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (variant) {
            0 -> {
                val raceRepository = first as RaceRepository
                val mainRepository = second as MainRepository
                // Only p3 is used here, and it must be the composer.
                val composer = p3 as l1.m_2
                // Each repository's stability is shifted into its own three-bit slot by argument
                // position: raceRepository by 3 and mainRepository by 6.
                RaceListContent(
                    navController,
                    raceRepository,
                    mainRepository,
                    composer,
                    (RaceRepository.`$stable` shl 3) or (MainRepository.`$stable` shl 6)
                )
                return Unit
            }

            1 -> {
                val raceTypeRepository = first as RaceTypeRepository
                val mainRepository = second as MainRepository
                val backStackEntry = p2 as t6.i_2
                val composer = p3 as l1.m_2
                var raceType: RaceType? = null
                // A missing bundle or key leaves raceType null. A name that is not a RaceType
                // constant makes valueOf throw IllegalArgumentException.
                val arguments: BaseBundle? = backStackEntry.A.a()
                if (arguments != null) {
                    val raceTypeName = arguments.getString("raceType")
                    if (raceTypeName != null) {
                        raceType = RaceType.valueOf(raceTypeName)
                    }
                }
                // The repositories are the first two arguments here, so the shifts are 0 and 3.
                val changed = RaceTypeRepository.`$stable` or (MainRepository.`$stable` shl 3)
                RaceTypeScreen(raceTypeRepository, mainRepository, navController, raceType, composer, changed)
                return Unit
            }

            2 -> {
                val raceRepository = first as RaceRepository
                val snackbarHostState = second as x7_2
                val backStackEntry = p2 as t6.i_2
                val composer = p3 as l1.m_2
                val entryState: w6.c_2 = backStackEntry.A
                val arguments: BaseBundle? = entryState.a()
                val raceId: String? = arguments?.getString("raceId")
                val typeArguments: BaseBundle? = entryState.a()
                val raceTypeName: String? = typeArguments?.getString("raceType")
                val raceType: RaceType? = if (raceTypeName != null) RaceType.valueOf(raceTypeName) else null

                var race: RaceDomainModel? = null
                // A race is looked up only when both the id and the type are present. Otherwise
                // race stays null and the detail screen receives null.
                if (raceId != null && raceType != null) {
                    val composerImpl = composer as l1.r_2
                    composerImpl.Y(-1045817434)
                    for (item in bf.p_2.r(raceRepository.races, composerImpl).value as Iterable<*>) {
                        val candidate = item as RaceDomainModel
                        // Ids are matched together with raceType, and the first match in list
                        // order wins.
                        if (candidate.id == raceId && candidate.raceType == raceType) {
                            race = candidate
                            break
                        }
                    }
                    composerImpl.p(false)
                } else {
                    val composerImpl = composer as l1.r_2
                    composerImpl.Y(-1045645074)
                    composerImpl.p(false)
                }
                RaceDetailScreen(navController, snackbarHostState, race, composer, 560)
                return Unit
            }

            3 -> {
                // Variants 3 and 4 are built through the primary constructor with the race list as
                // first.
                val races = first as ArrayList<*>
                val snackbarHostState = second as x7_2
                val page = p2 as Int
                val composer = p3 as l1.m_2
                // The page must be a valid index into races, or this throws.
                val race = races[page] as RaceDomainModel
                val raceId = race.id
                // Without a store owner this throws instead of building the view model.
                val owner: a1 = q6.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras: p6.c_2 =
                    if (owner is androidx.lifecycle.j_2) owner.d() else p6.a_2.b
                RaceWeekendPage(
                    rf.a_2.g0(RaceWeekendViewModel::class, owner, raceId, null, extras, composer) as RaceWeekendViewModel,
                    navController,
                    snackbarHostState,
                    race,
                    composer,
                    0
                )
                return Unit
            }

            else -> {
                val races = first as ArrayList<*>
                val days = second as List<*>
                val page = p2 as Int
                val composer = p3 as l1.m_2

                // Pair every race with its sessions that fall on the day of the current page
                val entries = ArrayList<Pair<RaceDomainModel, RaceStepDomainModel>>()
                for (item in races) {
                    val race = item as RaceDomainModel
                    val steps: Iterable<*> = race.steps
                    val daySteps = ArrayList<RaceStepDomainModel>()
                    for (stepItem in steps) {
                        val step = stepItem as RaceStepDomainModel
                        // Sessions without a date/time are skipped.
                        val time: OffsetDateTime? = step.dateTime(false)
                        // Only the day of year is compared, not the year. A session on that
                        // day-of-year in any year matches.
                        val dayOfYear: Int? = time?.dayOfYear
                        if (dayOfYear != null) {
                            val day = (days[page] as Number).toInt()
                            if (dayOfYear == day) {
                                daySteps.add(step)
                            }
                        }
                    }
                    // A race with several sessions that day contributes one pair per session.
                    val pairs = daySteps.map { Pair(race, it) }
                    entries.addAll(pairs)
                }
                val sortedEntries = entries.sortedWith(e4.e_2(17))

                val composerImpl = composer as l1.r_2
                // The content lambda is rebuilt only when h reports a change in either value or
                // nothing is stored yet. Otherwise the stored one is reused.
                val changed = composerImpl.h(sortedEntries) or composerImpl.h(navController)
                var content = composerImpl.L()
                if (changed || content == l1.l.a) {
                    content = DayRaceList(sortedEntries, navController, 1)
                    composerImpl.j0(content)
                }
                @Suppress("UNCHECKED_CAST")
                rf.a_2.e(
                    null, null, null, null, null, null, false, null,
                    content as (Any?) -> Unit, composerImpl, 0, 511
                )
                return Unit
            }
        }
    }
}
