package com.drasara.nextgp_f1motogp.ui.widget.standing_list

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.test.core.app.ApplicationProvider
import app.domain.RaceType
import app.domain.StandingDomainModel
import app.prefs.RaceDataSync
import app.widget.standing.StandingListWidget
import com.drasara.nextgp_f1motogp.StubServer
import com.drasara.nextgp_f1motogp.resetProcessSingletons
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** J22 pin: the launcher's pin-success broadcast configures the widget it names and fills it. */
@RunWith(RobolectricTestRunner::class)
class StandingListWidgetReceiverTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        resetProcessSingletons()
        StubServer.start()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        runBlocking { RaceDataSync.get(context).refreshData(context) }
    }

    private suspend fun state(id: Int) =
        StandingListWidget.getAppWidgetState<Preferences>(context, GlanceAppWidgetManager(context).getGlanceIdBy(id))

    @Test
    fun thePinCallbackStoresTheSportAndTypeAndTheStandingsInTheNamedWidget() = runBlocking {
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(context, StandingListWidgetReceiver::class.java) }
        shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(7, info)
        shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(8, info)
        StandingListWidgetReceiver().onReceive(context, Intent(context, StandingListWidgetReceiver::class.java)
            .setAction("com.drasara.nextgp_f1motogp.ACTION_WIDGET_PIN_SUCCESS")
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
            .putExtra("extra_race_type", RaceType.MOTOGP.key)
            .putExtra("extra_standing_type", "driver"))

        var stored: Preferences = state(7)
        repeat(100) { if (stored[StandingListWidgetReceiver.standingDataKey] == null) { Thread.sleep(100); stored = state(7) } }
        assertEquals("motogp", stored[StandingListWidgetReceiver.raceTypeKey])
        assertEquals("driver", stored[StandingListWidgetReceiver.standingTypeKey])
        val standing = Json.decodeFromString(StandingDomainModel.serializer(), stored[StandingListWidgetReceiver.standingDataKey]!!)
        assertEquals(RaceType.MOTOGP, standing.sport)
        assertEquals("Alex Moreno", standing.entries.first().name)
        assertEquals(false, stored[StandingListWidgetReceiver.hasPremiumKey])
        // The other widget is left unconfigured.
        assertEquals(null, state(8)[StandingListWidgetReceiver.raceTypeKey])
    }
}
