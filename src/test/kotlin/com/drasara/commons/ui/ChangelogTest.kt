/*
 * Shows the changelog host from the app's changelog XML and checks which releases it lists against
 * the last-seen version code kept in the commons shared preferences. The content is wrapped in
 * key(launch), so bumping launch drops the host and builds it anew, as a fresh start would.
 * Showing the sheet stores the installed code at once, so the rebuilt host finds nothing newer and
 * shows no releases.
 */
package com.drasara.commons.ui

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.ScreenRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangelogTest {
    @get:Rule val rule = ScreenRule()
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("commons", Context.MODE_PRIVATE)

    @Test
    fun anUpdateShowsTheReleasesSinceTheLastSeenOneOnce() {
        // Last seen: 3.3 (code 19); installed: 8.0 (code 21).
        prefs.edit().putInt("changelog_last_seen_version", 19).commit()
        var launch by mutableIntStateOf(0)
        var onDismiss by mutableStateOf({})
        rule.compose.setContent { key(launch) { ChangelogHost(R.xml.changelog, onDismiss) } }
        rule.compose.onNodeWithText("v5.4").assertExists()
        rule.compose.onNodeWithText("v8.0").assertExists()
        rule.compose.onNodeWithText("v3.3").assertDoesNotExist()
        // The installed code is stored while the sheet is still open, before any dismissal.
        assertEquals(21, prefs.getInt("changelog_last_seen_version", 0))
        // The open sheet keeps its releases when its host recomposes with a new callback.
        onDismiss = {}
        rule.compose.waitForIdle()
        // The releases stay listed after the recomposition with the new callback.
        rule.compose.onNodeWithText("v8.0").assertExists()

        launch++
        rule.compose.waitForIdle()
        rule.compose.onNodeWithText("v8.0").assertDoesNotExist()
    }
}
