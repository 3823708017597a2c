/*
 * Launches the whole main activity on the shifted sample, toggles options in the customize menu,
 * and checks both the stored setting and what the lists then show. Setup marks onboarding as done
 * so the activity opens past the onboarding pages, and gives the package manager an icon for the
 * drawer header. Menu changes reach the preferences asynchronously. So each step waits either on
 * the store or on a scroll that succeeds, idling the main looper on every poll.
 */
package app.ui3

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.domain.ScheduleLayout
import app.prefs.PreferencesStore
import app.race.syncSampleIntoThisWeek
import com.drasara.nextgp_f1motogp.MainActivity
import com.drasara.nextgp_f1motogp.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The top bar's customize menus of the schedule tabs change what the tabs show. */
@RunWith(RobolectricTestRunner::class)
class CustomizeMenusTest {
    /**
     * An empty rule, because the launched activity sets the compose content, not the test.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store get() = PreferencesStore.get(context)

    @Before
    fun setUp() {
        runBlocking { syncSampleIntoThisWeek(context) }
        store.preferences.edit().putBoolean("onboarding_done", true).commit()
        // The drawer's header shows the app's icon, which Robolectric's package manager lacks.
        shadowOf(context.packageManager).setApplicationIcon(context.packageName, context.applicationInfo.loadIcon(context.packageManager))
    }

    /**
     * Matches the vertically scrolling list by its scroll-to-index action and its vertical scroll
     * range.
     */
    private val list = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    /**
     * Polls for up to five seconds, idling the main looper before each check so posted work runs.
     */
    private fun waitFor(done: () -> Boolean) = compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    @Test
    fun theListMenuShowsPastEvents() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText(context.getString(R.string.customize)).performClick()
            compose.onNodeWithText(context.getString(R.string.filters_show_past_event_title)).performClick()
            waitFor { store.loadSettings().showPastEvents }
            // Customize is clicked again before the list is scrolled.
            compose.onNodeWithText(context.getString(R.string.customize)).performClick()
            // A failed scroll throws; runCatching turns that into a retry until the past race is
            // found in the list.
            waitFor { runCatching { compose.onNode(list).performScrollToNode(hasText("MGP Thailand Grand Prix")) }.isSuccess }
        }
    }

    @Test
    fun theWeekendMenuSavesTheLayoutAndTheWeekRuleOnlyOutsideTabs() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // Several nodes carry the schedule title, and the last one is clicked.
            compose.onAllNodesWithText(context.getString(R.string.schedule_title)).onLast().performClick()
            compose.onNodeWithText(context.getString(R.string.customize)).performClick()
            compose.onNodeWithText(context.getString(R.string.filters_schedule_current_week_only_title)).performClick()
            // Waiting for false shows the click turned the rule off, so it was on before.
            waitFor { !store.loadSettings().scheduleCurrentWeekOnly }
            // The tab now lists the sessions of the weeks after this one too.
            waitFor { runCatching { compose.onNode(list).performScrollToNode(hasText("F1 Saudi Arabian Grand Prix")) }.isSuccess }
            compose.onNodeWithText(ScheduleLayout.TABS.name).performClick()
            waitFor { store.loadSettings().scheduleLayout == ScheduleLayout.TABS }
            // In the tabs layout the week rule is shown on and can't be changed.
            val weekRule = hasText(context.getString(R.string.filters_schedule_current_week_only_title))
            waitFor { compose.onAllNodes(weekRule and isNotEnabled()).fetchSemanticsNodes().isNotEmpty() }
            // A click on the disabled switch leaves both stored values as they were, as the
            // assertions below check.
            compose.onNode(weekRule).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(store.loadSettings().scheduleCurrentWeekOnly)
            assertEquals(ScheduleLayout.TABS, store.loadSettings().scheduleLayout)
        }
    }
}
