@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.drasara.nextgp_f1motogp.R
import app.domain.ScheduleLayout
import app.prefs.PreferencesStore
import app.prefs.UserPreferences
import dependency.Dependency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import preference.PreferenceBool
import scope.PreferenceScope

/**
 * Branch 0 renders the schedule filters and the current-week-only toggle. Any other branch renders
 * the past-event and past-season toggles. p1 must be a PreferenceScope.
 */
class PreferenceScreenContent(
    val horizontalPadding: Float,
    val preferences: UserPreferences,
    val coroutineScope: CoroutineScope,
    val store: PreferencesStore,
    val branch: Int,
) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val result = Unit
        val disabledState = Dependency { false }
        val enabledState = Dependency { true }
        val modifier = Modifier
        val empty = Composer.Empty
        val padding = this.horizontalPadding
        when (branch) {
            0 -> {
                val screenScope = p1 as PreferenceScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // If neither bit 2 nor bit 4 is set, one is filled in from f(screenScope), so the
                // test below sees a decided value.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(screenScope)) 4 else 2
                }
                // shouldExecute is false only when the bits of 0x13 read exactly 18, meaning 0x10
                // and 0x02 are set and 0x01 is clear.
                val shouldExecute = (changed and 0x13) != 18
                val composerImpl = composer
                if (composerImpl.shouldExecute(shouldExecute, changed and 1)) {
                    val paddedModifier = modifier.padding(horizontal = padding.dp)
                    val prefs = preferences
                    val scope = coroutineScope
                    val prefStore = store
                    val layoutContent = composableLambda(composerImpl, 189439834, true, @Composable { LayoutSection(prefs, scope, prefStore) })
                    val scopeFlags = changed and 0xe
                    // Keeps screenScope's two bits and adds 0x6000000, so changed = 4 gives
                    // 0x6000004. Both sections below reuse this value.
                    val itemFlags = scopeFlags or 0x6000000
                    (@Composable { Box(paddedModifier) { (layoutContent as @Composable () -> Unit)() } } as (Composer, Int) -> Unit)(composerImpl, 0)
                    (@Composable { Box(modifier.padding(horizontal = padding.dp)) { PreferenceContentSingletons.scheduleFiltersContent() } } as (Composer, Int) -> Unit)(composerImpl, 0)
                    val isTabsLayout = prefs.scheduleLayout == ScheduleLayout.TABS
                    // Forced on in the tabs layout
                    val currentWeekOnly = if (isTabsLayout) true else prefs.scheduleCurrentWeekOnly
                    // Disabled in the tabs layout, where the shown value is forced to true and
                    // does not follow prefs.
                    val state = if (isTabsLayout) disabledState else enabledState
                    val title = composerImpl.consume(LocalContext).getString(R.string.filters_schedule_current_week_only_title)
                    val subtitle = composerImpl.consume(LocalContext).getString(R.string.filters_schedule_current_week_only_subtitle)
                    // The toggle action captures isTabsLayout, scope, store and prefs. A change to
                    // any of them rebuilds it; otherwise the stored one is reused.
                    val invalid = composerImpl.changed(isTabsLayout) or composerImpl.changed(scope) or
                        composerImpl.changed(prefStore) or composerImpl.changed(prefs)
                    var onChange = composerImpl.rememberedValue()
                    if (invalid || onChange === empty) {
                        onChange = { _: Boolean -> if (!isTabsLayout) scope.launch(Dispatchers.IO, block = PreferenceSaveCoroutine(prefStore, prefs, null, 2) as suspend CoroutineScope.() -> Unit) }
                        composerImpl.updateRememberedValue(onChange)
                    }
                    (@Composable { screenScope.PreferenceBool(currentWeekOnly, onChange as (Boolean) -> Unit, title, state, summary = subtitle) } as (Composer, Int) -> Unit)(composerImpl, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return result
            }
            else -> {
                val screenScope = p1 as PreferenceScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(screenScope)) 4 else 2
                }
                val shouldExecute = (changed and 0x13) != 18
                val composerImpl = composer
                if (composerImpl.shouldExecute(shouldExecute, changed and 1)) {
                    val paddedModifier = modifier.padding(horizontal = padding.dp)
                    val scopeFlags = changed and 0xe
                    (@Composable { Box(paddedModifier) { PreferenceContentSingletons.pastFiltersContent() } } as (Composer, Int) -> Unit)(composerImpl, 0)
                    val prefs = preferences
                    val showPastEvents = prefs.showPastEvents
                    val scope = coroutineScope
                    val scopeChanged = composerImpl.changed(scope)
                    val prefStore = store
                    val invalid = scopeChanged or composerImpl.changed(prefStore) or composerImpl.changed(prefs)
                    var onPastEventsChange = composerImpl.rememberedValue()
                    // Keyed on the three values it captures. The past-seasons action below uses
                    // the same keys, with a trailing 1 instead of 0.
                    if (invalid || onPastEventsChange === empty) {
                        onPastEventsChange = PreferenceToggleAction(scope, prefStore, prefs, 0)
                        composerImpl.updateRememberedValue(onPastEventsChange)
                    }
                    val pastEventsCallback = onPastEventsChange as (Boolean) -> Unit
                    val title = composerImpl.consume(LocalContext).getString(R.string.filters_show_past_event_title)
                    val subtitle = composerImpl.consume(LocalContext).getString(R.string.filters_show_past_event_subtitle)
                    val itemFlags = scopeFlags or 0x30
                    // This toggle is always enabled, where the other two pass a state.
                    (@Composable { screenScope.PreferenceBool(showPastEvents, pastEventsCallback, title, summary = subtitle) } as (Composer, Int) -> Unit)(composerImpl, 0)
                    val showPastSeasons = prefs.showPastSeasons
                    // Past seasons can only be changed while past events are shown
                    val state = if (prefs.showPastEvents) enabledState else disabledState
                    val seasonsTitle = composerImpl.consume(LocalContext).getString(R.string.filters_show_past_seasons_title)
                    val seasonsSubtitle = composerImpl.consume(LocalContext).getString(R.string.filters_show_past_seasons_subtitle)
                    val seasonsInvalid = composerImpl.changed(scope) or composerImpl.changed(prefStore) or composerImpl.changed(prefs)
                    var onPastSeasonsChange = composerImpl.rememberedValue()
                    if (seasonsInvalid || onPastSeasonsChange === empty) {
                        onPastSeasonsChange = PreferenceToggleAction(scope, prefStore, prefs, 1)
                        composerImpl.updateRememberedValue(onPastSeasonsChange)
                    }
                    (@Composable { screenScope.PreferenceBool(showPastSeasons, onPastSeasonsChange as (Boolean) -> Unit, seasonsTitle, state, summary = seasonsSubtitle) } as (Composer, Int) -> Unit)(composerImpl, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return result
            }
        }
    }
}
