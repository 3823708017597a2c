/*
 * Tests the month calendar over sample races shifted into the current month, with the default zone
 * set to UTC-10. setUp shifts the sample and turns on past events so earlier days keep their
 * races. The test waits for the repository to load and then taps day numbers. It checks one day
 * with the empty message and one whose only race is the moved practice, then opens that race's
 * card in a stub detail route.
 */
package app.calendar.sync

import android.content.Context
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import app.prefs.RaceRepository
import app.race.syncSample
import com.drasara.nextgp_f1motogp.ScreenRule
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The month calendar on the races synced from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RaceCalendarScreenTest {
    @get:Rule val rule = ScreenRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This is captured before setUp changes the default zone, so tearDown can put it back.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // UTC-10: the Malaysian practice of Friday 09:45 UTC starts on Thursday there.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Honolulu"))
        // The sample's Friday 18 December 2026 becomes the 16th of this month.
        runBlocking { syncSample(context, ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 18), YearMonth.now().atDay(16))) }
        // commit writes the setting synchronously, so it is stored before the screen reads it;
        // with past events shown, the 15th still lists its races later in the month.
        PreferencesStore.get(context).preferences.edit().putBoolean("showPastEvents", true).commit()
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    @Test
    fun aDayShowsItsRacesByLocalDateOrTheEmptyMessageAndACardOpensTheDetail() {
        val repository = RaceRepository.DEFAULT_PREFS.get(context)
        rule.compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, "calendar") {
                composable("calendar") { RaceCalendarScreen(navController, repository) }
                composable("detail/{raceId}?raceType={raceType}&siblingIds={siblingIds}",
                    listOf(navArgument("raceType") { nullable = true }, navArgument("siblingIds") { nullable = true })) {
                    Text("detail " + it.arguments?.getString("raceId"))
                }
            }
        }
        // Robolectric's main looper is paused, so each poll idles it to run the posted loading
        // work until the repository holds races.
        rule.compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); repository.racesWithSteps.value.isNotEmpty() }
        // The 20th falls after the shifted weekend, which runs from the 16th to the 18th in UTC,
        // so it shows the empty message.
        rule.compose.onNodeWithText("20").performClick()
        rule.compose.onNodeWithText("No session this week").assertExists()
        // The 15th holds only the Malaysian practice that UTC-10 moves to Thursday, so the Bahrain
        // race must not be listed.
        rule.compose.onNodeWithText("15").performClick()
        rule.compose.onNodeWithText("F1 Bahrain Grand Prix").assertDoesNotExist()
        rule.compose.onNodeWithText("MGP Malaysian Grand Prix").performClick()
        // The stub route prints the raceId it received, which proves the card navigated with the
        // right id.
        rule.compose.onNodeWithText("detail motogp-2026-22").assertExists()
    }
}
