/*
 * Checks which Sentry events the filters drop: a null event, every event from an install whose
 * source is not the Play Store package, network errors, and every event on a device without
 * internet. An ordinary error from a Play Store install on a connected device is kept. Two helpers
 * are also checked on their own: host matching on an UnknownHostException's message, and a known
 * device bug that needs both brand and message.
 */
package com.drasara.commons.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import io.sentry.SentryEvent
import io.sentry.protocol.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class SentryFiltersTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Gives the active network a capability set with INTERNET, or one without it to stand for
     * offline.
     */
    private fun online(online: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Sets both the installing and the initiating package to the same store.
     */
    private fun installedBy(store: String) =
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, store, store)

    private fun fromPlayStore() = installedBy("com.android.vending")

    /**
     * Each test starts online, so only the offline step sees no internet.
     */
    @Before
    fun setUp() = online(true)

    @Test
    fun keepsAnAppErrorFromAPlayStoreInstallWhileOnline() {
        fromPlayStore()
        assertFalse(SentryFilters.shouldFilterEvent(context, SentryEvent(IllegalStateException("boom"))))
        assertTrue(SentryFilters.shouldFilterEvent(context, null))
    }

    @Test
    fun dropsEveryEventOfAnInstallFromElsewhere() {
        installedBy("org.example.store")
        assertTrue(SentryFilters.shouldFilterEvent(context, SentryEvent(IllegalStateException("boom"))))
    }

    @Test
    fun dropsNetworkErrorsAndOfflineEvents() {
        fromPlayStore()
        assertTrue(SentryFilters.shouldFilterEvent(context, SentryEvent(UnknownHostException("x"))))
        assertTrue(SentryFilters.shouldFilterEvent(context, SentryEvent(RuntimeException("Unable to resolve host"))))
        online(false)
        assertTrue(SentryFilters.shouldFilterEvent(context, SentryEvent(IllegalStateException("boom"))))
    }

    @Test
    fun unreachableHostMatchesOnlyTheNamedHosts() {
        // Matching ignores case and finds the host inside a longer message. A null message matches
        // nothing.
        assertTrue(SentryFilters.isHostUnreachable(UnknownHostException("Unable to resolve RAW.githubusercontent.com"), "raw.githubusercontent.com"))
        assertFalse(SentryFilters.isHostUnreachable(UnknownHostException("other.example"), "raw.githubusercontent.com"))
        assertFalse(SentryFilters.isHostUnreachable(UnknownHostException(null), "raw.githubusercontent.com"))
    }

    @Test
    fun knownDeviceBugNeedsBothBrandAndMessage() {
        val event = SentryEvent(IllegalStateException("Broadcast already finished"))
        // Brand and message must both match; the same message under another brand is kept.
        event.contexts.setDevice(Device().apply { brand = "WIKO" })
        assertTrue(SentryFilters.isKnownDeviceBug(event))
        event.contexts.setDevice(Device().apply { brand = "other" })
        assertFalse(SentryFilters.isKnownDeviceBug(event))
    }
}
