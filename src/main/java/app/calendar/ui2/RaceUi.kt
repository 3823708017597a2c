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
import com.google.android.gms.internal.measurement.x3
import com.drasara.commons.ui.BottomSheetModal
import com.drasara.commons.ui.premium.rememberHasPremium
import com.drasara.nextgp_f1motogp.R
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceStepSummaryModel
import app.domain.RaceType
import com.drasara.nextgp_f1motogp.network.NetworkResult
import app.app.compose.LocalUserPreferences
import app.prefs.PreferenceStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.ui5.DetailCardHeader
import app.ui5.MoonIconRow
import app.ui5.PaywallContent
import app.ui5.RaceCard
import app.ui5.RaceScaffold
import app.ui5.StepCarousel
import app.ui5.StepListSection
import app.domain.StepSummary
import app.ui5.TextBadge
import app.calendar.ui2.TrackTimezoneContent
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

    // steps must not be empty, or first() throws. A null time from the first step switches the
    // card to the date-range text.
    val time = steps.first().getTime(localTime)

    val raceDateFmt = FormatStyle.MEDIUM

    val formattedStartDate = DateTimeFormatter.ofLocalizedDate(raceDateFmt).format(race.start)
    val formattedEndDate = DateTimeFormatter.ofLocalizedDate(raceDateFmt).format(race.end)

    val mod = Modifier
        .fillMaxWidth()
        .padding(start = spacingValue, end = spacingValue)

    val ctx = LocalContext.current
    val simplifiedHighlight =
        PreferenceStore.getInstance(ctx).loadSettings().simplifiedDateHighlightEnabled
    // The badge and the column share the bottom-end corner, so the badge draws over the column's
    // trailing edge.
    Box(modifier = mod, contentAlignment = Alignment.BottomEnd) {
        // Without a known time, the card shows the race's start-to-end range instead of a weekday.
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
            // The simplified highlight setting suppresses the badge even for today's race.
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
                    // ofPattern uses the default locale, so the weekday name follows the device
                    // language.
                    val dayOfWeekText =
                        DateTimeFormatter.ofPattern("EEEE").format(time)
                    Text(
                        text = dayOfWeekText.uppercase(),
                        style = MaterialTheme.typography.titleSmall
                    )

                    val numDayText = DateTimeFormatter
                        .ofLocalizedDate(FormatStyle.SHORT)
                        .format(time)

                    Text(
                        text = x3.P(numDayText),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}


@Composable
fun RaceStepsPanel(
    scope: t6.y_2,
    snackbarHostState: SnackbarHostState,
    raceRepository: RaceRepository,
    mainRepository: RaceDataSync,
    id: String,
    type: RaceType?,
    raceIds: List<String>?
) {
    val races = raceRepository.racesWithSteps.collectAsState()
    val updates = mainRepository.updates.collectAsState()
    val stageList = ArrayList<RaceDomainModel>()
    for (race in races.value) {
        // A null type accepts every type, and a null raceIds accepts every race. Matches keep the
        // repository's order.
        if (type != null && type != race.type) continue
        if (raceIds == null || raceIds.contains(race.raceId)) {
            stageList += race
        }
    }
    // If id is filtered out or not loaded yet, index is -1 and the update list is shown instead of
    // the pager.
    val index = stageList.indexOfFirst { id == it.raceId }
    if (index > -1) {
        // initialPage is only read when the state is first created. pageCount is a lambda, so it
        // reads the list size on each call.
        val pagerState = rememberPagerState(
            initialPage = index,
            pageCount = { stageList.size })
        // Runs once per pager state. The index is looked up again and the scroll is skipped if the
        // race is gone.
        LaunchedEffect(pagerState) {
            val page = stageList.indexOfFirst { id == it.raceId }
            if (page > -1) {
                pagerState.scrollToPage(page)
            }
        }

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
        // Empty header slot. Each sync update becomes one summary row.
        RaceScaffold(scope, snackbarHostState, {}, content = {
            for (update in updates.value) {
                StepSummary(update)
            }
        })
    }
}

@Composable
fun RaceDetailSection(
    viewModel: RaceDetailViewModel,
    scope: t6.y_2,
    snackbarHostState: SnackbarHostState,
    race: RaceDomainModel
) {
    val globalPremium = rememberHasPremium()
    val padding = dimensionResource(R.dimen.card_padding)
    val margin = dimensionResource(R.dimen.card_margin)
    val summaries = viewModel.stepSummaries.collectAsState()
    val context = LocalContext.current
    val store = PreferenceStore.getInstance(context)
    val coroutineScope = rememberCoroutineScope()
    val prefs = LocalUserPreferences.current
    // Requires both the accent app bar preference and a known race location.
    val premiumEnabled: Boolean = prefs.accentAppBarEnabled && race.location != null
    val simplifiedHighlight = PreferenceStore.getInstance(context).loadSettings().simplifiedDateHighlightEnabled

    // Saveable, so an open sheet survives recreation. Null means no sheet is shown.
    val checkedRaceStepId = rememberSaveable { mutableStateOf<String?>(null) }
    // A saved id that no longer matches any step yields null, so no sheet is shown.
    val raceStep = checkedRaceStepId.value?.let { stepId ->
        race.steps.firstOrNull { it.id == stepId }
    }

    val currentRaceEventDetail = findStepSummary(summaries, checkedRaceStepId.value)

    // Passed on so the sheet can tell a pending load apart from a missing summary.
    val loading = summaries.value is NetworkResult.Loading
    if (raceStep != null) {
        BottomSheetModal(
            true,
            onDismiss = { checkedRaceStepId.value = null },
            title = raceStep.displayName(context),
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

    // Keyed on Unit, so this runs once per entry into composition. It loads on any state other
    // than Success, including null and errors.
    LaunchedEffect(Unit) {
        if (summaries.value !is NetworkResult.Success) {
            viewModel.loadStepSummaries(context, race)
        }
    }

    // Plain remember, so the info toggle resets to hidden on recreation.
    val showInfo = remember { mutableStateOf(false) }
    RaceScaffold(
        scope,
        snackbarHostState,
        { DetailCardHeader(race, padding) },
        { RaceCard(margin, padding, race) },
        { MoonIconRow(race, prefs, coroutineScope, store, premiumEnabled) },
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
        TrackTimezoneContent(race, showInfo, scope)
    }
}

/** Returns the loaded summary of the step with [stepId], or null while no summaries are loaded. */
fun findStepSummary(
    summaries: State<NetworkResult<List<RaceStepSummaryModel>>?>,
    stepId: String?
): RaceStepSummaryModel? {
    if (summaries.value is NetworkResult.Success) {
        val value = summaries.value
        // Also null when data is null or no summary has a matching step id.
        return (value as NetworkResult.Success<List<RaceStepSummaryModel>>).data
            ?.firstOrNull { it.stepId == stepId }
    }
    return null
}
