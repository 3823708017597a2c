@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui3

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import actions.ScopeAction
import app.prefs.PreferencesStore
import app.prefs.UserPreferences
import app.ui5.accentColor
import app.ui5.dimmedTextColor
import kotlinx.coroutines.CoroutineScope

/**
 * The body of ScaffoldContent.java (the drawer scaffold's top app bar), in Kotlin because Java
 * can't call material3's TopAppBar (its name is mangled); ScaffoldContent.java stays out of the
 * build as in the first commit. Composable body that builds the app bar colours and passes the captured state to the title,
 * navigation icon (ScopeAction) and actions slots of the top app bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
class DrawerTopBar(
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
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // (changed & 3) == 2 means nothing changed, so the composer may skip this group
        val shouldRender = (changed and 3) != 2
        val forceFlag = changed and 1
        if (composer.shouldExecute(shouldRender, forceFlag)) {
            // The title and actions share the same showBottomBar and topPadding. ScopeAction is
            // built as kind 5 with the coroutine scope and drawer state. scaffoldConfig is passed
            // in as the final argument.
            val title = composableLambda(composer, -1281064366, true, DrawerHeaderLambda(navController, topPadding, showBottomBar)) as @Composable () -> Unit
            val navigationIcon = composableLambda(composer, -1743589804, true, ScopeAction(5, coroutineScope, drawerState)) as @Composable () -> Unit
            val topBarActions = SnackbarHostContent(context, showBottomBar, sheetState, topPadding, uiState, coroutineScope, settingsState)
            val actions: @Composable RowScope.() -> Unit = { topBarActions(this, currentComposer, 0) }
            (@Composable {
                // The app bar colour fills the container in both states and the accent colour the
                // icons and the title.
                val drawerColors = TopAppBarDefaults.topAppBarColors(
                    containerColor = dimmedTextColor,
                    scrolledContainerColor = dimmedTextColor,
                    navigationIconContentColor = accentColor,
                    titleContentColor = accentColor,
                )
                TopAppBar(title, navigationIcon = navigationIcon, actions = actions, colors = drawerColors, scrollBehavior = scaffoldConfig)
            } as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
