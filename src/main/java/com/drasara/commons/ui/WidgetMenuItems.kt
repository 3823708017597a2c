/*
 * Composes the single dropdown entry that offers the standings widget. Its click builds a
 * SwitchTask from the context, the menu's expanded state and the user preferences with case 4, and
 * runs it at once. Closing the menu and requesting the pin both happen inside that task.
 */
package com.drasara.commons.ui

import android.content.Context
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.calendar.ui.SwitchTask
import app.prefs.UserPreferences
import com.drasara.nextgp_f1motogp.R

/**
 * The standings tab's "add widget" menu: its item closes the menu and asks the launcher to pin the
 * standings widget for the last standings sport (SwitchTask case 4).
 */
@Composable
fun WidgetMenuItems(userPreferences: UserPreferences, context: Context, menuExpanded: MutableState<Boolean>) {
    DropdownMenuItem(
        text = { Text(stringResource(R.string.standing_add_widget)) },
        onClick = { SwitchTask(context, menuExpanded, userPreferences, 4).invoke() },
    )
}
