/*
 * Shows a swipeable, full-screen detail view of races, one pager page per race, opened on the race
 * whose id came in the fragment arguments. onCreateView reads the arguments, builds a
 * RaceRepository and hosts a Compose tree. In that tree, MainContent observes the repository's
 * race list, filters it by the optional race type and finds the requested race's position. If the
 * list or the race is missing, it shows a spinner or an error and reports to Sentry; otherwise a
 * HorizontalPager renders each page through MainContentPagerPage. DayCardHeader and
 * StepLineContent draw a day header and a session card, and all pages share one saveable
 * track-time toggle.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.AbsoluteRoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.android.material.composethemeadapter.MdcTheme
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceType
import com.drasara.nextgp_f1motogp.repository.ApiStatus
import com.drasara.nextgp_f1motogp.repository.RaceRepository
import com.drasara.nextgp_f1motogp.ui.ModalFragment
import com.drasara.nextgp_f1motogp.ui.commons.HighlightIndicator
import com.drasara.nextgp_f1motogp.ui.commons.ScaffoldContent
import com.drasara.nextgp_f1motogp.ui.commons.dividerColor
import com.drasara.nextgp_f1motogp.utils.Date
import com.drasara.nextgp_f1motogp.utils.Theme
import com.drasara.nextgp_f1motogp.utils.capitalized
import io.sentry.Sentry
import java.time.format.TextStyle
import java.util.Locale
import timber.log.Timber

/**
 * The lateinit fields are assigned in onCreateView before setContent, so every composable below
 * can read them; composing before that would throw UninitializedPropertyAccessException.
 */
class DetailFragment : ModalFragment() {
    private lateinit var raceId: String
    private lateinit var raceRepository: RaceRepository
    /**
     * Null means no type was given, so the list is not narrowed by type.
     */
    private var raceType: RaceType? = null

    /**
     * When true, DayCardHeader leaves out the "today" indicator.
     */
    var useHighLightAlternative: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        useHighLightAlternative = Theme.useHighlightAlternative(requireContext())
        raceRepository = RaceRepository(requireContext())
        raceId = DetailFragmentArgs.fromBundle(requireArguments()).raceId
        raceType = DetailFragmentArgs.fromBundle(requireArguments()).raceType
        return ComposeView(requireContext()).apply {
            setContent {
                MdcTheme { MainContent() }
            }
        }
    }

    @Composable
    fun MainContent() {
        val cardPaddingVertical = dimensionResource(id = R.dimen.cardPaddingVertical)
        val cardPaddingHorizontal = dimensionResource(id = R.dimen.cardPaddingHorizontal)
        val cardMargin = dimensionResource(id = R.dimen.cardMargin)

        // Null until the LiveData first emits, and each new emission recomposes this function with
        // the fresh list.
        val raceByDate = raceRepository.items.observeAsState().value
        // Without a race type every race is kept
        val raceListFiltered = raceByDate?.filter { raceType == null || raceType == it.type }

        // The race's index in the filtered list; for ids [a, b, c] and raceId b this is 1, and
        // both an unknown id and a null list give -1.
        val initialPageIndex: Int = raceListFiltered?.indexOfFirst { it.id == raceId } ?: -1
        // A single toggle is handed to every page, so switching to track time on one page applies
        // to all pages and survives configuration changes.
        val showTrackTimeState: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }

        // Covers both the list not being loaded yet and the race being absent, for example because
        // its type was filtered out.
        if (raceListFiltered == null || initialPageIndex <= -1) {
            ScaffoldContent(findNavController(), {}) {
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner shows only while the status is LOADING; any other status means
                    // loading ended without the race, so the error text is shown.
                    if (raceRepository.status.value == ApiStatus.LOADING) {
                        CircularProgressIndicator()
                    } else {
                        Text(getString(R.string.error_race_unknown))

                        // The extras are set on a scope local to this block, so they are attached
                        // only to the message captured inside it.
                        Sentry.withScope { s ->
                            s.setExtra("raceId", raceId)
                            s.setExtra("raceType", raceType.toString())
                            s.setExtra("raceListFiltered.size", raceListFiltered?.size.toString())
                            s.setExtra("initialPageIndex", initialPageIndex.toString())
                            Timber.d("DetailFragment Pager could not init - race unknown or past %s", s.toString())
                            Sentry.captureMessage("DetailFragment Pager could not init - race unknown or past")
                        }
                    }
                }
            }
        } else {
            // initialPage is only used when the pager state is first created, so later list
            // changes do not move the current page.
            val state = rememberPagerState(initialPage = initialPageIndex)

            // The 1dp spacing lets the divider-coloured background show through as a thin line
            // between pages.
            HorizontalPager(
                count = raceListFiltered.size,
                state = state,
                modifier = Modifier
                    .fillMaxSize()
                    .background(dividerColor()),
                itemSpacing = 1.dp,
                verticalAlignment = Alignment.Top
            ) { page ->
                MainContentPagerPage(raceListFiltered, this@DetailFragment, showTrackTimeState, cardMargin, cardPaddingHorizontal, cardPaddingVertical)(this, page)
            }
        }
    }

    @Composable
    fun DayCardHeader(stepList: List<RaceStepDomainModel>, isToday: Boolean, showTrackTime: Boolean) {
        val cardMargin = dimensionResource(id = R.dimen.cardMargin)
        // The header date comes from the first step, so stepList must not be empty: first() throws
        // NoSuchElementException on an empty list.
        val startDateTime = stepList.first().getStartDate(showTrackTime)
        if (startDateTime == null) {
            Text(stringResource(R.string.date_unknown))
        } else {
            // BottomEnd alignment puts the optional indicator at the bottom-right corner,
            // overlapping the date column.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = cardMargin / 3),
                contentAlignment = Alignment.BottomEnd
            ) {
                // With the alternative highlight on, today is marked somewhere other than this
                // header.
                if (isToday && !useHighLightAlternative) {
                    HighlightIndicator(stringResource(R.string.today),
                        Modifier
                            .padding(bottom = 2.dp),
                        shape = AbsoluteRoundedCornerShape(5.dp))
                }

                Column(
                    Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                        // The weekday name follows the device's default locale and is capitalized,
                        // since some locales give it in lower case.
                        Text(
                            text = startDateTime.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault()).capitalized(),
                            modifier = Modifier.alignByBaseline(),
                            style = MaterialTheme.typography.h3
                        )
                        // The formatted date follows a separator; the suffix string resource is
                        // passed to the date formatter along with the date.
                        Text(
                            text = " ▪ ${Date.getFormatedDate(startDateTime, stringResource(R.string.date_step_suffix))}",
                            modifier = Modifier.alignByBaseline(),
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun StepLineContent(step: RaceStepDomainModel, race: RaceDomainModel, showTrackTime: Boolean) {
        val cardMargin = dimensionResource(id = R.dimen.cardMargin)
        // The channels are looked up with the fragment's context, so this needs the fragment to be
        // attached.
        val channelsForThisStep = step.channelsToShow(requireContext())

        // Each card gets half the card margin above and below, so two stacked cards are a full
        // margin apart: with a 12dp margin, 6dp + 6dp = 12dp.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = cardMargin / 2),
            backgroundColor = MaterialTheme.colors.background,
            elevation = 3.dp
        ) {
            // The card's inner layout is left to StepLineItems, which receives the same track-time
            // flag as the header.
            StepLineItems(race, step, showTrackTime, channelsForThisStep)
        }
    }
}
