/*
 * Tests the standings tab over the sample standings, on a tall screen. open composes
 * StandingsScreen for one sport under the stored settings. shownInOrder waits for the rows to
 * load, keeps the given names that are shown and sorts them by their top edge. The tests compare
 * those lists for unpaid and premium users, check that the chosen tab is saved, and check the
 * empty text for a sport with no standings.
 */
package app.lists

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import app.domain.RaceType
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.StandingsWidgetLoader
import app.race.syncSample
import app.ui.ThemeDefaults
import com.drasara.commons.ui.premium.PremiumState
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.ScreenRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import screens.rememberSettings

/** The standings tab over the standings synced from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class StandingsScreenTest {
    @get:Rule val rule = ScreenRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        runBlocking { syncSample(context, 0) }
    }

    private fun open(raceType: RaceType) = rule.compose.setContent {
        CompositionLocalProvider(ThemeDefaults.LOCAL provides rememberSettings(PreferencesStore.get(context)).value) {
            // The NavHostController is built directly from the context, since these tests never
            // navigate.
            StandingsScreen(RaceDataSync.get(context), StandingsWidgetLoader.get(context), NavHostController(context), raceType)
        }
    }

    /** The names shown, top to bottom, once the first of them shows (the rows load off the main thread). */
    private fun shownInOrder(vararg names: String) = names.also {
        // It waits for the name passed second, which in every call here is the expected leader.
        // For example, the first call waits for "Lena Hartmann".
        rule.compose.waitUntil(5_000) { rule.compose.onAllNodesWithText(names[1]).fetchSemanticsNodes().isNotEmpty() }
    }.filter {
        // Names with no node are dropped. Unpaid F1 keeps Lena Hartmann, Marco Bellini and Tom
        // Ashford, and drops Yuki Sato.
        rule.compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty()
    }.sortedBy { rule.compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }

    @Test
    fun eachSportTabListsItsStandingsInPositionOrderWithStatsOfTheLeaderOnlyWhenUnpaid() {
        open(RaceType.F1)
        // Unpaid: the first three rows, and the statistics of the first row alone.
        assertEquals(listOf("Lena Hartmann", "Marco Bellini", "Tom Ashford"),
            shownInOrder("Tom Ashford", "Lena Hartmann", "Yuki Sato", "Marco Bellini"))
        rule.compose.onNodeWithText("#1").assertExists()
        // The wins label appears exactly once, so only the first row shows its statistics.
        assertEquals(1, rule.compose.onAllNodesWithText(context.getString(R.string.standing_wins)).fetchSemanticsNodes().size)
        rule.compose.onNodeWithText(context.getString(R.string.motogp_title)).performClick()
        // waitForIdle lets the tab switch and its saved preference settle before the next rows are
        // read.
        rule.compose.waitForIdle()
        assertEquals(listOf("Alex Moreno", "Luca Ferri", "Jonas Weber"),
            shownInOrder("Jonas Weber", "Alex Moreno", "Hugo Martin", "Luca Ferri"))
        // Opening a tab stores it as the last standings tab.
        assertEquals(RaceType.MOTOGP, PreferencesStore.get(context).loadSettings().lastStandingSportTab)
        // Back on the first tab, that tab is the one saved again.
        rule.compose.onNodeWithText(context.getString(R.string.f1_title)).performClick()
        rule.compose.waitForIdle()
        assertEquals(RaceType.F1, PreferencesStore.get(context).loadSettings().lastStandingSportTab)
    }

    @Test
    fun withPremiumEveryRowShowsWithItsStatistics() {
        PremiumState.set(true)
        // The finally block resets the process-wide flag, so premium cannot leak into other tests.
        try {
            open(RaceType.F1)
            assertEquals(listOf("Lena Hartmann", "Marco Bellini", "Tom Ashford", "Yuki Sato", "Pierre Lambert"),
                shownInOrder("Pierre Lambert", "Lena Hartmann", "Tom Ashford", "Yuki Sato", "Marco Bellini"))
            // The wins label appears five times, once for each of the five rows.
            assertEquals(5, rule.compose.onAllNodesWithText(context.getString(R.string.standing_wins)).fetchSemanticsNodes().size)
        } finally {
            PremiumState.set(false)
        }
    }

    @Test
    fun aSportWithNoStandingsShowsTheEmptyListText() {
        // F2 is enabled in the stored settings before composing, so the screen opens with that
        // sport enabled.
        PreferencesStore.get(context).setRaceEnabled(RaceType.F2, true)
        open(RaceType.F2)
        // The screen shows the empty-list text once loading finds no rows.
        rule.compose.waitUntil(5_000) {
            rule.compose.onAllNodesWithText(context.getString(R.string.emptyList)).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
