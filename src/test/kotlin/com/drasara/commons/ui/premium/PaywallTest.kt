/*
 * Puts the settings header's premium button and the paywall route in one navigation host. It then
 * checks the paywall when billing is unavailable, as the toast text asserted shows, and how the
 * button follows the premium flag. The premium state is process-wide and changed through
 * PremiumState.set. Both the button's hasPremium value and the standings widget refresh follow
 * that state.
 */
package com.drasara.commons.ui.premium

import android.app.Application
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.ui3.PaywallComposable
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetReceiver
import com.drasara.nextgp_f1motogp.ScreenRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    @get:Rule
    val rule = ScreenRule()

    private fun showSettingsHeader() = rule.compose.setContent {
        val nav = rememberNavController()
        NavHost(nav, "settings") {
            // hasPremium comes from rememberHasPremium, so the button changes when PremiumState
            // changes.
            composable("settings") { PaywallButton(nav, "NextGP", hasPremium = rememberHasPremium()) }
            // PaywallComposable returns composable content, invoked by hand with the destination
            // scope, the back stack entry, the current composer and 0 as the changed flags.
            composable("paywall") { PaywallComposable(0, nav)(this, it, currentComposer, 0) }
        }
    }

    /** The settings header opens the paywall, which shows an unpaid user that no offer loads. */
    @Test
    fun unpaidUserReachesThePaywallAndSeesItUnavailable() {
        showSettingsHeader()
        rule.compose.onNodeWithText("Unlock every feature").performClick()
        // The toast appears only after the billing attempt fails, so the test waits for it before
        // checking the screen.
        rule.compose.waitUntil(5_000) { ShadowToast.getLatestToast() != null }
        assertEquals("In-app purchases are not available on this device", ShadowToast.getTextOfLatestToast())
        rule.compose.onNodeWithText("The offer could not be loaded").assertIsDisplayed()
        rule.compose.onNodeWithText("Full standings").assertIsDisplayed()
        // Restore purchases is not offered while the offer cannot be loaded.
        rule.compose.onNodeWithText("Restore purchases").assertDoesNotExist()
        assertEquals(false, PremiumState.isPremium)
    }

    /**
     * Premium set by the test's own call reaches the gate at once and the header stops opening
     * the paywall; the start's premium follower asks the standings widgets to refresh.
     */
    @Test
    fun gateFollowsThePremiumState() {
        showSettingsHeader()
        PremiumState.set(true)
        // With premium on, the header shows the thank-you text, and clicking it leaves the paywall
        // closed.
        rule.compose.onNodeWithText("You already have Premium. Thank you!").performClick()
        rule.compose.onNodeWithText("The offer could not be loaded").assertDoesNotExist()
        PremiumState.set(false)
        rule.compose.onNodeWithText("Unlock every feature").assertIsDisplayed()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Premium was changed twice, on and then off, and two broadcasts addressed to the
        // standings list widget receiver are expected.
        assertEquals(2, shadowOf(app).broadcastIntents.count { it.component?.className == StandingListWidgetReceiver::class.java.name })
    }
}
