package app.ui3

import com.drasara.commons.ui.SwitchLambda
import com.drasara.nextgp_f1motogp.R
import app.ui3.PreferenceToggleAction
import app.domain.ScheduleLayout
import app.prefs.PreferenceStore
import app.prefs.UserPreferences

/**
 * Branch 0 renders the schedule filters and the current-week-only toggle. Any other branch renders
 * the past-event and past-season toggles. p1 must be a qe.a_2.
 */
class PreferenceScreenContent(
    val horizontalPadding: Float,
    val preferences: UserPreferences,
    val coroutineScope: ji.y_2,
    val store: PreferenceStore,
    val branch: Int,
) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val result = Unit
        val disabledState: mj.g_2 = le.a_2.g
        val enabledState: mj.g_2 = le.b_2.g
        val modifier = z1.o_2.a
        val empty = l1.l.a
        val padding = this.horizontalPadding
        when (branch) {
            0 -> {
                val screenScope = p1 as qe.a_2
                val composer = p2 as l1.m_2
                var changed = p3 as Int
                // If neither bit 2 nor bit 4 is set, one is filled in from f(screenScope), so the
                // test below sees a decided value.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as l1.r_2).f(screenScope)) 4 else 2
                }
                // shouldExecute is false only when the bits of 0x13 read exactly 18, meaning 0x10
                // and 0x02 are set and 0x01 is clear.
                val shouldExecute = (changed and 0x13) != 18
                val composerImpl = composer as l1.r_2
                if (composerImpl.O(changed and 1, shouldExecute)) {
                    val paddedModifier = e0.c_2.C(modifier, padding, 0.0f, 2)
                    val prefs = preferences
                    val scope = coroutineScope
                    val prefStore = store
                    val layoutContent = t1.d_2.d(189439834, SwitchLambda(prefs, scope, prefStore, 2), composerImpl)
                    val scopeFlags = changed and 0xe
                    // Keeps screenScope's two bits and adds 0x6000000, so changed = 4 gives
                    // 0x6000004. Both sections below reuse this value.
                    val itemFlags = scopeFlags or 0x6000000
                    me.f_2.d(screenScope, paddedModifier, null, null, null, null, layoutContent, composerImpl, itemFlags, 126)
                    me.f_2.d(
                        screenScope,
                        e0.c_2.C(modifier, padding, 0.0f, 2),
                        null,
                        null,
                        null,
                        null,
                        PreferenceContentSingletons.scheduleFiltersContent,
                        composerImpl,
                        itemFlags,
                        126
                    )
                    val isTabsLayout = prefs.scheduleLayout == ScheduleLayout.TABS
                    // Forced on in the tabs layout
                    val currentWeekOnly = if (isTabsLayout) true else prefs.currentWeekOnly
                    // Disabled in the tabs layout, where the shown value is forced to true and
                    // does not follow prefs.
                    val state = if (isTabsLayout) disabledState else enabledState
                    val title = d8.k0_2.S(composerImpl, R.string.filters_schedule_current_week_only_title)
                    val subtitle = d8.k0_2.S(composerImpl, R.string.filters_schedule_current_week_only_subtitle)
                    // The toggle action captures isTabsLayout, scope, store and prefs. A change to
                    // any of them rebuilds it; otherwise the stored one is reused.
                    val invalid = composerImpl.g(isTabsLayout) or composerImpl.h(scope) or
                        composerImpl.h(prefStore) or composerImpl.h(prefs)
                    var onChange = composerImpl.L()
                    if (invalid || onChange === empty) {
                        onChange = PreferenceToggleAction(isTabsLayout, scope, prefStore, prefs, 1)
                        composerImpl.j0(onChange)
                    }
                    se.a_2.a(
                        screenScope, currentWeekOnly, onChange as (Boolean) -> Unit, title, state, null, subtitle,
                        null, null, null, null, null, null, composerImpl, scopeFlags or 0x30, 8096
                    )
                } else {
                    com.drasara.nextgp_f1motogp.R()
                }
                return result
            }
            else -> {
                val screenScope = p1 as qe.a_2
                val composer = p2 as l1.m_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as l1.r_2).f(screenScope)) 4 else 2
                }
                val shouldExecute = (changed and 0x13) != 18
                val composerImpl = composer as l1.r_2
                if (composerImpl.O(changed and 1, shouldExecute)) {
                    val paddedModifier = e0.c_2.C(modifier, padding, 0.0f, 2)
                    val scopeFlags = changed and 0xe
                    me.f_2.d(
                        screenScope,
                        paddedModifier,
                        null,
                        null,
                        null,
                        null,
                        PreferenceContentSingletons.pastFiltersContent,
                        composerImpl,
                        scopeFlags or 0x6000000,
                        126
                    )
                    val prefs = preferences
                    val showPastEvents = prefs.showPastEvents
                    val scope = coroutineScope
                    val scopeChanged = composerImpl.h(scope)
                    val prefStore = store
                    val invalid = scopeChanged or composerImpl.h(prefStore) or composerImpl.h(prefs)
                    var onPastEventsChange = composerImpl.L()
                    // Keyed on the three values it captures. The past-seasons action below uses
                    // the same keys, with a trailing 1 instead of 0.
                    if (invalid || onPastEventsChange === empty) {
                        onPastEventsChange = FilterToggleAction(scope, prefStore, prefs, 0)
                        composerImpl.j0(onPastEventsChange)
                    }
                    val pastEventsCallback = onPastEventsChange as (Boolean) -> Unit
                    val title = d8.k0_2.S(composerImpl, R.string.filters_show_past_event_title)
                    val subtitle = d8.k0_2.S(composerImpl, R.string.filters_show_past_event_subtitle)
                    val itemFlags = scopeFlags or 0x30
                    // 8112 is 8096 plus 16. This call passes null for the fifth argument, where
                    // the other two toggle calls pass a state.
                    se.a_2.a(
                        screenScope, showPastEvents, pastEventsCallback, title, null, null, subtitle,
                        null, null, null, null, null, null, composerImpl, itemFlags, 8112
                    )
                    val showPastSeasons = prefs.showPastSeasons
                    // Past seasons can only be changed while past events are shown
                    val state = if (prefs.showPastEvents) enabledState else disabledState
                    val seasonsTitle = d8.k0_2.S(composerImpl, R.string.filters_show_past_seasons_title)
                    val seasonsSubtitle = d8.k0_2.S(composerImpl, R.string.filters_show_past_seasons_subtitle)
                    val seasonsInvalid = composerImpl.h(scope) or composerImpl.h(prefStore) or composerImpl.h(prefs)
                    var onPastSeasonsChange = composerImpl.L()
                    if (seasonsInvalid || onPastSeasonsChange === empty) {
                        onPastSeasonsChange = FilterToggleAction(scope, prefStore, prefs, 1)
                        composerImpl.j0(onPastSeasonsChange)
                    }
                    se.a_2.a(
                        screenScope, showPastSeasons, onPastSeasonsChange as (Boolean) -> Unit, seasonsTitle, state, null,
                        seasonsSubtitle, null, null, null, null, null, null, composerImpl, itemFlags, 8096
                    )
                } else {
                    com.drasara.nextgp_f1motogp.R()
                }
                return result
            }
        }
    }
}
