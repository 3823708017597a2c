/*
 * Supplies the small pieces that settings rows are built from. A formatter object turns a
 * setting's enum value into its localized label, and a plain function gives reminder offset
 * labels. Leading icon slots are created once when the file loads, and the channel row gets italic
 * trailing text.
 */
package app.settings2

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Brightness6
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.ColorLens
import androidx.compose.material.icons.filled.FormatPaint
import androidx.compose.material.icons.filled.Highlight
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import app.domain.BackgroundRefreshFrequency
import app.domain.ChannelCode
import app.domain.ChannelLabel
import app.domain.SystemTheme
import app.domain.WeatherDisplay
import com.drasara.nextgp_f1motogp.R

/**
 * Label of a setting's value: mode 1 refresh frequency, 2 weather display, 3 channel country,
 * 4 theme.
 */
internal class OptionLabelFormatter(private val mode: Int) : (Any?, Composer, Int) -> String {
    /**
     * item is cast to the enum of the mode, so a value of another type throws ClassCastException.
     * Every mode other than 1 to 3 reads the item as a SystemTheme.
     */
    override fun invoke(item: Any?, composer: Composer, changed: Int): String {
        // Each inner when lists every constant of its enum, so it is exhaustive without an else.
        // Adding a constant stops this compiling until the new constant gets a label.
        val id = when (mode) {
            1 -> when (item as BackgroundRefreshFrequency) {
                BackgroundRefreshFrequency.EVERY_6_HOURS -> R.string.settings_frequency_every_6_hours
                BackgroundRefreshFrequency.EVERY_12_HOURS -> R.string.settings_frequency_every_12_hours
                BackgroundRefreshFrequency.DAILY -> R.string.settings_frequency_daily
                BackgroundRefreshFrequency.EVERY_2_DAYS -> R.string.settings_frequency_every_2_days
            }
            2 -> when (item as WeatherDisplay) {
                WeatherDisplay.ALL -> R.string.settings_weather_display_all
                WeatherDisplay.BAD_ONLY -> R.string.settings_weather_display_bad_only
                WeatherDisplay.NONE -> R.string.settings_weather_display_none
            }
            3 -> when (item as ChannelCode) {
                ChannelCode.CH -> R.string.settings_channel_ch
                ChannelCode.BE -> R.string.settings_channel_be
                ChannelCode.FR -> R.string.settings_channel_fr
            }
            else -> when (item as SystemTheme) {
                SystemTheme.SYSTEM_DEFAULT -> R.string.settings_theme_system_default
                SystemTheme.LIGHT -> R.string.settings_theme_light
                SystemTheme.DARK -> R.string.settings_theme_dark
            }
        }
        // stringResource needs the composer, so the label is resolved in a composable lambda run
        // with this composer. For example, mode 4 with SystemTheme.DARK returns the text of
        // settings_theme_dark.
        return (@Composable { stringResource(id) } as (Composer, Int) -> String)(composer, 0)
    }
}

/** Label of a reminder offset. */
fun offsetLabel(context: Context, offset: ChannelLabel): String = context.getString(offset.labelRes)

/**
 * Each call returns a new lambda that draws one icon. The null content description makes
 * accessibility services skip the icon, so the row text is what gets announced.
 */
private fun rowIcon(image: ImageVector): @Composable () -> Unit = { Icon(image, null) }

/**
 * Each icon slot is created once when the file's top-level values initialize, so every row reuses
 * the same lambda instead of getting a new one per composition.
 */
internal val refreshIcon = rowIcon(Icons.Filled.Refresh)
internal val systemIcon = rowIcon(Icons.Filled.Notifications)
internal val protectedIcon = rowIcon(Icons.Filled.Security)
internal val mondayIcon = rowIcon(Icons.Filled.CalendarMonth)
internal val themeIcon = rowIcon(Icons.Filled.Brightness6)
internal val dynamicIcon = rowIcon(Icons.Filled.ColorLens)
internal val accentIcon = rowIcon(Icons.Filled.FormatPaint)
internal val highlightIcon = rowIcon(Icons.Filled.Highlight)
internal val weatherIcon = rowIcon(Icons.Filled.WbSunny)
internal val channelsIcon = rowIcon(Icons.Filled.Tv)

/** The channel row's summary, one country per line, in italics. */
internal val channelsTrailingContent: @Composable (String) -> Unit = {
    Text(it, style = MaterialTheme.typography.bodyMedium.copy(fontStyle = FontStyle.Italic))
}
