/*
 * Supplies the body of a preference screen section as a composable lambda object. invoke checks
 * the scope argument against the composer to decide whether to run or skip, then emits padded
 * content boxes and PreferenceBool toggles read from preferences. Toggle callbacks are kept in the
 * composer's remembered slots and rebuilt only when the values they capture change; each one
 * launches a save on Dispatchers.IO through coroutineScope and store. Remembered reads and changed
 * checks happen in a fixed order per branch, and that order must stay the same across
 * recompositions.
 */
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
 * the past-event and past-season toggles. scopeArg must be a PreferenceScope.
 */
class PreferenceScreenContent(
    val horizontalPadding: Float,
    val preferences: UserPreferences,
    val coroutineScope: CoroutineScope,
    val store: PreferencesStore,
    val branch: Int,
) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both states are built on every call, before the branch is known, and each toggle uses
        // only one of them.
        val disabledState = Dependency { false }
        val enabledState = Dependency { true }
        when (branch) {
            0 -> {
                val screenScope = scopeArg as PreferenceScope
                val composer = composerArg as Composer
                var changed = changedArg as Int
                // When bits 2 and 4 of changed are both clear, the caller gave no answer about the
                // scope, so the composer is asked: 4 marks it changed and 2 marks it unchanged.
                // For example, changed 0 becomes 2 if the scope equals the last one.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(screenScope)) 4 else 2
                }
                // Skipping is possible only when the masked bits equal 18, that is bit 2 and bit
                // 16 set with the force bit 1 clear. For changed 2 the mask gives 2, so the body
                // runs.
                val shouldExecute = (changed and 0x13) != 18
                // The low bit is passed as the force flag; if the composer declines, the whole
                // group is skipped and the previous output stays.
                if (composer.shouldExecute(shouldExecute, changed and 1)) {
                    val paddedModifier = Modifier.padding(horizontal = horizontalPadding.dp)
                    // LayoutSection is wrapped in a keyed composable lambda and drawn inside the
                    // first padded Box.
                    val layoutContent = composableLambda(composer, 189439834, true, @Composable { LayoutSection(preferences, coroutineScope, store) })
                    val scopeFlags = changed and 0xe
                    val itemFlags = scopeFlags or 0x6000000
                    (@Composable { Box(paddedModifier) { (layoutContent as @Composable () -> Unit)() } } as (Composer, Int) -> Unit)(composer, 0)
                    (@Composable { Box(Modifier.padding(horizontal = horizontalPadding.dp)) { PreferenceContentSingletons.scheduleFiltersContent() } } as (Composer, Int) -> Unit)(composer, 0)
                    val isTabsLayout = preferences.scheduleLayout == ScheduleLayout.TABS
                    // Forced on in the tabs layout
                    val currentWeekOnly = if (isTabsLayout) true else preferences.scheduleCurrentWeekOnly
                    // Disabled in the tabs layout, where the shown value is forced to true and
                    // does not follow preferences.
                    val state = if (isTabsLayout) disabledState else enabledState
                    // Both strings are read through the current LocalContext each time the body
                    // runs, so a different context gives new text.
                    val title = composer.consume(LocalContext).getString(R.string.filters_schedule_current_week_only_title)
                    val subtitle = composer.consume(LocalContext).getString(R.string.filters_schedule_current_week_only_subtitle)
                    // The toggle action captures isTabsLayout, coroutineScope, store and preferences. A
                    // change to any of them rebuilds it; otherwise the stored one is reused.
                    val invalid = composer.changed(isTabsLayout) or composer.changed(coroutineScope) or
                        composer.changed(store) or composer.changed(preferences)
                    // rememberedValue reads the next slot in order; on first composition it holds
                    // Composer.Empty, which forces the callback to be created.
                    var onChange = composer.rememberedValue()
                    if (invalid || onChange === Composer.Empty) {
                        // In the tabs layout the callback saves nothing, which matches the
                        // disabled state. Otherwise it launches PreferenceSaveCoroutine with tag 2
                        // on the IO dispatcher and ignores the Boolean it receives.
                        onChange = { _: Boolean -> if (!isTabsLayout) coroutineScope.launch(Dispatchers.IO, block = PreferenceSaveCoroutine(store, preferences, null, 2) as suspend CoroutineScope.() -> Unit) }
                        composer.updateRememberedValue(onChange)
                    }
                    (@Composable { screenScope.PreferenceBool(currentWeekOnly, onChange as (Boolean) -> Unit, title, state, summary = subtitle) } as (Composer, Int) -> Unit)(composer, 0)
                } else {
                    // Skipping keeps every remembered callback from the last composition.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Uses the same change-flag handling as branch 0, here for the past-event and
                // past-season toggles.
                val screenScope = scopeArg as PreferenceScope
                val composer = composerArg as Composer
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(screenScope)) 4 else 2
                }
                val shouldExecute = (changed and 0x13) != 18
                if (composer.shouldExecute(shouldExecute, changed and 1)) {
                    val paddedModifier = Modifier.padding(horizontal = horizontalPadding.dp)
                    val scopeFlags = changed and 0xe
                    (@Composable { Box(paddedModifier) { PreferenceContentSingletons.pastFiltersContent() } } as (Composer, Int) -> Unit)(composer, 0)
                    val showPastEvents = preferences.showPastEvents
                    val scopeChanged = composer.changed(coroutineScope)
                    // Only the three captured objects decide a rebuild; showPastEvents is not
                    // captured, so a new value alone reuses the stored callback.
                    val invalid = scopeChanged or composer.changed(store) or composer.changed(preferences)
                    var onPastEventsChange = composer.rememberedValue()
                    if (invalid || onPastEventsChange === Composer.Empty) {
                        // Tag 0 is used for the past-events toggle; the seasons toggle below uses
                        // tag 1 with the same three objects.
                        onPastEventsChange = PreferenceToggleAction(coroutineScope, store, preferences, 0)
                        composer.updateRememberedValue(onPastEventsChange)
                    }
                    val pastEventsCallback = onPastEventsChange as (Boolean) -> Unit
                    val title = composer.consume(LocalContext).getString(R.string.filters_show_past_event_title)
                    val subtitle = composer.consume(LocalContext).getString(R.string.filters_show_past_event_subtitle)
                    val itemFlags = scopeFlags or 0x30
                    // This toggle is always enabled, where the other two pass a state.
                    (@Composable { screenScope.PreferenceBool(showPastEvents, pastEventsCallback, title, summary = subtitle) } as (Composer, Int) -> Unit)(composer, 0)
                    val showPastSeasons = preferences.showPastSeasons
                    // Past seasons can only be changed while past events are shown
                    val state = if (preferences.showPastEvents) enabledState else disabledState
                    val seasonsTitle = composer.consume(LocalContext).getString(R.string.filters_show_past_seasons_title)
                    val seasonsSubtitle = composer.consume(LocalContext).getString(R.string.filters_show_past_seasons_subtitle)
                    // The changed checks are repeated rather than reused because each call
                    // compares against and records into its own slot; dropping them would shift
                    // which slot the next rememberedValue reads.
                    val seasonsInvalid = composer.changed(coroutineScope) or composer.changed(store) or composer.changed(preferences)
                    var onPastSeasonsChange = composer.rememberedValue()
                    if (seasonsInvalid || onPastSeasonsChange === Composer.Empty) {
                        onPastSeasonsChange = PreferenceToggleAction(coroutineScope, store, preferences, 1)
                        composer.updateRememberedValue(onPastSeasonsChange)
                    }
                    (@Composable { screenScope.PreferenceBool(showPastSeasons, onPastSeasonsChange as (Boolean) -> Unit, seasonsTitle, state, summary = seasonsSubtitle) } as (Composer, Int) -> Unit)(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
