package com.drasara.nextgp_f1motogp.ui.widget.standing_list

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.test.core.app.ApplicationProvider
import app.domain.RaceType
import app.domain.StandingDomainModel
import app.prefs.PreferencesStore
import app.race.syncSample
import app.ui3.TopBarActions
import app.widget.standing.StandingListWidget
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.ScreenRule
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The standings tab's "add widget" menu asks the launcher to pin the standings widget;
 * the launcher's success callback configures the widget it names and fills it.
 */
@RunWith(RobolectricTestRunner::class)
class StandingListWidgetReceiverTest {
    @get:Rule val rule = ScreenRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        runBlocking { syncSample(context, 0) }
    }

    private suspend fun state(id: Int) =
        StandingListWidget.getAppWidgetState<Preferences>(context, GlanceAppWidgetManager(context).getGlanceIdBy(id))

    @Test
    fun theAddWidgetMenuPinsTheWidgetAndItsCallbackStoresTheSportTypeAndStandings() = runBlocking {
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(context, StandingListWidgetReceiver::class.java) }
        manager.addInstalledProvider(info)
        manager.addBoundWidget(100, info)
        manager.setRequestPinAppWidgetSupported(true)
        PreferencesStore.get(context).setLastStandingSportTab(RaceType.MOTOGP)
        val store = PreferencesStore.get(context)
        rule.compose.setContent { Row { TopBarActions(context, mutableStateOf<String?>("standing"), 8.dp, store.loadSettings(), rememberCoroutineScope(), store) } }

        // The standings tab's one action opens the menu.
        rule.compose.onNode(hasClickAction()).performClick()
        rule.compose.onNodeWithText(context.getString(R.string.standing_add_widget)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rule.compose.onNodeWithText(context.getString(R.string.standing_add_widget)).assertDoesNotExist()
        val pinned = AppWidgetManager.getInstance(context).getAppWidgetIds(info.provider).single { it != 100 }
        var stored: Preferences = state(pinned)
        repeat(100) { if (stored[StandingListWidgetReceiver.standingDataKey] == null) { Thread.sleep(100); stored = state(pinned) } }
        assertEquals("motogp", stored[StandingListWidgetReceiver.raceTypeKey])
        assertEquals("driver", stored[StandingListWidgetReceiver.standingTypeKey])
        val standing = Json.decodeFromString(StandingDomainModel.serializer(), stored[StandingListWidgetReceiver.standingDataKey]!!)
        assertEquals(RaceType.MOTOGP, standing.sport)
        assertEquals("Alex Moreno", standing.entries.first().name)
        assertEquals(false, stored[StandingListWidgetReceiver.hasPremiumKey])
        // The widget already on the home screen is left as it was.
        assertEquals(null, state(100)[StandingListWidgetReceiver.raceTypeKey])
    }
}
