/*
 * Renders a race's date card, a pager that swipes between races, and a race's detail screen.
 * RaceStepsPanel filters the repository's races by type and id list and pages through them with
 * StepCarousel; it falls back to a load-state view when the requested race isn't in the filtered
 * list. RaceDetailSection asks the view model for step summaries until its state is RefreshDone
 * and keeps the id of the checked step in saveable state. That id opens a bottom sheet whose
 * summary comes from findStepSummary. Both card and detail section read settings from
 * PreferencesStore on every composition.
 */
package app.calendar.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.drasara.commons.ui.BottomSheetModal
import com.drasara.commons.ui.premium.rememberHasPremium
import com.drasara.nextgp_f1motogp.R
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceStepSummaryModel
import app.domain.RaceType
import app.network.RefreshDone
import app.network.RefreshState
import app.network.Refreshing
import app.calendar.ui.SwitchTask
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.ui.ThemeDefaults
import app.ui5.DetailCardHeader
import app.ui5.PaywallContent
import app.ui5.RaceCard
import app.ui5.RaceScaffold
import app.ui5.StepCarousel
import app.ui5.StepListSection
import app.ui5.TextBadge
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun RaceDateCard(
    race: RaceDomainModel,
    steps: List<RaceStepDomainModel>,
    showToday: Boolean,
    localTime: Boolean
) {
    val spacingValue = dimensionResource(R.dimen.card_margin)

    // Requires a non-empty steps list, since first() throws on an empty one. A null time from the
    // first step selects the unknown-date branch below.
    val time = steps.first().getTime(localTime)

    val raceDateFmt = FormatStyle.MEDIUM

    // Both dates use the same medium localized style and are only shown when the time is unknown.
    val formattedStartDate = DateTimeFormatter.ofLocalizedDate(raceDateFmt).format(race.start)
    val formattedEndDate = DateTimeFormatter.ofLocalizedDate(raceDateFmt).format(race.end)

    val mod = Modifier
        .fillMaxWidth()
        .padding(start = spacingValue, end = spacingValue)

    val ctx = LocalContext.current
    // When true, the today badge is never drawn, even if showToday is set.
    val simplifiedHighlight =
        PreferencesStore.get(ctx).loadSettings().simplifiedDateHighlightEnabled
    Box(modifier = mod, contentAlignment = Alignment.BottomEnd) {
        if (time == null) {
            val datesRaceFromTo = stringResource(
                R.string.dateFromTo,
                formattedStartDate,
                formattedEndDate
            )
            val formattedRaceDateText = stringResource(R.string.date_unknown, datesRaceFromTo)
            Text(
                text = formattedRaceDateText,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.titleSmall
            )
        } else {
            // The badge appears only when the caller marks the race as today and the simplified
            // highlight setting is off.
            if (showToday && !simplifiedHighlight) {
                val todayText = stringResource(R.string.today)
                // Badge text is slightly smaller than the date text below it
                TextBadge(
                    todayText,
                    Modifier.padding(bottom = 2.dp),
                    MaterialTheme.colorScheme.primary,
                    MaterialTheme.colorScheme.onPrimary,
                    MaterialTheme.typography.labelSmall.fontSize * 0.8f
                )
            }
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacingValue / 2),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The pattern EEEE gives the full day name in the default locale, so a Sunday
                    // becomes SUNDAY after uppercase().
                    val dayOfWeekText =
                        DateTimeFormatter.ofPattern("EEEE").format(time)
                    Text(
                        text = dayOfWeekText.uppercase(),
                        style = MaterialTheme.typography.titleSmall
                    )

                    val numDayText = DateTimeFormatter
                        .ofLocalizedDate(FormatStyle.SHORT)
                        .format(time)

                    // titlecase() only touches a leading letter, so purely numeric short dates
                    // pass through unchanged.
                    Text(
                        text = numDayText.replaceFirstChar { it.titlecase() },
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}


@Composable
fun RaceStepsPanel(
    scope: NavHostController,
    snackbarHostState: SnackbarHostState,
    raceRepository: RaceRepository,
    mainRepository: RaceDataSync,
    id: String,
    type: RaceType?,
    raceIds: List<String>?
) {
    val races = raceRepository.racesWithSteps.collectAsState()
    val updates = mainRepository.stateFlow.collectAsState()
    // Rebuilt on each recomposition in repository order. A null type keeps every type and a null
    // raceIds keeps every id; with raceIds ["a","c"] only races a and c of the matching type
    // remain.
    val stageList = ArrayList<RaceDomainModel>()
    for (race in races.value) {
        if (type != null && type != race.type) continue
        if (raceIds == null || raceIds.contains(race.id)) {
            stageList += race
        }
    }
    // The index is -1 when the races haven't arrived yet or when the filter removed the requested
    // race, and that case takes the load-state branch.
    val index = stageList.indexOfFirst { id == it.id }
    if (index > -1) {
        val pagerState = rememberPagerState(
            initialPage = index,
            pageCount = { stageList.size })
        // rememberPagerState restores a saved page, which wins over initialPage. This effect looks
        // up the race with id again and scrolls to it when the pager enters composition.
        LaunchedEffect(pagerState) {
            val page = stageList.indexOfFirst { id == it.id }
            if (page > -1) {
                pagerState.scrollToPage(page)
            }
        }

        // Page n shows the steps of stageList[n], so the pager order follows the filtered order.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.secondary.copy(alpha = 0.35f)),
            verticalAlignment = Alignment.Top
        ) { page ->
            StepCarousel(stageList[page], scope, snackbarHostState)
        }
    } else {
        // Empty header slot. While the sync runs a spinner shows, otherwise the unknown-race text.
        RaceScaffold(scope, snackbarHostState, {}, content = {
            RaceLoadState(updates, 0)(currentComposer, 0)
        })
    }
}

@Composable
fun RaceDetailSection(
    viewModel: ThemeViewModel,
    scope: NavHostController,
    snackbarHostState: SnackbarHostState,
    race: RaceDomainModel
) {
    val globalPremium = rememberHasPremium()
    val padding = dimensionResource(R.dimen.card_padding)
    val margin = dimensionResource(R.dimen.card_margin)
    val summaries = viewModel.state.collectAsState()
    val context = LocalContext.current
    val store = PreferencesStore.get(context)
    val coroutineScope = rememberCoroutineScope()
    val prefs = ThemeDefaults.LOCAL.current
    // This flag is passed on to StepListSection. It is true only when the accent app bar setting
    // is on and the race has a city name.
    val premiumEnabled: Boolean = prefs.accentAppBarEnabled && race.cityName != null
    val simplifiedHighlight = PreferencesStore.get(context).loadSettings().simplifiedDateHighlightEnabled

    // Saveable, so an open sheet survives recreation. Null means no step is checked and no sheet
    // is shown.
    val checkedRaceStepId = rememberSaveable { mutableStateOf<String?>(null) }
    // If the saved id no longer matches any step of this race, raceStep is null and the sheet
    // stays closed.
    val raceStep = checkedRaceStepId.value?.let { stepId ->
        race.steps.firstOrNull { it.id == stepId }
    }

    // This stays null until the summaries reach RefreshDone, and also when no summary has the
    // checked id.
    val currentRaceEventDetail = findStepSummary(summaries, checkedRaceStepId.value)

    // Only Refreshing counts as loading; any other state that isn't done is passed to the sheet as
    // not loading.
    val loading = summaries.value is Refreshing
    // Dismissing the sheet clears the checked id, which removes raceStep and closes the sheet on
    // the next composition.
    if (raceStep != null) {
        BottomSheetModal(
            true,
            onDismiss = { checkedRaceStepId.value = null },
            title = raceStep.getDisplayTitle(context),
            skipPartiallyExpanded = true,
            content = {
                PaywallContent(
                    race,
                    raceStep,
                    currentRaceEventDetail,
                    loading,
                    scope,
                    globalPremium
                )
            },
        )
    }

    // Runs once each time the section enters composition. It requests summaries only when no
    // finished result is held yet, so returning to the screen after a completed refresh doesn't
    // fetch again.
    LaunchedEffect(Unit) {
        if (summaries.value !is RefreshDone) {
            viewModel.updateSettings(context, race, false)
        }
    }

    // Plain remember, so the calendar menu starts closed on recreation.
    val showInfo = remember { mutableStateOf(false) }
    // The scaffold takes the header, race card, schedule and step list as separate slots, and the
    // trailing lambda supplies the track timezone content.
    RaceScaffold(
        scope,
        snackbarHostState,
        { DetailCardHeader(race, padding) },
        { RaceCard(margin, padding, race) },
        { ScheduleScaffoldContent(race, showInfo, scope) },
        {
            StepListSection(
                viewModel,
                context,
                race,
                summaries,
                margin,
                premiumEnabled,
                scope,
                simplifiedHighlight,
                checkedRaceStepId
            )
        }
    ) {
        // The track-time toggle starts from prefs.showTrackTime, and SwitchTask gets the coroutine
        // scope and store it runs with.
        TrackTimezoneContent(race, prefs, prefs.showTrackTime, SwitchTask(prefs, coroutineScope, store, 14), store)
    }
}

/** Returns the loaded summary of the step with [stepId], or null while no summaries are loaded. */
fun findStepSummary(
    summaries: State<Any>,
    stepId: String?
): RaceStepSummaryModel? {
    if (summaries.value is RefreshDone) {
        // The value is cast explicitly because summaries is typed as State<Any>. A smart cast
        // doesn't carry over from the check on the property above.
        val value = summaries.value
        // Also null when no summary has a matching step id.
        return (value as RefreshDone).summaries
            .firstOrNull { it.id == stepId }
    }
    // This is reached for Refreshing and for every other state that isn't RefreshDone.
    return null
}
