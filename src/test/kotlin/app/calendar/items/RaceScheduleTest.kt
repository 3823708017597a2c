/*
 * Tests the current week's schedule under Robolectric. setUp forces the default zone to UTC and
 * syncs sample races into this week. showSchedule hosts RaceSchedule in a NavHost whose stub
 * detail route prints the raceId and siblingIds it receives. Each test waits for a known race
 * title before it asserts anything.
 */
package app.calendar.items

import android.content.Context
import android.net.Uri
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import app.domain.ScheduleLayout
import app.prefs.PreferencesStore
import app.prefs.RaceRepository
import app.prefs.UserPreferences
import app.race.syncSampleIntoThisWeek
import app.ui.ThemeDefaults
import com.drasara.nextgp_f1motogp.ScreenRule
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The current week's sessions of the races synced from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RaceScheduleTest {
    @get:Rule val rule = ScreenRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This is captured when the test instance is built, before setUp changes the default, so
     * tearDown can restore the machine's zone.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() = runBlocking {
        // With UTC, the weekday and date each session falls on do not depend on the zone of the
        // machine running the tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // runBlocking makes the sync finish before any test composes the screen.
        syncSampleIntoThisWeek(context)
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /**
     * The preferences are passed as State so a test can replace them after composition; the screen
     * then recomposes under the new theme local.
     */
    private fun showSchedule(preferences: State<UserPreferences>) = rule.compose.setContent {
        val navController = rememberNavController()
        CompositionLocalProvider(ThemeDefaults.LOCAL provides preferences.value) {
            NavHost(navController, "weekend") {
                composable("weekend") { RaceSchedule(navController, RaceRepository.DEFAULT_PREFS.get(context)) }
                // The stub matches the app's detail pattern, with both query arguments nullable,
                // so a tap navigates here and the text shows which arguments arrived.
                composable("detail/{raceId}?raceType={raceType}&siblingIds={siblingIds}",
                    listOf(navArgument("raceType") { nullable = true }, navArgument("siblingIds") { nullable = true })) {
                    Text("detail " + it.arguments?.getString("raceId") + " " + it.arguments?.getString("siblingIds"))
                }
            }
        }
    }

    /**
     * waitUntil polls for up to five seconds and fails the test if the text never appears.
     */
    private fun waitFor(text: String) = rule.compose.waitUntil(5_000) {
        rule.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theWeekListsItsSessionsInTimeOrderAndATapOpensTheDetail() {
        showSchedule(mutableStateOf(PreferencesStore.get(context).loadSettings()))
        waitFor("MGP Malaysian Grand Prix")
        // The repository's races are read only once the screen shows them, so they are already
        // loaded.
        val races = RaceRepository.DEFAULT_PREFS.get(context).racesWithSteps.value
        // This week's two races, Friday to Sunday, and nothing of last week's or next month's.
        assertEquals(
            listOf("motogp-2026-22", "f1-2026-23", "f1-2026-23", "motogp-2026-22", "motogp-2026-22", "f1-2026-23", "motogp-2026-22", "f1-2026-23"),
            weekSessions(context, races).map { it.race.id },
        )
        // onFirst is needed because the title appears once per session, and the first row is the
        // earliest one.
        rule.compose.onAllNodesWithText("MGP Malaysian Grand Prix").onFirst().performClick()
        // The Uri encode and decode round trip gives back the plain array of both race ids, which
        // is what the decoded navigation argument holds.
        rule.compose.onNodeWithText("detail motogp-2026-22 " + Uri.decode(Uri.encode("[\"motogp-2026-22\",\"f1-2026-23\"]"))).assertExists()
    }

    @Test
    fun theTabsLayoutHasADayPageAndTheScrollLayoutCanShowLaterWeeks() {
        val settings = PreferencesStore.get(context).loadSettings()
        // This is the tabs layout with the current-week limit switched off, to show that the tabs
        // ignore it.
        val preferences = mutableStateOf(settings.copy(scheduleLayout = ScheduleLayout.TABS, scheduleCurrentWeekOnly = false))
        showSchedule(preferences)
        waitFor("MGP Malaysian Grand Prix")
        // The tabs layout keeps to the current week whatever the switch says: Friday to Sunday.
        val sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusDays(6)
        // Day tabs are labelled with the abbreviated weekday and the day of the month, so a Sunday
        // the 7th reads "Sun 7" in an English locale.
        rule.compose.onNodeWithText(DateTimeFormatter.ofPattern("EEE d").format(sunday)).performClick()
        rule.compose.onAllNodesWithText("Race", substring = true).onFirst().assertExists()
        // A race in a later week stays absent even though the week limit is off.
        rule.compose.onNodeWithText("F1 Saudi Arabian Grand Prix").assertDoesNotExist()
        // Copying from the loaded settings restores their stored layout, with only the week limit
        // off, and the schedule recomposes.
        preferences.value = settings.copy(scheduleCurrentWeekOnly = false)
        // The matcher picks the vertically scrollable list, which is the node that can scroll to
        // an index.
        val list = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        // performScrollToNode fails if no item matches, so this asserts that a later week's race
        // is listed.
        rule.compose.onNode(list).performScrollToNode(hasText("F1 Saudi Arabian Grand Prix"))
    }
}
