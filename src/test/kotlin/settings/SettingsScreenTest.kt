package settings

import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.domain.RaceType
import app.prefs.PreferencesStore
import com.drasara.nextgp_f1motogp.ScreenRule
import com.drasara.nextgp_f1motogp.resetProcessSingletons
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sportsettings.SettingsRoute

/** The settings screen shows the stored values, a tap stores a new one, a sport opens its own settings. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val rule = ScreenRule()

    @Test
    fun rowsShowAndChangeTheStoredSettingsAndASportOpensItsSettings() {
        resetProcessSingletons()
        val store = PreferencesStore.get(ApplicationProvider.getApplicationContext())
        rule.compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, "settings") {
                composable("settings") { PremiumSettingsSection(navController) }
                composable("settings_sport?raceType={raceType}") { entry ->
                    SettingsRoute(RaceType.valueOf(entry.arguments!!.getString("raceType")!!), navController, SnackbarHostState())
                }
            }
        }
        rule.compose.onNodeWithText("Daily").assertExists()
        // The first switch on the screen is the week start's.
        val monday = { rule.compose.onAllNodes(isToggleable(), useUnmergedTree = true)[0] }
        monday().assertIsOn()
        rule.compose.onNodeWithText("Week starts on Monday").performClick()
        rule.compose.waitUntil(5_000) { !store.loadSettings().mondayFirstDayOfWeek }
        rule.compose.waitUntil(5_000) { runCatching { monday().assertIsOff() }.isSuccess }

        rule.compose.onNodeWithText("Formula 1").performScrollTo().performClick()
        rule.compose.onNodeWithText("Practice reminders").assertExists()
        rule.compose.onNodeWithText("Show this sport").performClick()
        rule.compose.waitUntil(5_000) { !store.loadSettings().isRaceTypeEnabled(RaceType.F1) }
        assertFalse(store.loadSettings().isRaceTypeEnabled(RaceType.F1))
        assertEquals(true, store.loadSettings().isRaceTypeEnabled(RaceType.MOTOGP))
    }
}
