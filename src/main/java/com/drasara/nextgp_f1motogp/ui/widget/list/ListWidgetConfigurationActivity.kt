/*
 * Configuration screen for the list widget, whose Compose content is WidgetListScreen.Content
 * called with the current composer and 0.
 */
package com.drasara.nextgp_f1motogp.ui.widget.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.widget.WidgetListScreen
import widgetconfig.WidgetConfigurationActivity

class ListWidgetConfigurationActivity : WidgetConfigurationActivity() {

    @Composable
    override fun Content() {
        WidgetListScreen.Content(currentComposer, 0)
    }
}
