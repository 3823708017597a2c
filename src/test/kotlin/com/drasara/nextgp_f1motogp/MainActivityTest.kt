/*
 * Launches MainActivity twice through ActivityScenario against an empty compose rule, which finds
 * the nodes of whichever activity is running. The first launch on reset stores must show
 * onboarding and no upgrade entry. After onboarding_done is stored, the second launch shows the
 * main screen, where opening the drawer and tapping the upgrade entry reaches the premium screen.
 */
package com.drasara.nextgp_f1motogp

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher activity's start route, and a drawer entry that opens its route. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aFirstInstallStartsOnOnboardingThenOnTheDrawerWhoseUpgradeEntryOpensThePaywall() {
        // Clears stores left by earlier tests so this launch sees a first install.
        resetProcessSingletons()
        // The drawer's header shows the app's icon, which Robolectric's package manager lacks.
        shadowOf(context.packageManager).setApplicationIcon(context.packageName, context.applicationInfo.loadIcon(context.packageManager))
        ActivityScenario.launch(MainActivity::class.java).use {
            // onFirst is used because the title can appear on more than one node.
            compose.onAllNodesWithText(context.getString(R.string.onboarding_welcome_title)).onFirst().assertExists()
            compose.onNodeWithText(context.getString(R.string.commons_drawer_upgrade)).assertDoesNotExist()
        }

        // commit, not apply, so the value is stored before the next launch reads it.
        PreferencesStore.get(context).preferences.edit().putBoolean("onboarding_done", true).commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText(context.getString(R.string.onboarding_welcome_title)).assertDoesNotExist()
            compose.onNodeWithContentDescription(context.getString(R.string.drawer_menu)).performClick()
            compose.onNodeWithText(context.getString(R.string.commons_drawer_upgrade)).performClick()
            compose.onNodeWithText(context.getString(R.string.commons_premium_subtitle)).assertExists()
        }
    }
}
