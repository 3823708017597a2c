@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui3

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.navigation.NavHostController
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.StandingsWidgetLoader
import app.prefs.UserPreferences
import app.ui5.dimmedTextColor
import kotlinx.coroutines.CoroutineScope

/**
 * The body of NavHostContent.java (MainNavContent's drawer content), in Kotlin because Java can't
 * call material3's Scaffold (its name is mangled); NavHostContent.java stays out of the build as
 * in the first commit. Holds all state for the outer layout and hands each slot lambda only the
 * fields it uses.
 */
@OptIn(ExperimentalMaterial3Api::class)
class DrawerScaffold(
    val scaffoldConfig: TopAppBarScrollBehavior,
    val navController: MutableState<String>,
    val topPadding: Float,
    val showBottomBar: Boolean,
    val coroutineScope: CoroutineScope,
    val drawerState: DrawerState,
    val context: Context,
    val sheetState: MutableState<String?>,
    val uiState: UserPreferences,
    val settingsState: PreferencesStore,
    val navigator: NavHostController,
    val topBarState: SnackbarHostState,
    val onSettingsClick: NavHostController,
    val repository: RaceRepository,
    val standingRepository: RaceDataSync,
    val scheduleRepository: StandingsWidgetLoader,
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // (changed & 3) == 2 means nothing changed, so the composer may skip this group
        val shouldRender = (changed and 3) != 2
        // The low bit of changed goes to shouldExecute together with the skip decision.
        val forceFlag = changed and 1
        if (composer.shouldExecute(shouldRender, forceFlag)) {
            val modifier = Modifier.nestedScroll(scaffoldConfig.nestedScrollConnection, null)
            // DrawerTopBar gets the first ten fields, DrawerBodyLambda only the navigator, and
            // DrawerTabHost the navigator, the settings callback and the three repositories.
            // TopBarSlot uses the three-argument constructor so kind 0 is kept. The two-argument
            // constructor always stores 4.
            val topBar = composableLambda(composer, -906018162, true, DrawerTopBar(scaffoldConfig, navController, topPadding, showBottomBar,
                coroutineScope, drawerState, context, sheetState, uiState, settingsState)) as @Composable () -> Unit
            val bottomBar = composableLambda(composer, 100663085, true, DrawerBodyLambda(navigator)) as @Composable () -> Unit
            val snackbarHost = composableLambda(composer, 1107344332, true, TopBarSlot(topBarState, 0, 0.toByte())) as @Composable () -> Unit
            val content = unchecked<@Composable (PaddingValues) -> Unit>(composableLambda(composer, 1717555363, true, DrawerTabHost(navigator, onSettingsClick, repository, standingRepository,
                scheduleRepository)))
            (@Composable {
                Scaffold(modifier, topBar, bottomBar, snackbarHost, containerColor = dimmedTextColor, content = content)
            } as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
