package app.ui3

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

/** Mode 0 opens the drawer, any other mode closes it. */
internal fun drawerStateAction(mode: Int, drawerState: DrawerState): suspend CoroutineScope.() -> Unit = {
    when (mode) {
        // This only builds the block, so the caller must launch it, since open and close suspend.
        0 -> drawerState.open()
        else -> drawerState.close()
    }
}
