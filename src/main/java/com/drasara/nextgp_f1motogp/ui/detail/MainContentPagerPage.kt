/*
 * Renders one pager page for a filtered race. It picks the race by page index, decides whether
 * track time can be shown, and places the header and card content inside the shared scaffold,
 * which navigates through the owning fragment's controller. The show-track-time state is passed
 * down unchanged, so any change to it recomposes every page that reads it.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.findNavController
import com.google.accompanist.pager.PagerScope
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.ui.commons.ScaffoldContent
import timber.log.Timber

class MainContentPagerPage(
    private val raceListFiltered: List<RaceDomainModel>,
    private val fragment: DetailFragment,
    private val showTrackTimePreference: MutableState<Boolean>,
    private val cardMargin: Float,
    private val cardPaddingH: Float,
    private val cardPaddingV: Float
): @Composable PagerScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // The page index must fall within raceListFiltered; an index out of range throws
        // IndexOutOfBoundsException.
        val race = raceListFiltered[page]

        // Track time is only available when the race has a timezone
        val showTrackTime = showTrackTimePreference.value && race.timezone != null

        Timber.d("DetailFragment showing ${race.type} - ${race.id} - ${race.title}")

        // findNavController throws unless the fragment sits inside a navigation host.
        ScaffoldContent(
            navController = fragment.findNavController(),
            headerContent = {
                MainContentHeaderContent(race = race)
            },
            bodyContent = {
                MainContentCardContent(
                    cardMargin = cardMargin,
                    cardPaddingH = cardPaddingH,
                    cardPaddingV = cardPaddingV,
                    race = race,
                    showTrackTime = showTrackTime,
                    mFragment = fragment,
                    showTrackTimePreference = showTrackTimePreference
                )
            })
    }
}
