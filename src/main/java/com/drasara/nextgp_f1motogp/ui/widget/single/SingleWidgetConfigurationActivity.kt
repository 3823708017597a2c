/*
 * Configuration screen for the single widget, whose Compose content is
 * WidgetContent.SingleWidgetContent called with the current composer and 0.
 */
package com.drasara.nextgp_f1motogp.ui.widget.single

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.widget2.WidgetContent
import widgetconfig.WidgetConfigurationActivity

class SingleWidgetConfigurationActivity : WidgetConfigurationActivity() {

    @Composable
    override fun Content() {
        WidgetContent.SingleWidgetContent(currentComposer, 0)
    }
}
