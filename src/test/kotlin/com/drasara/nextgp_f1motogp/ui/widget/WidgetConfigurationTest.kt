package com.drasara.nextgp_f1motogp.ui.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.race.syncSampleIntoThisWeek
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.Preferences
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import app.domain.RaceAndNullableStepPair
import app.domain.RaceAndStepPair
import app.domain.RaceType
import app.domain.StandingDomainModel
import app.domain.StepType
import app.widget.WidgetContent
import app.widget.standing.StandingListWidget
import app.widget2.SingleWidget
import app.widget2.refreshSingleWidgets
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.ui.widget.list.ListWidgetConfigurationActivity
import com.drasara.nextgp_f1motogp.ui.widget.list.ListWidgetReceiver
import com.drasara.nextgp_f1motogp.ui.widget.single.SingleWidgetConfigurationActivity
import com.drasara.nextgp_f1motogp.ui.widget.single.SingleWidgetReceiver
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetConfigurationActivity
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetReceiver
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Each widget's configuration activity, started by the launcher for a placed widget,
 * shows its choices; saving stores them in the widget's state, returns RESULT_OK with the widget's
 * id, and the refresh broadcast fills the widget with the matching data. A widget whose choice
 * matches no race shows the empty state.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetConfigurationTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // The sample's races moved into this week, so the widgets' "next" sessions exist whatever the date.
        runBlocking { syncSampleIntoThisWeek(context) }
        // Glance runs widget updates as WorkManager sessions; the manifest's startup provider sets it up.
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer::class.java)
    }

    /** Places a widget of [receiver] with [id] and opens [activity] for it, as the launcher does. */
    private fun <A : Activity> configure(activity: Class<A>, receiver: Class<*>, id: Int): ActivityScenario<A> {
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(context, receiver) }
        shadowOf(AppWidgetManager.getInstance(context)).addInstalledProvider(info)
        shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(id, info)
        // The host's first update of the new widget (Glance records its receiver then).
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, receiver)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        shadowOf(Looper.getMainLooper()).idle()
        return ActivityScenario.launchActivityForResult(Intent(context, activity).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
    }

    private fun save(scenario: ActivityScenario<*>, id: Int) {
        // The save button is the screen's one button.
        rule.onNode(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        rule.waitUntil(10_000) { runCatching { scenario.result }.isSuccess }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals(id, scenario.result.resultData.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
    }

    /** The widget's state once [ready] holds (the refresh runs on the receivers' own scopes). */
    private fun state(widget: GlanceAppWidget, id: Int, ready: (Preferences) -> Boolean): Preferences = runBlocking {
        val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(id)
        var stored: Preferences = widget.getAppWidgetState(context, glanceId)
        repeat(100) {
            if (!ready(stored)) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); stored = widget.getAppWidgetState(context, glanceId) }
        }
        stored
    }

    @Test
    fun theListWidgetStoresSportsTypesAndFlagsAndListsTheMatchingSessions() {
        val scenario = configure(ListWidgetConfigurationActivity::class.java, ListWidgetReceiver::class.java, 11)
        rule.onNodeWithText(context.getString(R.string.f1_title)).performClick()
        rule.onNodeWithText(context.getString(R.string.motogp_title)).performClick()
        rule.onNodeWithText(context.getString(R.string.f1_title)).performClick()
        rule.onNodeWithText(context.getString(R.string.step_type_race)).performScrollTo().performClick()
        rule.onNodeWithText(context.getString(R.string.widget_config_exclude_sprint)).performScrollTo().performClick()
        save(scenario, 11)

        val stored = state(WidgetContent, 11) { it[ListWidgetReceiver.raceListKey] != null }
        assertEquals(setOf("motogp"), stored[ListWidgetReceiver.raceTypeListKey])
        assertEquals(setOf("race"), stored[ListWidgetReceiver.stepTypeListKey])
        assertEquals(true, stored[ListWidgetReceiver.excludeSprintRaceKey])
        assertEquals(false, stored[ListWidgetReceiver.excludeOutsideCurrentWeekKey])
        val races = stored[ListWidgetReceiver.raceListKey]!!.map { Json.decodeFromString(RaceAndStepPair.serializer(), it) }
        assertTrue(races.isNotEmpty())
        races.forEach {
            assertEquals(RaceType.MOTOGP, it.race.type)
            assertEquals(StepType.RACE, it.step.type)
            assertEquals(null, it.step.subtitle)
        }
    }

    @Test
    fun theSingleWidgetStoresOneSportAndTypeAndShowsItsRaceOrTheEmptyState() {
        val scenario = configure(SingleWidgetConfigurationActivity::class.java, SingleWidgetReceiver::class.java, 12)
        rule.onNodeWithText(context.getString(R.string.widget_config_sport_label)).performClick()
        rule.onNodeWithText(context.getString(R.string.f1_title)).performClick()
        rule.onNodeWithText(context.getString(R.string.widget_config_type_label)).performClick()
        rule.onNodeWithText(context.getString(R.string.step_type_qualifying)).performClick()
        save(scenario, 12)

        val stored = state(SingleWidget, 12) { !it[SingleWidgetReceiver.raceKey].isNullOrEmpty() }
        assertEquals("f1", stored[SingleWidgetReceiver.raceTypeKey])
        assertEquals("qualifying", stored[SingleWidgetReceiver.stepTypeKey])
        val shown = Json.decodeFromString(RaceAndNullableStepPair.serializer(), stored[SingleWidgetReceiver.raceKey]!!)
        assertEquals(RaceType.F1, shown.race.type)
        assertEquals(StepType.QUALIFYING, shown.step!!.type)
        assertTrue(texts(SingleWidget, stored).any { shown.race.title in it })

        // A sport with no race: the refresh stores no race and the widget shows the empty state.
        shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(14, AppWidgetManager.getInstance(context).getAppWidgetInfo(12))
        runBlocking {
            updateAppWidgetState(context, GlanceAppWidgetManager(context).getGlanceIdBy(14)) { it[SingleWidgetReceiver.raceTypeKey] = "wec" }
            refreshSingleWidgets(context, SingleWidgetReceiver())
        }
        val empty = state(SingleWidget, 14) { it[SingleWidgetReceiver.raceKey] != null }
        assertEquals("", empty[SingleWidgetReceiver.raceKey])
        assertEquals(listOf(context.getString(R.string.widget_list_empty)), texts(SingleWidget, empty))
    }

    @Test
    fun theStandingsWidgetStoresSportAndTypeAndLoadsTheStandings() {
        val scenario = configure(StandingListWidgetConfigurationActivity::class.java, StandingListWidgetReceiver::class.java, 13)
        rule.onNodeWithText("MOTOGP").performClick()
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("DRIVER"))
        rule.onNodeWithText("DRIVER").performClick()
        save(scenario, 13)

        val stored = state(StandingListWidget, 13) { it[StandingListWidgetReceiver.standingDataKey] != null }
        assertEquals("motogp", stored[StandingListWidgetReceiver.raceTypeKey])
        assertEquals("driver", stored[StandingListWidgetReceiver.standingTypeKey])
        val standing = Json.decodeFromString(StandingDomainModel.serializer(), stored[StandingListWidgetReceiver.standingDataKey]!!)
        assertEquals(RaceType.MOTOGP, standing.sport)
        // Unpaid: the widget shows the premium notice instead of the standings.
        assertEquals(false, stored[StandingListWidgetReceiver.hasPremiumKey])
        assertEquals(listOf(context.getString(R.string.widget_standing_premium)), texts(StandingListWidget, stored))
    }

    @Test
    fun withoutAWidgetIdTheConfigurationIsCancelled() {
        val scenario = ActivityScenario.launchActivityForResult<ListWidgetConfigurationActivity>(Intent(context, ListWidgetConfigurationActivity::class.java))
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
    }

    /** The texts of [widget] rendered for [state]. */
    @OptIn(ExperimentalGlanceApi::class)
    private fun texts(widget: GlanceAppWidget, state: Preferences): List<String> {
        val views = runBlocking { widget.compose(context, state = state) }.apply(context, FrameLayout(context))
        fun collect(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { collect(v.getChildAt(it)) }
            else -> emptyList()
        }
        return collect(views)
    }
}
