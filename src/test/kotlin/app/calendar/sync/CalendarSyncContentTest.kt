/*
 * Checks the calendar sync choices under both premium states. show composes CalendarSyncContent
 * with F1 and the full feed preselected and a fixed link. Each test sets the process-wide premium
 * flag before composing, then looks for the paywall button or the subscribe and copy actions.
 */
package app.calendar.sync

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.domain.RaceType
import app.ui5.ItemSelection
import com.drasara.commons.ui.premium.PremiumState
import com.drasara.nextgp_f1motogp.ScreenRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The calendar sync choices, gated on premium, and the link they hand on. */
@RunWith(RobolectricTestRunner::class)
class CalendarSyncContentTest {
    @get:Rule
    val rule = ScreenRule()
    /**
     * A loopback address, so that the test only has to compare this string against the clipboard.
     */
    private val link = "http://127.0.0.1/ics/f1_full.ics"

    private fun show() = rule.compose.setContent {
        // The selections are held as remembered Any? state so they survive recomposition while the
        // test runs.
        val sport = remember { mutableStateOf<Any?>(RaceType.F1) }
        val feed = remember { mutableStateOf<Any?>(CalendarFeedType.FULL) }
        CalendarSyncContent(
            LocalFocusManager.current, 16f, false, null,
            RaceType.allValues().map { ItemSelection(it, it == RaceType.F1) },
            CalendarFeedType.entries.map { ItemSelection(it, it == CalendarFeedType.FULL) },
            PremiumState.isPremium, 16f, rememberNavController(), true, LocalContext.current, link,
            sport, feed, remember { mutableStateOf(false) },
        )
    }

    @Test
    fun anUnpaidUserSeesOnlyThePaywallButton() {
        // The flag is set before show, so the first composition already sees the unpaid state.
        PremiumState.set(false)
        show()
        rule.compose.onNodeWithText("Unlock every feature").assertExists()
        rule.compose.onNodeWithText("Copy the link").assertDoesNotExist()
    }

    @Test
    fun aPremiumUserSeesTheWaysToSubscribeAndCopiesTheLink() {
        PremiumState.set(true)
        show()
        rule.compose.onNodeWithText("Add to Google Calendar").assertExists()
        // The copy button may sit below the visible area, so it is scrolled into view before the
        // click.
        rule.compose.onNodeWithText("Copy the link").performScrollTo().performClick()
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        // The first clip item must be exactly the link that was passed to the content.
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
