/*
 * Holds the settings for one race type: enabled flags, list order, color, and the notification
 * channel labels for each step type.
 */
package app.prefs

import androidx.compose.ui.graphics.Color
import app.domain.ChannelLabel
import app.domain.RaceType
import app.domain.StepType
import java.util.EnumMap

data class RaceTypePreferences(
    val raceType: RaceType,
    val enabled: Boolean,
    val enabledNotification: Boolean,
    val order: Int,
    val notificationPeriods: EnumMap<StepType, Set<ChannelLabel>>,
    val color: Color,
)
