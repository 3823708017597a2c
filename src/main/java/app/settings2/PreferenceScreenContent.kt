/*
 * Draws one of three settings sections inside a PreferenceSectionScope, chosen by mode. Mode 0
 * covers background refresh frequency, the system notification settings row, a Huawei-only
 * protected-apps row and the Monday-first switch. Mode 1 covers theme, dynamic theme when Material
 * You is available, accent app bar and simplified date highlight. Any other mode covers weather
 * display and the channel multi-select. Each row reads its current value from UserPreferences and
 * gets a change handler that is remembered in composition. That handler is rebuilt only when the
 * scope, store or context instance it depends on changes. The whole section is skipped when the
 * composer reports nothing to redraw.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.settings2

import android.content.Context
import android.os.Build
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import app.calendar.ui.WeatherAlertLevel
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import compose.button.PreferenceStyle
import app.domain.BackgroundRefreshFrequency
import app.domain.ChannelCode
import app.domain.SystemTheme
import app.domain.WeatherDisplay
import preference.PreferenceBool
import preference.PreferenceItemSetup
import preference.ActionPreference
import section.PreferenceSectionScope
import app.prefs.PreferencesStore
import app.prefs.UserPreferences
import options.ListStyle
import settings.PreferenceMultiSelect
import settings.PreferenceSelection
import app.ui3.ViewModelActionHandler
import com.drasara.nextgp_f1motogp.utils.Theme
import com.drasara.nextgp_f1motogp.R
import kotlinx.coroutines.CoroutineScope

internal class PreferenceScreenContent(
    private val settings: UserPreferences,
    private val scope: CoroutineScope,
    private val store: PreferencesStore,
    private val context: Context,
    private val mode: Int,
) : (PreferenceSectionScope, Composer, Int) -> Unit {

    // mode picks which settings section is drawn
    @Suppress("UNCHECKED_CAST")
    override fun invoke(sectionScope: PreferenceSectionScope, composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                var dirty = changed
                // When the caller left the section-scope bits empty, they are filled in here: 4 if
                // the composer sees a different scope object than last time, 2 if it is the same.
                // For example, changed 0 with an unchanged scope gives dirty 2.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changed(sectionScope)) 4 else 2
                }
                // The rows are drawn unless dirty masked with 19 equals exactly 18. Dirty 2 masks
                // to 2, so the section is drawn; dirty 18 masks to 18, so it may be skipped and
                // the earlier output kept.
                if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                    // Only the refresh-frequency list uses ListStyle(true); the theme and weather
                    // lists both pass false.
                    val state = ListStyle(true)
                    val backgroundRefreshFrequency = settings.backgroundRefreshFrequency
                    // The non-short-circuit or runs both changedInstance calls on every
                    // recomposition, so each records its current instance. The handler is replaced
                    // only when scope or store is a different object, or when nothing was
                    // remembered yet.
                    val refreshChanged = composer.changedInstance(scope) or composer.changedInstance(store)
                    var onRefreshChange = composer.rememberedValue()
                    if (refreshChanged || onRefreshChange === Composer.Empty) {
                        // The remembered value is stored untyped and cast to the option's callback
                        // type at the call site. The object stored in this slot must therefore
                        // accept a BackgroundRefreshFrequency.
                        onRefreshChange = ViewModelActionHandler(scope, store, 2)
                        composer.updateRememberedValue(onRefreshChange)
                    }
                    val sectionChanged = dirty and 14
                    (@Composable {
                        // The current frequency is marked as selected among all
                        // BackgroundRefreshFrequency entries, and OptionLabelFormatter(1) labels
                        // each option.
                        sectionScope.PreferenceSelection(
                            state,
                            backgroundRefreshFrequency,
                            onRefreshChange as (BackgroundRefreshFrequency) -> Unit,
                            BackgroundRefreshFrequency.entries,
                            OptionLabelFormatter(1) as @Composable (Any?) -> String,
                            stringResource(R.string.settings_background_refresh_frequency),
                            icon = refreshIcon,
                            itemSetup = PreferenceItemSetup(),
                        )
                    } as (Composer, Int) -> Unit)(composer, 0)
                    val contextChanged = composer.changedInstance(context)
                    var openNotificationSettings = composer.rememberedValue()
                    if (contextChanged || openNotificationSettings === Composer.Empty) {
                        // The click action for the notification-settings row depends only on the
                        // context, so it is rebuilt when a new context instance arrives.
                        openNotificationSettings = SettingsIntentAction(context, 0)
                        composer.updateRememberedValue(openNotificationSettings)
                    }
                    val actionChanged = sectionChanged or 1572864
                    (@Composable {
                        sectionScope.ActionPreference(
                            openNotificationSettings as () -> Unit,
                            stringResource(R.string.setting_system_notification_settings_title),
                            summary = stringResource(R.string.setting_system_notification_settings_summary),
                            icon = systemIcon,
                        )
                    } as (Composer, Int) -> Unit)(composer, 0)
                    // The manufacturer comparison ignores case, so any capitalisation of huawei
                    // shows the protected-apps row.
                    if (Build.MANUFACTURER.equals("huawei", true)) {
                        composer.startReplaceGroup(1249208509)
                        val protectedChanged = composer.changedInstance(context)
                        var openProtectedApps = composer.rememberedValue()
                        if (protectedChanged || openProtectedApps === Composer.Empty) {
                            openProtectedApps = SettingsIntentAction(context, 1)
                            composer.updateRememberedValue(openProtectedApps)
                        }
                        (@Composable {
                            sectionScope.ActionPreference(
                                openProtectedApps as () -> Unit,
                                stringResource(R.string.setting_protected_app_alert_title),
                                summary = stringResource(R.string.setting_protected_app_alert_summary),
                                icon = protectedIcon,
                            )
                        } as (Composer, Int) -> Unit)(composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        // This empty group balances the Huawei branch with a different key. The
                        // remembered values that follow then keep stable group positions whether
                        // or not the extra row is shown.
                        composer.startReplaceGroup(1250091668)
                        composer.endReplaceGroup()
                    }
                    // The Monday-first setting is a boolean switch. Toggling it calls the handler
                    // remembered just below, built from scope and store.
                    val mondayFirstDayOfWeek = settings.mondayFirstDayOfWeek
                    val mondayChanged = composer.changedInstance(scope) or composer.changedInstance(store)
                    var onMondayChange = composer.rememberedValue()
                    if (mondayChanged || onMondayChange === Composer.Empty) {
                        onMondayChange = ViewModelActionHandler(scope, store, 3)
                        composer.updateRememberedValue(onMondayChange)
                    }
                    (@Composable {
                        sectionScope.PreferenceBool(
                            mondayFirstDayOfWeek,
                            onMondayChange as (Boolean) -> Unit,
                            stringResource(R.string.settings_monday_first_day_of_week_title),
                            summary = stringResource(R.string.settings_monday_first_day_of_week_subtitle),
                            icon = mondayIcon,
                        )
                    } as (Composer, Int) -> Unit)(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                var dirty = changed
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changed(sectionScope)) 4 else 2
                }
                if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                    val state = ListStyle(false)
                    val systemTheme = settings.systemTheme
                    // The theme handler also depends on the context, so a new instance of any of
                    // the three rebuilds it.
                    val themeChanged = composer.changedInstance(scope) or composer.changedInstance(
                        store
                    ) or composer.changedInstance(context)
                    var onThemeChange = composer.rememberedValue()
                    if (themeChanged || onThemeChange === Composer.Empty) {
                        // A WeatherAlertLevel built from scope, store, context and 15 is what
                        // receives the chosen SystemTheme.
                        onThemeChange = WeatherAlertLevel(
                            scope,
                            store,
                            context,
                            15
                        )
                        composer.updateRememberedValue(onThemeChange)
                    }
                    val sectionChanged = dirty and 14
                    (@Composable {
                        // Every SystemTheme entry is offered, labelled through
                        // OptionLabelFormatter(4), with the stored theme shown as selected.
                        sectionScope.PreferenceSelection(
                            state,
                            systemTheme,
                            onThemeChange as (SystemTheme) -> Unit,
                            SystemTheme.entries,
                            OptionLabelFormatter(4) as @Composable (Any?) -> String,
                            stringResource(R.string.settings_theme),
                            icon = themeIcon,
                            itemSetup = PreferenceItemSetup(),
                        )
                    } as (Composer, Int) -> Unit)(composer, 0)
                    // The dynamic-theme switch is composed only when
                    // Theme.isMaterialYouAvailable() returns true. Otherwise an empty group with
                    // another key takes its place, as in the Huawei branch.
                    if (Theme.isMaterialYouAvailable()) {
                        composer.startReplaceGroup(210394589)
                        val dynamicThemeEnabled = settings.dynamicThemeEnabled
                        val dynamicChanged = composer.changedInstance(scope) or composer.changedInstance(store)
                        var onDynamicChange = composer.rememberedValue()
                        if (dynamicChanged || onDynamicChange === Composer.Empty) {
                            onDynamicChange = ViewModelActionHandler(scope, store, 6)
                            composer.updateRememberedValue(onDynamicChange)
                        }
                        (@Composable {
                            sectionScope.PreferenceBool(
                                dynamicThemeEnabled,
                                onDynamicChange as (Boolean) -> Unit,
                                stringResource(R.string.settings_dynamic_theme),
                                summary = stringResource(R.string.settings_dynamic_theme_summary),
                                icon = dynamicIcon,
                            )
                        } as (Composer, Int) -> Unit)(composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(211194141)
                        composer.endReplaceGroup()
                    }
                    // The accent app bar switch passes a null summary, so it shows a title only.
                    val accentAppBarEnabled = settings.accentAppBarEnabled
                    val accentChanged = composer.changedInstance(scope) or composer.changedInstance(store)
                    var onAccentChange = composer.rememberedValue()
                    if (accentChanged || onAccentChange === Composer.Empty) {
                        onAccentChange = ViewModelActionHandler(scope, store, 7)
                        composer.updateRememberedValue(onAccentChange)
                    }
                    val switchChanged = sectionChanged or 100663344
                    (@Composable {
                        sectionScope.PreferenceBool(
                            accentAppBarEnabled,
                            onAccentChange as (Boolean) -> Unit,
                            stringResource(R.string.settings_appbar_accent),
                            summary = null,
                            icon = accentIcon,
                        )
                    } as (Composer, Int) -> Unit)(composer, 0)
                    // The simplified date highlight switch follows the same pattern: its value
                    // comes from settings, and its handler is remembered against scope and store.
                    val simplifiedDateHighlightEnabled = settings.simplifiedDateHighlightEnabled
                    val highlightChanged = composer.changedInstance(scope) or composer.changedInstance(store)
                    var onHighlightChange = composer.rememberedValue()
                    if (highlightChanged || onHighlightChange === Composer.Empty) {
                        onHighlightChange = ViewModelActionHandler(scope, store, 1)
                        composer.updateRememberedValue(onHighlightChange)
                    }
                    (@Composable {
                        sectionScope.PreferenceBool(
                            simplifiedDateHighlightEnabled,
                            onHighlightChange as (Boolean) -> Unit,
                            stringResource(R.string.settings_simplified_date_highlight_title),
                            summary = stringResource(R.string.settings_simplified_date_highlight_summary),
                            icon = highlightIcon,
                        )
                    } as (Composer, Int) -> Unit)(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Any mode other than 0 and 1 draws this section, repeating the same dirty-bit
                // check before drawing.
                var dirty = changed
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changed(sectionScope)) 4 else 2
                }
                if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                    val state = ListStyle(false)
                    val weatherDisplay = settings.weatherDisplay
                    val weatherChanged = composer.changedInstance(scope) or composer.changedInstance(store)
                    var onWeatherChange = composer.rememberedValue()
                    if (weatherChanged || onWeatherChange === Composer.Empty) {
                        onWeatherChange = ViewModelActionHandler(scope, store, 4)
                        composer.updateRememberedValue(onWeatherChange)
                    }
                    val sectionChanged = dirty and 14
                    (@Composable {
                        // The weather display choice lists every WeatherDisplay entry, labelled
                        // through OptionLabelFormatter(2).
                        sectionScope.PreferenceSelection(
                            state,
                            weatherDisplay,
                            onWeatherChange as (WeatherDisplay) -> Unit,
                            WeatherDisplay.entries,
                            OptionLabelFormatter(2) as @Composable (Any?) -> String,
                            stringResource(R.string.settings_weather_display),
                            icon = weatherIcon,
                            itemSetup = PreferenceItemSetup(),
                        )
                    } as (Composer, Int) -> Unit)(composer, 0)
                    // The stored channel collection is copied into a list to serve as the current
                    // selection. The options offered are every ChannelCode entry.
                    val selectedChannels = settings.channels.toList()
                    val allChannels = ChannelCode.entries
                    // Title and summary strings are resolved in the current composition before the
                    // row call, rather than inside the row's own lambda.
                    val channelsTitle = (@Composable { stringResource(R.string.setting_channels) } as (Composer, Int) -> String)(composer, 0)
                    val channelsSummary = (@Composable { stringResource(R.string.settings_channels_summary) } as (Composer, Int) -> String)(composer, 0)
                    val channelsLayout = PreferenceItemSetup()
                    // Only the summary text of the channel row is styled, in italic.
                    val channelsStyle = PreferenceStyle(summaryTextStyle = TextStyle(fontStyle = FontStyle.Italic))
                    val channelsChanged = composer.changedInstance(scope) or composer.changedInstance(store)
                    var onChannelsChange = composer.rememberedValue()
                    if (channelsChanged || onChannelsChange === Composer.Empty) {
                        // The channel change handler receives the full list of channels the user
                        // picked, and is rebuilt only when scope or store changes.
                        onChannelsChange = ViewModelActionHandler(scope, store, 5)
                        composer.updateRememberedValue(onChannelsChange)
                    }
                    (@Composable {
                        // OptionLabelFormatter(3) labels each option. ChannelSummaryFormatter in
                        // mode 0 joins the labels of the selected channels one per line to form
                        // the row's summary.
                        sectionScope.PreferenceMultiSelect(
                            selectedChannels,
                            onChannelsChange as (List<ChannelCode>) -> Unit,
                            allChannels,
                            OptionLabelFormatter(3) as @Composable (Any?) -> String,
                            ChannelSummaryFormatter(context, 0) as @Composable (List<Any?>) -> String,
                            channelsTitle,
                            subtitle = channelsSummary,
                            icon = channelsIcon,
                            itemStyle = channelsStyle,
                            itemSetup = channelsLayout,
                            subtitleRenderer = channelsTrailingContent,
                        )
                    } as (Composer, Int) -> Unit)(composer, 0)
                } else {
                    // When the section is skipped, the rows drawn earlier are kept unchanged.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
