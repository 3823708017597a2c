/*
 * Tests the race weekend detail route and its results sheet over the sample data, synced with no
 * date shift. setUp fixes the zone to UTC and stores a French-only channel choice with past events
 * shown. race reads a stored race from the database, and WithPreferences provides preferences that
 * are reloaded whenever they change, as the app's root does. openDetail hosts
 * DetailRouteComposable under the app's detail pattern, while showSection composes
 * RaceDetailSection directly for a given race. The sheet tests set the process-wide premium flag
 * before composing.
 */
package app.calendar.ui2

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import app.domain.RaceDomainModel
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.race.database.toDomain
import app.race.syncSample
import app.ui.ThemeDefaults
import app.ui3.DetailRouteComposable
import com.drasara.commons.ui.premium.PremiumState
import com.drasara.nextgp_f1motogp.ScreenRule
import com.drasara.nextgp_f1motogp.database.RaceDatabase
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import screens.rememberSettings

/** The race weekend detail of races synced from the stand-in server, and its results sheet. */
@RunWith(RobolectricTestRunner::class)
class RaceDetailTest {
    @get:Rule
    val rule = ScreenRule()
    private val compose: AndroidComposeTestRule<*, *> get() = rule.compose
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so the store is looked up on each use instead of being held by the test instance.
     */
    private val store get() = PreferencesStore.get(context)

    @Before
    fun setUp() {
        // The user's zone differs from every track's, so track time shows other hours.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // A shift of 0 keeps the sample's own dates, so the ids and sessions below are as stored.
        runBlocking { syncSample(context, 0) }
        // The user follows the French channels only; past races stay listed whatever the date.
        store.preferences.edit().putStringSet("channels", setOf("FR")).putBoolean("showPastEvents", true).commit()
    }

    /**
     * The !! makes the test fail if the id was not synced.
     */
    private fun race(id: String) = runBlocking { RaceDatabase.getInstance(context).raceDao().findRaceById(id)!!.toDomain() }

    /** The root's preferences: reloaded whenever a preference changes, as the app's root does. */
    @Composable
    private fun WithPreferences(content: @Composable () -> Unit) =
        CompositionLocalProvider(ThemeDefaults.LOCAL provides rememberSettings(store).value, content = content)

    /**
     * The given path becomes the start destination, so the detail opens directly, with its
     * arguments parsed from that path.
     */
    private fun openDetail(path: String) = compose.setContent {
        WithPreferences {
            val nav = rememberNavController()
            NavHost(nav, path) {
                composable(
                    "detail/{raceId}?raceType={raceType}&siblingIds={siblingIds}",
                    listOf(
                        navArgument("raceType") { type = NavType.StringType; nullable = true },
                        navArgument("siblingIds") { type = NavType.StringType; nullable = true },
                    ),
                ) {
                    // The route object is invoked the way NavHost calls content: with this
                    // AnimatedContentScope, the back stack entry, the current composer and a
                    // changed mask of 0.
                    DetailRouteComposable(nav, remember { SnackbarHostState() }, RaceRepository.DEFAULT_PREFS.get(context), RaceDataSync.get(context))(this, it, currentComposer, 0)
                }
            }
        }
    }

    @Test
    fun theDetailListsTheSessionsInOrderWithTheChosenChannelsAndSwitchesToTrackTime() {
        val race = race("f1-2026-22")
        openDetail("detail/f1-2026-22?raceType=F1")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Abu Dhabi Grand Prix").fetchSemanticsNodes().isNotEmpty() }
        val titles = listOf("Practice 1", "Practice 2", "Qualifying", "Race")
        // Each title's top y position in the root. For example, [120, 300, 480, 660] equals its
        // sorted copy, so the sessions appear top to bottom in order.
        val tops = titles.map { compose.onNodeWithText(it, substring = true).fetchSemanticsNode().positionInRoot.y }
        assertEquals(tops.sorted(), tops)
        // Only the channels of the chosen country are listed.
        assertTrue(compose.onAllNodesWithText("Canal+", substring = true).fetchSemanticsNodes().isNotEmpty())
        // A channel outside the chosen set must be absent.
        assertEquals(0, compose.onAllNodesWithText("RTS 2", substring = true).fetchSemanticsNodes().size)

        val qualifying = race.steps.first { it.id == "f1-2026-22-qualifying" }
        // false formats the time in the user's zone and true in the track's zone; the two strings
        // differ because UTC is not the track's zone.
        val userTime = qualifying.formatTime(context, false)
        val trackTime = qualifying.formatTime(context, true)
        // Qualifying, the second practice and the race start at the same hour.
        fun shown(time: String) = compose.onAllNodesWithText(time).fetchSemanticsNodes().size
        // Before the switch, the shared hour shows three times in user time and never in track
        // time.
        assertEquals(listOf(3, 0), listOf(shown(userTime), shown(trackTime)))
        compose.onNodeWithText("Track time").performClick()
        // The toggle writes the preference, and WithPreferences reloads it, so the screen
        // recomposes; the test waits for that recomposition.
        compose.waitUntil(5_000) { shown(trackTime) == 3 }
        assertEquals(0, shown(userTime))
        // The choice is persisted in the store, not only shown on screen.
        assertTrue(store.loadSettings().showTrackTime)
    }

    @Test
    fun anUnknownRaceShowsTheUnknownRaceText() {
        openDetail("detail/nope?raceType=F1")
        // An id with no stored race still composes the route, which shows the not-found text.
        compose.onNodeWithText("This race could not be found").assertIsDisplayed()
    }

    private fun showSection(race: RaceDomainModel) = compose.setContent {
        WithPreferences {
            RaceDetailSection(ThemeViewModel(), rememberNavController(), remember { SnackbarHostState() }, race)
        }
    }

    @Test
    fun theSummarySheetShowsTheServedResultsToAPremiumUserAndThePaywallButtonOtherwise() {
        PremiumState.set(true)
        showSection(race("f1-2026-22"))
        // Tapping the qualifying session opens its summary sheet.
        compose.onNodeWithText("Qualifying", substring = true).performScrollTo().performClick()
        // The summary loads asynchronously, so the test waits for a name from the results before
        // checking the lap time.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Marco Bellini", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("1:22.845").assertIsDisplayed()
        // The flag is turned off while the sheet is open; the sheet reacts to it, swapping the
        // results for the paywall button.
        PremiumState.set(false)
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Unlock every feature").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, compose.onAllNodesWithText("1:22.845").fetchSemanticsNodes().size)
    }

    @Test
    fun aSessionTheServerHasNoSummaryForShowsTheNoResultsState() {
        PremiumState.set(true)
        // Bahrain's sessions are marked as summarised, but the server has no summary file for them.
        val bahrain = race("f1-2026-23").let { r -> r.copy(steps = r.steps.map { it.copy(hasSummary = true) }) }
        showSection(bahrain)
        compose.onNodeWithText("Qualifying", substring = true).performScrollTo().performClick()
        // The empty state must appear within five seconds of opening the sheet.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("No results for this session").fetchSemanticsNodes().isNotEmpty() }
    }
}
