/*
 * Runs the calendar sync form. It builds a CalendarSyncForm from its arguments and invokes it at
 * once with the current composer and a changed value of 0.
 */
package app.calendar.sync

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController
import app.domain.RaceDomainModel

/**
 * The calendar sync settings: the race (or the championship picker), the feed picker, then the
 * paywall button for a non-premium user or the ways to subscribe to [icsUrl].
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CalendarSyncContent(
    focusManager: FocusManager,
    padding: Float,
    isRace: Boolean,
    race: RaceDomainModel?,
    sports: List<*>,
    feedTypes: List<*>,
    hasPremium: Boolean,
    bottomSpacing: Float,
    navController: NavController,
    isValid: Boolean,
    context: Context,
    icsUrl: String,
    sport: MutableState<*>,
    feedType: MutableState<*>,
    loading: MutableState<Boolean>,
) {
    // Arguments map by position: isValid becomes isGoogleCalendarAvailable, icsUrl becomes
    // accountName and loading becomes isGoogleCalendarLinked. The casts only widen the state types
    // to fit the form's fields.
    CalendarSyncForm(
        focusManager, padding, isRace, race, sports, feedTypes, hasPremium, bottomSpacing, navController, isValid,
        context, icsUrl, sport as MutableState<Any?>, feedType as MutableState<Any?>, loading as MutableState<Any?>,
    )(currentComposer, 0)
}
