/*
 * Drives the onboarding pager end to end under Robolectric and checks the drawing of its page
 * indicator. The first test hosts the onboarding screen in a two-route NavHost, steps through it
 * with the forward arrow, picks a sport and the notification answer, then reads the stored results
 * back through PreferencesStore. The second test renders the indicator alone at a fixed density
 * and finds the highlighted dot by its colour.
 */
package app.settings

import android.Manifest
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.domain.RaceType
import app.prefs.PreferencesStore
import com.drasara.nextgp_f1motogp.ScreenRule
import com.drasara.nextgp_f1motogp.resetProcessSingletons
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The five pages, the choices they store, and the finish that leads to the drawer. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule val rule = ScreenRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The forward arrow: the last clickable node, below the pager and its indicator. */
    private fun next() = rule.compose.onAllNodes(hasClickAction()).onLast().performClick()

    @Test
    fun finishingStoresTheChosenSportsTheNotificationAnswerAndTheFlagThenShowsTheDrawer() {
        resetProcessSingletons()
        // The permission is granted before any content is set, so it is already held when the
        // notification choice is clicked.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        rule.compose.setContent {
            val navController = rememberNavController()
            // The drawer route shows only a text marker, so finding that text later proves the
            // finish navigated away from onboarding.
            NavHost(navController, "onboarding") {
                composable("onboarding") { OnboardingSnackbarHost(navController, SnackbarHostState()) }
                composable("drawer") { Text("drawer shell") }
            }
        }
        // The first press leaves the opening page, so the MOTO2 choice below is clicked on the
        // sport page.
        next()
        rule.compose.onNodeWithText(RaceType.MOTO2.name).performClick()
        next()
        // onLast picks a single node when the title text matches more than one.
        rule.compose.onAllNodesWithText(context.getString(com.drasara.nextgp_f1motogp.R.string.onboarding_notification_title))
            .onLast().performClick()
        // These two presses pass the notification page and the page after it to reach the done
        // page.
        next()
        next()
        rule.compose.onNodeWithText(context.getString(com.drasara.nextgp_f1motogp.R.string.onboarding_done_title)).assertExists()
        // On the done page the arrow finishes onboarding instead of paging.
        next()

        rule.compose.onNodeWithText("drawer shell").assertExists()
        val prefs = PreferencesStore.get(context).preferences
        assertTrue(prefs.getBoolean("onboarding_done", false))
        assertNotNull(prefs.getString("onboarding_completed_at", null))
        val settings = PreferencesStore.get(context).loadSettings().sportList.associateBy { it.raceType }
        assertEquals(true, settings[RaceType.MOTO2]?.enabled)
        // Only MOTO2 is checked as enabled, but the notification flag must be set on every sport.
        assertTrue(settings.values.all { it.enabledNotification })
    }

    /**
     * NATIVE graphics mode makes draw produce real pixels, and mdpi makes one dp one pixel, so dot
     * positions are exact.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "mdpi")
    fun theHighlightedDotCoversTheStaticDotOfTheCurrentPage() {
        rule.compose.setContent { PageIndicator(rememberPagerState(initialPage = 1) { 5 }, Modifier) }
        val content = rule.compose.activity.requireViewById<View>(android.R.id.content)
        val pixels = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888).also { content.draw(Canvas(it)) }
        // Each matching pixel adds its x once, so the average is the pixel-weighted centre of the
        // primary-coloured area; a dot filling x 20 to 27 averages (20 + 27) / 2 = 23.5.
        val columns = (0 until pixels.width).flatMap { x -> (0 until pixels.height).filter { pixels.getPixel(x, it) == lightColorScheme().primary.toArgb() }.map { x } }
        // Each static dot takes 4 + 8 + 4 px at mdpi, so the second one spans x 20 to 27.
        assertEquals(23.5, columns.average(), 0.5)
    }
}
