/*
 * Drives the race list screen in a two-route navigation host over races synced and shifted so the
 * sample's busiest week is the current one. The detail route is plain text showing the received
 * raceId and raceType, so a card click can be checked by its text. Tests wait for a card before
 * checking, because the list fills after the first frame. The pull-to-refresh test empties the
 * database first, so the empty state shows and only the swipe can fill it again.
 */
package app.race

import android.content.Context
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import app.domain.RaceType
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import com.drasara.nextgp_f1motogp.ScreenRule
import com.drasara.nextgp_f1motogp.database.RaceDatabase
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The season list tab on the races synced from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RaceListScreenTest {
    @get:Rule val rule = ScreenRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = runBlocking { syncSampleIntoThisWeek(context) }

    private fun showList() = rule.compose.setContent {
        val navController = rememberNavController()
        NavHost(navController, "list") {
            composable("list") { navController.RaceListScreen(RaceRepository.DEFAULT_PREFS.get(context), RaceDataSync.get(context)) }
            // The pattern and its nullable query arguments must match what the list navigates to,
            // or the click would reach no destination.
            composable(
                "detail/{raceId}?raceType={raceType}&siblingIds={siblingIds}",
                listOf(navArgument("raceType") { nullable = true }, navArgument("siblingIds") { nullable = true }),
            ) {
                Text("detail " + it.arguments?.getString("raceId") + " " + it.arguments?.getString("raceType"))
            }
        }
    }

    /**
     * Polls for up to five seconds until some node carries exactly this text, and fails the test
     * on timeout.
     */
    private fun waitFor(text: String) = rule.compose.waitUntil(5_000) {
        rule.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Gives a node's horizontal position in the root, used to compare tab order from left to
     * right. It fails if no node or several nodes carry the text.
     */
    private fun x(text: String) = rule.compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.x

    @Test
    fun theTabsFollowTheSportOrderAndACardOpensItsDetail() {
        // The sports' order keys put MotoGP before F1; the leading page shows both.
        PreferencesStore.get(context).preferences.edit().putString("order_motogp", "1").putString("order_f1", "2").commit()
        showList()
        waitFor("MGP Malaysian Grand Prix")
        // MotoGP ordered 1 and F1 ordered 2 must give the tabs All, MGP, F1 from left to right.
        assertTrue(x("All") < x("MGP") && x("MGP") < x("F1"))
        rule.compose.onNodeWithText("MGP Malaysian Grand Prix").assertExists()
        rule.compose.onNodeWithText("F1").performClick()
        // Selecting the F1 tab must filter the MotoGP cards out.
        rule.compose.onNodeWithText("MGP Malaysian Grand Prix").assertDoesNotExist()
        rule.compose.onNodeWithText("F1 Bahrain Grand Prix").performClick()
        // Matched as a substring because the detail text also carries the race type after the id.
        rule.compose.onNodeWithText("detail f1-2026-23", substring = true).assertExists()
        // The tab is kept for the next visit.
        assertEquals(RaceType.F1, PreferencesStore.get(context).loadSettings().lastListSportTab)
    }

    @Test
    fun pastRacesAreLeftOutAndThisWeeksAreMarked() {
        // The past-events switch that brings them back is tested through its menu (CustomizeMenusTest).
        showList()
        waitFor("F1 Bahrain Grand Prix")
        // Thailand is a past race in the shifted sample, and past events are off by default, so
        // its card is absent.
        rule.compose.onNodeWithText("MGP Thailand Grand Prix").assertDoesNotExist()
        // The unmerged tree finds the badge text inside a card's merged semantics. Several cards
        // can carry it, so the first one is taken.
        rule.compose.onAllNodesWithText("This weekend", useUnmergedTree = true).onFirst().assertExists()
    }

    @Test
    fun pullingTheListDownSyncsAgain() {
        val dao = RaceDatabase.getInstance(context).raceDao()
        runBlocking { dao.deleteAll() }
        showList()
        rule.compose.onNodeWithText("Nothing to show yet").assertExists()
        // The drag starts at 40% of the height and ends at the bottom edge, which is long enough
        // to trigger the refresh.
        rule.compose.onRoot().performTouchInput { swipeDown(startY = height * 0.4f, endY = height.toFloat()) }
        rule.compose.waitUntil(5_000) {
            // Idling the main looper on each poll lets the refresh's main-thread work run while
            // the test waits.
            shadowOf(Looper.getMainLooper()).idle()
            // Twenty years back covers every race the refresh stores.
            runBlocking { dao.getRacesWithStepsToNotify(RaceType.entries.toTypedArray(), LocalDateTime.now().minusYears(20)) }.isNotEmpty()
        }
    }
}
