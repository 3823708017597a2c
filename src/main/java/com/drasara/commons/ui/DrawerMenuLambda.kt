/*
 * Supplies the drawer's two app entries as a function that takes the drawer state and a Composer.
 * invoke composes two DrawerItem rows with the given titles and icons. Each click runs
 * TabActionCallback on the nav controller, with 2 for the settings entry and 3 for calendar sync.
 */
package com.drasara.commons.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.ui3.TabActionCallback

/**
 * The app's own drawer entries, between the drawer's header and its upgrade entry: Settings and
 * Calendar sync, each opening its route.
 */
class DrawerMenuLambda(
    val navController: NavHostController,
    val settingsTitle: String,
    val calendarSyncTitle: String,
    val kind: Int,
) : (DrawerState, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(drawerState: DrawerState, composer: Composer, changed: Int) {
        (@Composable {
            // A new TabActionCallback is built on each click; the route code passed to it, 2 or 3,
            // decides what opens.
            DrawerItem(drawerState, { Text(settingsTitle) }, Icons.Filled.Settings, onClick = { TabActionCallback(navController, 2).invoke() })
            DrawerItem(drawerState, { Text(calendarSyncTitle) }, Icons.Filled.DateRange, onClick = { TabActionCallback(navController, 3).invoke() })
        } as (Composer, Int) -> Unit)(composer, 0)
    }
}
