/*
 * Provides the top app bar's navigation slot as a composable function object. When the composer
 * lets it run, it draws a menu IconButton whose click invokes a DrawerStateAction made from scope
 * and drawerState. Otherwise it skips to the group end.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package actions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.drasara.nextgp_f1motogp.R
import app.ui3.DrawerStateAction
import kotlinx.coroutines.CoroutineScope

/** The top app bar's navigation icon: a menu button that opens the drawer. */
class ScopeAction(
    val kind: Int,
    val scope: CoroutineScope,
    val drawerState: DrawerState,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The action is rebuilt on each executed pass, so a click uses this object's scope and
            // drawerState.
            val openDrawer = DrawerStateAction(scope, drawerState)
            (@Composable {
                IconButton(onClick = { openDrawer.invoke() }) { Icon(Icons.Filled.Menu, contentDescription = stringResource(R.string.drawer_menu)) }
            } as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
