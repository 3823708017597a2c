/*
 * Shows races in a Compose screen with one tab per enabled race type, fed by LiveData from a
 * RaceRepository. onCreateView builds the repository and takes its items and status streams, which
 * ListContent observes to draw tabs, pages and the swipe-refresh spinner. API fetches run on a
 * main-thread coroutine scope: on first creation, on return from settings and on pull-to-refresh.
 * The fetch coroutine reads raceRepository, so it needs onCreateView to have assigned it by the
 * time the coroutine body runs. onResume reloads from the database, and tapping a race card
 * navigates to its detail screen.
 */
package com.drasara.nextgp_f1motogp.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.onNavDestinationSelected
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.android.material.composethemeadapter.MdcTheme
import com.drasara.nextgp_f1motogp.MainActivity
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceType
import com.drasara.nextgp_f1motogp.repository.ApiStatus
import com.drasara.nextgp_f1motogp.repository.RaceRepository
import com.drasara.nextgp_f1motogp.ui.commons.ToolbarDivider
import com.drasara.nextgp_f1motogp.utils.Date
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A fragment showing tabs with [RaceType] and fetching every item of this [RaceType]
 */
class ListFragment : Fragment() {

    /**
     * Parent job of coroutineScope; cancelling it would cancel every fetch launched in that scope.
     */
    private val job = Job()

    /**
     * Pending coroutine scope
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Repository handling all data
     */
    private lateinit var raceRepository: RaceRepository

    /**
     * Cached items of [raceRepository]
     */
    private lateinit var items: LiveData<List<RaceDomainModel>>

    /**
     * Status information of [raceRepository]
     */
    private lateinit var status: LiveData<ApiStatus>

    /**
     * The current used race type filter
     */
    internal var currentRaceTypeFilter: RaceType? = null

    /**
     * @see [Fragment.onCreateView]
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A new repository is built each time the view is created, and items and status are taken
        // from it here, before composition, because ListContent reads both lateinit fields.
        raceRepository = RaceRepository(requireContext())
        items = raceRepository.getItems()
        status = raceRepository.getStatus()
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true)

        // MdcTheme maps the Material Components XML theme onto the Compose MaterialTheme, so the
        // colors used below follow the app theme.
        return ComposeView(requireContext()).apply {
            setContent {
                MdcTheme {
                    ListContent()
                }
            }
        }
    }

    /**
     * @see [Fragment.onCreate]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("ListFragment onCreate")

        // Fetches only on a fresh start; when recreated from saved state no API call is made here,
        // and the list comes from the database reload in onResume.
        if (savedInstanceState == null) {
            fetchDataFromApi()
        }

        // Any result posted under this key triggers a new fetch; the result bundle itself is
        // ignored.
        setFragmentResultListener("backFromSettingsRequestKey") { _, _ ->
            fetchDataFromApi()
        }

        (activity as? MainActivity)?.registerFeatureDiscovery()
    }

    /**
     * @see [Fragment.onResume]
     */
    override fun onResume() {
        super.onResume()

        Timber.d("ListFragment onResume")

        // Runs every time the fragment becomes visible again, so database contents are re-read
        // after returning from other screens.
        refreshItemsFromDatabase()
    }

    /**
     * @see [Fragment.onCreateOptionsMenu]
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.main, menu)

        // An item with a custom action view does not pass its clicks to onOptionsItemSelected, so
        // the listener below forwards them by hand.
        val item = menu.findItem(R.id.weekendFragment)

        item.actionView?.setOnClickListener {
            onOptionsItemSelected(item)
        }
    }

    /**
     * @see [Fragment.onOptionsItemSelected]
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // onNavDestinationSelected navigates when the item id matches a destination in the
        // navigation graph, such as weekendFragment; otherwise the default handling decides.
        return item.onNavDestinationSelected(findNavController()) || super.onOptionsItemSelected(item)
    }

    /**
     * Refreshes the list of items by requesting it from the database
     */
    private fun refreshItemsFromDatabase() {
        raceRepository.refreshItemsFromDatabase()
    }

    /**
     * Request data from API
     */
    private fun fetchDataFromApi() {
        coroutineScope.launch {
            // Skips the request if the fragment is no longer attached to a context when the
            // coroutine runs.
            context?.also {
                raceRepository.fetchDataFromApi(requireContext(), true)
            }
        }
    }

    @Composable
    internal fun ListContent() {
        val cardMargin = dimensionResource(id = R.dimen.cardMargin)

        Scaffold(
                backgroundColor = MaterialTheme.colors.surface
        ) {
            // One pager state is shared by the tab row and the pager, so the selected tab follows
            // the visible page and the reverse.
            val state = rememberPagerState()
            // The set of enabled race types is read from the context, so it can change after
            // settings are edited.
            val types = RaceType.enabledValues(LocalContext.current)
            val hasMultipleTypes = types.size > 1
            val data by items.observeAsState()
            val status by status.observeAsState()

            // With no enabled race type there is nothing to page through, so a centered message
            // replaces the tabs and list.
            if (types.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = stringResource(id = R.string.emptyRaceTypeList), textAlign = TextAlign.Center)
                }
            } else {
                Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    ToolbarDivider()

                    Box(
                            modifier = Modifier
                                    .background(color = MaterialTheme.colors.primary)
                                    .padding(bottom = cardMargin / 2),
                            contentAlignment = Alignment.TopStart
                    ) {
                        ScrollableTabRow(
                                selectedTabIndex = state.currentPage,
                                backgroundColor = MaterialTheme.colors.primary,
                                contentColor = MaterialTheme.colors.onPrimary,
                                tabs = { tabsContent(types, state, hasMultipleTypes) },
                                indicator = { tabIndicator(state) },
                                divider = { listFragmentDivider() }
                        )
                    }

                    ToolbarDivider(modifier = Modifier.padding(bottom = cardMargin / 2))

                    // The spinner shows while status is LOADING; pulling down starts another API
                    // fetch through the same coroutine scope.
                    SwipeRefresh(
                            state = rememberSwipeRefreshState(status == ApiStatus.LOADING),
                            onRefresh = { fetchDataFromApi() },
                            modifier = Modifier.fillMaxWidth()
                    ) {
                        // data and status are null until their LiveData first emits, and
                        // pagerContent receives them as they are.
                        pagerContent(state, types, hasMultipleTypes, this@ListFragment, data, cardMargin, status)
                    }
                }
            }
        }
    }

    @Composable
    internal fun RaceContent(model: RaceDomainModel) {
        val cardMargin = dimensionResource(id = R.dimen.cardMargin)
        val backgroundColor = MaterialTheme.colors.background

        Card(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = cardMargin, vertical = cardMargin / 2)
                        .alpha(if (Date.isPast(model.end)) 0.5f else 1.0f)
                        .clickable {
                            findNavController()
                            // Navigation failures are ignored
                            runCatching {
                                // Passes the race id and the current filter, which may be null, to
                                // the detail screen; an exception from navigate, for example when
                                // the action does not start from the current destination after a
                                // double tap, is swallowed by runCatching.
                                findNavController().navigate(
                                        ListFragmentDirections.actionHomeFragmentToDetailFragment(
                                                model.id,
                                                currentRaceTypeFilter
                                        )
                                )
                            }
                        },
                backgroundColor = backgroundColor,
                elevation = Dp(3f)
        ) {
            // The card body is drawn by raceContentBody, which also gets this fragment.
            raceContentBody(model, this@ListFragment)
        }
    }

    @Composable
    internal fun RaceShimmerContent() {
        val cardMargin = dimensionResource(id = R.dimen.cardMargin)
        val cardPaddingVertical = dimensionResource(id = R.dimen.cardPaddingVertical)
        val cardPaddingHorizontal = dimensionResource(id = R.dimen.cardPaddingHorizontal)
        val backgroundColor = MaterialTheme.colors.background

        Card(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = cardMargin, vertical = cardMargin / 2),
                backgroundColor = backgroundColor,
                elevation = Dp(3f)
        ) {
            shimmerBody(cardPaddingHorizontal, cardPaddingVertical)
        }
    }
}
