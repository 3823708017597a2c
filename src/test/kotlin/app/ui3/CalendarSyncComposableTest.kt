/*
 * Opens the calendar sync screen through a navigation route and reads the feed link it copies to
 * the clipboard. Setup syncs the sample with no date shift and sets premium on before any screen
 * opens. open starts the host at the given path, so its query arguments reach the screen.
 * copiedLink waits for the copy button, scrolls to it, clicks it and returns the clipboard's first
 * item. Expected links are built from RaceService.BASE_URL, so they follow any change of the base
 * address.
 */
package app.ui3

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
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
import app.network.RaceService
import app.prefs.RaceRepository
import app.race.syncSample
import com.drasara.commons.ui.premium.PremiumState
import com.drasara.nextgp_f1motogp.ScreenRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The calendar sync route builds the feed link of one race and of a whole championship. */
@RunWith(RobolectricTestRunner::class)
class CalendarSyncComposableTest {
    @get:Rule
    val rule = ScreenRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        runBlocking { syncSample(context, 0) }
        PremiumState.set(true)
    }

    private fun open(path: String) = rule.compose.setContent {
        val nav = rememberNavController()
        // The start destination is the path itself, so its query string supplies raceId and
        // raceType. Both are nullable, so the bare route opens with neither.
        NavHost(nav, path) {
            composable(
                "calendarSync?raceId={raceId}&raceType={raceType}",
                listOf(
                    navArgument("raceId") { type = NavType.StringType; nullable = true },
                    navArgument("raceType") { type = NavType.StringType; nullable = true },
                ),
            ) {
                // CalendarSyncComposable returns composable content, invoked by hand with the
                // destination scope, the back stack entry, the current composer and 0 as the
                // changed flags.
                CalendarSyncComposable(RaceRepository.DEFAULT_PREFS.get(context), nav, remember { SnackbarHostState() }, 2)(this, it, currentComposer, 0)
            }
        }
    }

    private fun copiedLink(): String {
        rule.compose.waitUntil(5_000) { rule.compose.onAllNodesWithText("Copy the link").fetchSemanticsNodes().isNotEmpty() }
        // Scrolls the button into view before clicking, so the click lands on a laid-out node.
        rule.compose.onNodeWithText("Copy the link").performScrollTo().performClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        return clipboard.primaryClip!!.getItemAt(0).text.toString()
    }

    @Test
    fun oneRaceGetsItsOwnFeed() {
        open("calendarSync?raceId=f1-2026-23&raceType=F1")
        // A single race gives a feed path built from sport, season and race id.
        assertEquals("${RaceService.BASE_URL}ics/f1/2026/f1-2026-23.ics", copiedLink())
    }

    @Test
    fun aChampionshipGetsTheFeedOfTheChosenSessions() {
        open("calendarSync")
        rule.compose.onNodeWithText("Championship").performClick()
        rule.compose.onNodeWithText("F1").performClick()
        rule.compose.onNodeWithText("Sessions").performClick()
        rule.compose.onNodeWithText("RACE").performClick()
        // A whole championship limited to race sessions gives one file named after the sport and
        // the session type.
        assertEquals("${RaceService.BASE_URL}ics/f1_race.ics", copiedLink())
    }
}
