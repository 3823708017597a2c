/*
 * Shows a month calendar of races with the races of a tapped day listed below it, and builds the
 * form for subscribing to a race calendar feed. RaceCalendarScreen collects the repository's races
 * and groups them by local date with groupByDate. It passes each day's races to CalendarDayCell,
 * which draws one RaceDot per race, while WeekdayHeader labels the columns in the same rotated
 * weekday order given to the calendar state. RaceSnackbar holds the chosen sport, feed type and
 * loading flag and hands them, with the derived URL, to CalendarSyncContent. filterVisibleDays
 * trims a layout snapshot to the months lying wholly inside the viewport.
 */
package app.calendar.sync

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.drasara.commons.ui.premium.rememberHasPremium
import com.drasara.nextgp_f1motogp.R
import com.kizitonwose.calendar.compose.CalendarLayoutInfo
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import app.domain.RaceDomainModel
import app.domain.RaceType
import app.prefs.PreferencesStore
import app.prefs.RaceRepository
import app.network.RaceService
import app.ui5.ItemSelection
import app.ui5.RaceCard
import app.ui5.RaceScaffold
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

/** Months that are shown completely inside the viewport. */
internal fun filterVisibleDays(state: CalendarLayoutInfo): List<CalendarMonth> {
    // Copies the visible months so entries can be dropped from either end without touching the
    // layout info, and returns at once for an empty snapshot.
    val list = state.visibleMonthsInfo.toMutableList()
    if (list.isEmpty()) {
        return emptyList()
    }
    val last = list.last()
    val viewportRange = state.viewportEndOffset + state.viewportStartOffset
    // The last month is dropped when its far edge passes the sum of the viewport's end and start
    // offsets. Example: with start 0 and end 1000, a last month at offset 800 with size 400 ends
    // at 1200 and goes, while one at offset 600 with size 400 ends at exactly 1000 and stays.
    if (last.offset + last.size > viewportRange) {
        list.removeAt(list.lastIndex)
    }
    // firstOrNull is needed because dropping the last entry can leave a one-month list empty. A
    // first month starting before the viewport start, such as offset -50 against 0, is cut off at
    // the top and removed.
    val first = list.firstOrNull()
    if (first != null && first.offset < state.viewportStartOffset) {
        list.removeAt(0)
    }
    return list.map { it.month }
}

/**
 * The grid runs from the earliest race month, or the current month when there are no races, to 24
 * months past the current month, and opens on the current month. Tapping a day selects it and
 * lists that day's races below the grid, or shows a notice when it has none.
 */
@Composable
fun RaceCalendarScreen(
    navController: NavController,
    raceRepository: RaceRepository,
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val races by raceRepository.racesWithSteps.collectAsState()
    val month = remember { YearMonth.now() }
    // remember has no key, so start is fixed from the races present at first composition; races
    // that arrive later with earlier months do not extend the range back.
    val start = remember {
        races.minOfOrNull { race ->
            YearMonth.from(race.start)
        } ?: YearMonth.now()
    }
    val end = remember { month.plusMonths(24) }
    var selectedDay by remember { mutableStateOf<CalendarDay?>(null) }
    val days = remember {
        // Read once per screen instance: the Monday setting wins, otherwise the locale's first day
        // is used. A later settings change shows only when the screen is composed anew.
        val first = if (PreferencesStore.get(context).loadSettings().mondayFirstDayOfWeek) {
            DayOfWeek.MONDAY
        } else {
            WeekFields.of(Locale.getDefault()).firstDayOfWeek
        }
        // Rotate the week so that it begins with the chosen first day
        val pivot = 7 - first.ordinal
        val entries = DayOfWeek.entries
        entries.takeLast(pivot) + entries.dropLast(pivot)
    }
    // The same rotated list feeds both the grid's first day and WeekdayHeader, so the header
    // columns line up with the day cells.
    val state = rememberCalendarState(
        startMonth = start,
        endMonth = end,
        firstVisibleMonth = month,
        firstDayOfWeek = days.first(),
    )
    val margin = dimensionResource(id = R.dimen.card_margin)
    // Mirrors the state's first visible month into plain state, so the title and the selection
    // reset follow swipes as well as arrow taps.
    var visibleMonth by remember(state) { mutableStateOf(state.firstVisibleMonth) }
    LaunchedEffect(state) {
        snapshotFlow { state.firstVisibleMonth }.collect { visibleMonth = it }
    }
    // Regrouped on every recomposition from the current races, so the dots and the day list follow
    // repository updates.
    val byDate = races.groupByDate()

    Column(modifier = Modifier.fillMaxSize()) {
        // Also runs on first composition, when the selection is already null. After that, any
        // month change drops the selection, so the list never shows a day from a month that has
        // left the screen.
        LaunchedEffect(visibleMonth) {
            selectedDay = null
        }
        // Empty when nothing is selected or when the selected date has no races.
        val day = selectedDay?.date?.let { byDate[it] } ?: emptyList()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = margin),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = {
                    coroutineScope.launch {
                        // Steps back from the first visible month read at tap time. The button is
                        // enabled only while that month is after start, so the target never falls
                        // before start.
                        state.animateScrollToMonth(state.firstVisibleMonth.yearMonth.minusMonths(1))
                    }
                },
                enabled = state.firstVisibleMonth.yearMonth > start,
            ) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
            }
            val shownMonth = visibleMonth.yearMonth
            val monthName = shownMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
            Text(
                text = monthName.capitalizeFirst() + " " + shownMonth.year,
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            IconButton(
                onClick = {
                    coroutineScope.launch {
                        state.animateScrollToMonth(state.firstVisibleMonth.yearMonth.plusMonths(1))
                    }
                },
            ) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }

        // Each cell receives that date's races from byDate, or an empty list. Selection compares
        // the whole CalendarDay value, and a tap replaces any earlier selection.
        HorizontalCalendar(
            modifier = Modifier.wrapContentHeight(),
            state = state,
            // The served calendar library (2.5.0) snaps pages through a Compose 1.6 API that
            // Compose 1.8 no longer has; months are still moved one at a time by the arrows.
            calendarScrollPaged = false,
            dayContent = { calendarDay ->
                CalendarDayCell(
                    date = calendarDay,
                    isSelected = selectedDay == calendarDay,
                    races = byDate[calendarDay.date].orEmpty(),
                    onClick = { selectedDay = it },
                )
            },
            monthHeader = {
                WeekdayHeader(Modifier, days)
            },
        )

        // The area below the grid appears only while a day is selected; a day with no races fills
        // the remaining space with a centred notice.
        if (selectedDay?.date != null) {
            Spacer(modifier = Modifier.height(margin))
            if (day.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(id = R.string.emptyRaceThisWeek),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    items(day) { race ->
                        RaceCard(race, navController)
                    }
                }
            }
        }
    }
}

/**
 * Sets up the calendar-sync form for one race or, when race is null, for a whole championship.
 * With a race, the sport comes from its type and the feed type starts at FULL, so the form is
 * valid at once. Without one, both start null and the user must pick each before isValid holds.
 */
@Composable
fun RaceSnackbar(
    navController: NavController,
    snackbarHostState: SnackbarHostState,
    race: RaceDomainModel?,
) {
    val cardMargin = dimensionResource(id = R.dimen.card_margin)
    val cardPadding = dimensionResource(id = R.dimen.card_padding)
    val context = LocalContext.current
    val isPremium = rememberHasPremium()
    val isRace = race != null
    val values = RaceType.allValues()
    val sport = remember { mutableStateOf(race?.type) }
    val feedType = remember { mutableStateOf(if (isRace) CalendarFeedType.FULL else null) }
    val isValid = sport.value != null && feedType.value != null
    // Rebuilt when the chosen sport changes, so only the matching entry is marked selected. values
    // comes from allValues() on each composition, and the remember key compares it by equality.
    val sports = remember(values, sport.value) { values.map { ItemSelection(it, it == sport.value) } }
    val feedTypes = remember(feedType.value) { CalendarFeedType.entries.map { ItemSelection(it, it == feedType.value) } }
    // Empty until both championship and feed type are chosen. A single race gets its own file by
    // championship code, year and id; otherwise one file per championship code and feed type code.
    val icsUrl = remember(sport.value, feedType.value) {
        // The single-race branch builds its path from race.type rather than from the chosen sport,
        // so changing the sport selection leaves that URL as it is.
        if (sport.value != null && feedType.value != null) {
            if (isRace) {
                "${RaceService.BASE_URL}ics/${race!!.type.key}/${race.season}/${race.id}.ics"
            } else {
                "${RaceService.BASE_URL}ics/${sport.value!!.key}_${feedType.value!!.code}.ics"
            }
        } else {
            ""
        }
    }
    // Starts true, so the form shows loading until a valid choice has gone through the delay
    // below.
    val loading = remember { mutableStateOf(true) }
    // Keeps loading in step with isValid on every change of championship or feed type.
    LaunchedEffect(sport.value, feedType.value) {
        // When the choice is invalid, the effect leaves loading as it is. A new choice cancels a
        // running effect, so rapid changes restart the 500 ms wait, and loading turns false only
        // 500 ms after the last valid choice.
        if (isValid) { loading.value = true; delay(500); loading.value = false }
    }
    val focusManager = LocalFocusManager.current

    // The form state holders are passed as MutableState objects, which lets CalendarSyncContent
    // change sport, feed type and loading itself; padding and margin go as raw Dp float values.
    RaceScaffold(
        navController,
        snackbarHostState,
        {},
        content = {
            CalendarSyncContent(
                focusManager,
                cardPadding.value,
                isRace,
                race,
                sports,
                feedTypes,
                isPremium,
                cardMargin.value,
                navController,
                isValid,
                context,
                icsUrl,
                sport,
                feedType,
                loading,
            )
        },
    )
}

/**
 * Draws a square cell with the day number at the top right and the races as dots along the bottom.
 * The selected cell gets a primary border, and every other cell a faint surface-tinted one.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CalendarDayCell(
    date: CalendarDay,
    isSelected: Boolean,
    races: List<RaceDomainModel>,
    onClick: (CalendarDay) -> Unit,
) {
    val day = date.date
    // A date is after yesterday exactly when it is today or later.
    val future = day.isAfter(LocalDate.now().minusDays(1))
    val borderColor = if (isSelected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.surfaceColorAtElevation(2.dp)
    }

    // Modifier order matters here. The border sits outside the 5 dp padding and the background
    // inside it, leaving a 5 dp gap between them, and clickable comes after the padding, so only
    // the inner area takes taps.
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .border(1.dp, borderColor, RectangleShape)
            .padding(5.dp)
            .background(MaterialTheme.colorScheme.background, RectangleShape)
            .clickable { onClick(date) },
    ) {
        val today = day.isEqual(LocalDate.now())
        // today is checked first because today also counts as future. Past days are dimmed with
        // outlineVariant.
        val color = when {
            today -> MaterialTheme.colorScheme.primary
            future -> MaterialTheme.colorScheme.onBackground
            else -> MaterialTheme.colorScheme.outlineVariant
        }
        Text(
            text = day.dayOfMonth.toString(),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 3.dp, end = 4.dp),
            color = color,
            fontSize = 12.sp,
            fontWeight = if (today) FontWeight.Bold else FontWeight.Normal,
        )
        // FlowRow wraps the dots onto more rows when a day holds more races than fit across the
        // cell.
        FlowRow(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            races.forEach { race -> RaceDot(race) }
        }
    }
}

@Composable
fun WeekdayHeader(
    modifier: Modifier,
    days: List<DayOfWeek>,
) {
    // weight(1f) gives each label an equal share of the width, matching the grid's columns. Names
    // are the locale's short forms in upper case, at 0.8 times the bodySmall size.
    Row(modifier.fillMaxWidth()) {
        days.forEach { day ->
            val label = day
                .getDisplayName(TextStyle.SHORT, Locale.getDefault())
                .uppercase(Locale.getDefault())
            Text(
                modifier = Modifier.weight(1f),
                text = label,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = MaterialTheme.typography.bodySmall.fontSize * 0.8f,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** The races by day: a race counts on each day that one of its sessions starts (device zone). */
fun List<RaceDomainModel>.groupByDate(): Map<LocalDate, List<RaceDomainModel>> =
    flatMap { race ->
        race.steps.mapNotNull { it.getTime(false)?.toLocalDate() }.ifEmpty { listOf(race.start.toLocalDate()) }
            .distinct().map { it to race }
    }.groupBy({ it.first }, { it.second })

/** The text with its first letter in title case (month names are lower case in some languages). */
fun String.capitalizeFirst(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }

/** A dot in the race's sport colour. */
@Composable
fun RaceDot(race: RaceDomainModel) {
    // A fixed 6 dp circle filled with the colour the race type returns for the current context;
    // several dots sit side by side in a cell's FlowRow.
    Box(Modifier.size(6.dp).background(race.type.getColor(LocalContext.current), CircleShape))
}
