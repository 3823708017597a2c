/*
 * Configuration screen for the standings-list widget, rendering app.widget.standing.WidgetContent
 * as the activity's Compose content.
 */
package com.drasara.nextgp_f1motogp.ui.widget.standing_list

import androidx.compose.runtime.Composable
import app.widget.standing.WidgetContent
import widgetconfig.WidgetConfigurationActivity

/**
 * Configuration activity for the StandingList widget.
 */
class StandingListWidgetConfigurationActivity : WidgetConfigurationActivity() {

    @Composable
    override fun Content() {
        WidgetContent()
    }
}
