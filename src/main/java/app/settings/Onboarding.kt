/*
 * Builds a five-page onboarding flow in Jetpack Compose and the work done when it ends.
 * OnboardingSnackbarHost keeps the pages as a list of composable lambdas, fills that list in a
 * LaunchedEffect, and shows the pages in a HorizontalPager with a dot indicator below. Its forward
 * button either scrolls one page ahead or, on the last page, calls completeOnboarding. The sport
 * and notification steps store each choice as soon as it is made, so the settings are already
 * saved when onboarding ends. completeOnboarding marks onboarding done, starts data refreshes,
 * runs the Play review flow and then navigates to the "drawer" route.
 */
package app.settings

import analytics.FirebaseAnalyticsHolder
import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.drasara.commons.ui.premium.PaywallCard
import com.drasara.nextgp_f1motogp.R
import app.domain.RaceType
import app.prefs.OnboardingHistory
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.saveNotificationsEnabled
import com.drasara.commons.utils.PlayStoreReview
import com.drasara.commons.utils.PlayStoreReviewConfig
import com.drasara.commons.utils.findActivity
import app.ui5.ItemSelection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.executors.rememberPaywallConfig
import java.time.LocalDateTime

/**
 * Shows the PaywallCard with the config from rememberPaywallConfig. The host passes a callback
 * that moves the pager one page ahead once a purchase completes.
 */
@Composable
fun PaywallScreen(onPurchaseComplete: () -> Unit) {
    PaywallCard(rememberPaywallConfig(), onPurchaseComplete)
}

/**
 * Text button used for each race type in SportStep. Its horizontal padding is half of
 * R.dimen.card_padding on each side, so two neighbouring cards end up a full card padding apart.
 */
@Composable
fun ActionCard(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    TextButton(
        onClick = onClick,
        modifier = modifier.padding(horizontal = dimensionResource(R.dimen.card_padding) / 2),
    ) {
        Text(text = text)
    }
}

/**
 * Last page of the pager: a title, a subtitle, a faded check icon and a hint that ends with an
 * inline menu icon. It has no actions of its own, because the host's forward button completes
 * onboarding from this page.
 */
@Composable
fun DoneStep() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.onboarding_done_title),
                modifier = Modifier.padding(bottom = 10.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge,
            )
            Text(
                text = stringResource(R.string.onboarding_done_subtitle),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal),
            )
        }
        Image(
            imageVector = Icons.Filled.Check,
            contentDescription = stringResource(R.string.onboarding_done_title),
            modifier = Modifier.size(dimensionResource(R.dimen.onboarding_icon_size)),
            colorFilter = ColorFilter.tint(Color.White.copy(alpha = 0.375f)),
        )
        val hint = buildAnnotatedString {
            append(stringResource(R.string.onboarding_done_hint))
            append(" ")
            // The id "modIcon" must match the key of inlineContent below, or no icon is drawn in
            // the placeholder. "[icon]" is the alternate text that accessibility services get in
            // place of the icon.
            appendInlineContent("modIcon", "[icon]")
        }
        // The hint shows the icon inline in place of "modIcon"
        val inlineContent = mapOf(
            "modIcon" to InlineTextContent(
                Placeholder(20.sp, 20.sp, PlaceholderVerticalAlign.Center)
            ) {
                // Drawn inside a 20 by 20 sp placeholder centred vertically on the text line, so
                // it scales with the font size. Its description is null because the annotated
                // string already carries alternate text.
                Icon(Icons.Filled.Menu, contentDescription = null)
            }
        )
        Text(
            text = hint,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            inlineContent = inlineContent,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Normal),
        )
    }
}

/**
 * Page with a single notification switch. Its state starts from the stored sport settings, and
 * both the row's click handler and the permission callback write each change to that state and to
 * storage together. Analytics events record when permission is asked, granted and declined.
 */
@Composable
fun NotificationStep(snackbarHostState: SnackbarHostState) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Enabled when at least one stored notification setting is on
        val notificationsEnabled = remember {
            // remember has no keys, so the stored settings are read only when this step enters
            // composition. If the pager disposes this page and builds it again, the value is read
            // from storage again.
            mutableStateOf(PreferencesStore.get(context).loadSettings().sportList.any { it.enabledNotification })
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = stringResource(R.string.onboarding_notification_title),
                    modifier = Modifier.padding(bottom = 10.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.displaySmall,
                )
                Text(
                    text = stringResource(R.string.onboarding_notification_subtitle),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal),
                )
            }
            Image(
                imageVector = Icons.Filled.Notifications,
                contentDescription = stringResource(R.string.onboarding_notification_title),
                modifier = Modifier.size(dimensionResource(R.dimen.onboarding_icon_size)),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary),
            )
            // Registered during composition, as the Activity Result API requires. The callback
            // receives the user's answer, logs it, and writes it to the switch and to storage, so
            // a denial leaves the switch off.
            val permissionLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { granted ->
                FirebaseAnalyticsHolder.getAnalytics().logEvent(
                    if (granted) "permission_notification_granted" else "permission_notification_declined", null
                )
                notificationsEnabled.value = granted
                saveNotificationsEnabled(context, granted)
            }
            Column {
                // The Switch has onCheckedChange set to null, so it is not toggleable by itself.
                // Taps on it reach the row's clickable, which means a single handler decides the
                // new state.
                ListItem(
                    headlineContent = {
                        Text(text = stringResource(R.string.onboarding_notification_title))
                    },
                    modifier = Modifier.clickable {
                        // Turning notifications off needs no permission. Turning them on asks for
                        // POST_NOTIFICATIONS on Android 13 and later, because it is a runtime
                        // permission there, and the switch then follows the grant result; after an
                        // earlier refusal a snackbar offers the system settings instead. Older
                        // versions have no such prompt, so the switch turns on directly. Each
                        // answer is stored.
                        val activity = context.findActivity()
                        if (notificationsEnabled.value) {
                            notificationsEnabled.value = false
                            saveNotificationsEnabled(context, false)
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // When no activity can be found from the context, the rationale check
                            // is skipped and the permission request is launched directly.
                            if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                                // NotificationSnackbarJob is invoked with this launch's
                                // CoroutineScope. That scope comes from rememberCoroutineScope, so
                                // the job is cancelled if this step leaves composition.
                                scope.launch { NotificationSnackbarJob(0, snackbarHostState, context)(this) }
                            } else {
                                // Logged just before the request is launched. The answer is logged
                                // separately in the launcher callback above.
                                FirebaseAnalyticsHolder.getAnalytics().logEvent("permission_notification_asked", null)
                                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            }
                        } else {
                            notificationsEnabled.value = true
                            saveNotificationsEnabled(context, true)
                        }
                    },
                    trailingContent = {
                        Switch(checked = notificationsEnabled.value, onCheckedChange = null)
                    },
                    colors = ListItemDefaults.colors(containerColor = Color.Transparent),
                )
                // Joins five string resources. The time and type values are bold, and the space
                // before each of them sits inside its bold span. The literal ". " separates the
                // type value from the closing text.
                val hint = buildAnnotatedString {
                    append(stringResource(R.string.onboarding_notification_hint_start))
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(" ")
                        append(stringResource(R.string.onboarding_notification_hint_time))
                    }
                    append(" ")
                    append(stringResource(R.string.onboarding_notification_hint_type))
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(" ")
                        append(stringResource(R.string.onboarding_notification_hint_type_value))
                    }
                    append(". ")
                    append(stringResource(R.string.onboarding_notification_hint_end))
                }
                Text(
                    text = hint,
                    modifier = Modifier.padding(top = 40.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Normal),
                )
            }
        }
    }
}

/**
 * Grid of all race types. Each tap flips that type in the local list and stores its new enabled
 * flag right away.
 */
@Composable
fun SportStep() {
    val context = LocalContext.current
    // Read on every composition, but used only for the initial value inside remember below.
    val selectedTypes = RaceType.enabledValues(context)
    // Every race type, marked when it is among the selected ones
    val raceTypes = remember {
        // The initial marks come from the selected types at first composition only. Toggles below
        // change this local list and store the sport's enabled flag.
        mutableStateOf(RaceType.ordered().map { ItemSelection(it, it in selectedTypes) })
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.onboarding_sport_title),
                modifier = Modifier.padding(bottom = 10.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.displaySmall,
            )
            Text(
                text = stringResource(R.string.onboarding_sport_subtitle),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal),
            )
        }
        // Two fixed columns, so the types fill the grid row by row. For example, five types give
        // three rows, with a single card in the last row.
        LazyVerticalGrid(columns = GridCells.Fixed(2)) {
            // Each card shows the enum name of its race type. The cast relies on ItemSelection.obj
            // holding a RaceType, as built in the remember above.
            items(raceTypes.value) { item ->
                ActionCard(
                    text = (item.obj as RaceType).name,
                    onClick = {
                        raceTypes.value = raceTypes.value.map {
                            // Builds a new list with only the tapped type flipped. Assigning a new
                            // list, rather than changing the old one, is what triggers
                            // recomposition. The stored flag uses !item.isSelected from the same
                            // item, so it equals the flipped value; for example, a selected type
                            // becomes unselected here and is stored as disabled.
                            if (it.obj == item.obj) ItemSelection(it.obj, !it.isSelected) else it
                        }
                        PreferencesStore.get(context).setRaceEnabled(item.obj as RaceType, !item.isSelected)
                    },
                )
            }
        }
    }
}

/**
 * First page, with no state: a title, the app's notification icon tinted in the secondary colour,
 * and a hint.
 */
@Composable
fun WelcomeStep() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.onboarding_welcome_title),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge,
            )
            Image(
                painter = painterResource(R.drawable.ic_notification),
                contentDescription = stringResource(R.string.onboarding_welcome_title),
                modifier = Modifier.size(dimensionResource(R.dimen.onboarding_icon_size)),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary),
            )
            Text(
                text = stringResource(R.string.onboarding_welcome_hint),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Normal),
            )
        }
    }
}

/**
 * Hosts the pager inside a Scaffold whose SnackbarHost uses the same snackbarHostState that
 * NotificationStep receives, so that step's snackbars appear here. navController is used only when
 * the forward button is pressed on the last page.
 */
@Composable
fun OnboardingSnackbarHost(navController: NavHostController, snackbarHostState: SnackbarHostState) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holding the pages in state means that assigning the list recomposes the pager. The list is
    // empty on the first frame.
    val pages = remember { mutableStateOf(emptyList<@Composable () -> Unit>()) }
    // The pageCount lambda reads the size of the pages list, so the count is 0 until the
    // LaunchedEffect runs and 5 afterwards.
    val pagerState = rememberPagerState(pageCount = { pages.value.size })

    // Fills the pager once it exists
    LaunchedEffect(pagerState) {
        // Keyed on the remembered pagerState, so the list is built once per composition of the
        // host. The paywall lambda captures scope and pagerState so it can advance the pager.
        pages.value = listOf<@Composable () -> Unit>(
            { WelcomeStep() },
            { SportStep() },
            { NotificationStep(snackbarHostState) },
            {
                // After a purchase this scrolls from the paywall, index 3, to DoneStep, index 4.
                PaywallScreen(onPurchaseComplete = {
                    scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                })
            },
            { DoneStep() },
        )
    }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives the pager all the height left after the indicator and the button.
            // The page index always stays below the size of the list, because pageCount reads the
            // same list.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                pages.value[page]()
            }
            PageIndicator(pagerState, Modifier)
            // With five pages lastIndex is 4, so on DoneStep the button completes onboarding and
            // on any earlier page it animates to currentPage + 1. While the list is still empty,
            // lastIndex is -1, so a tap scrolls instead of completing.
            IconButton(onClick = {
                if (pagerState.currentPage == pages.value.lastIndex) {
                    completeOnboarding(context, navController)
                } else {
                    scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                }
            }) {
                Icon(Icons.Filled.ArrowForward, contentDescription = stringResource(R.string.onboarding_next))
            }
        }
    }
}

/**
 * Draws one static dot per page in the onBackground colour, then overlays a dot in the primary
 * colour in the same Box. The overlay is aligned CenterStart, so with no translation it sits over
 * the first static dot.
 */
@Composable
fun PageIndicator(pagerState: PagerState, modifier: Modifier) {
    Box(modifier = modifier.wrapContentSize(), contentAlignment = Alignment.CenterStart) {
        Row(horizontalArrangement = Arrangement.Center) {
            // pageCount is read on each recomposition, so no dots are shown until the pages list
            // is filled.
            repeat(pagerState.pageCount) {
                // Padding comes before clip and background, so the margin around each dot stays
                // uncoloured and only the inner area is drawn as a circle.
                Box(
                    Modifier
                        .padding(dimensionResource(R.dimen.dot_separator_margin))
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.onBackground)
                        .size(dimensionResource(R.dimen.dot_separator_size))
                )
            }
        }
        // Highlighted dot that follows the current page
        Box(
            Modifier
                .graphicsLayer {
                    // This shifts the highlighted dot by whole layer widths (a dot with its
                    // padding, the room each static dot takes) plus the swipe fraction. For
                    // example, page 1 dragged halfway toward page 2 gives 1 + 0.5 = 1.5 widths, so
                    // the dot slides while the swipe is in progress.
                    translationX = (pagerState.currentPage + pagerState.currentPageOffsetFraction) * size.width
                }
                .padding(dimensionResource(R.dimen.dot_separator_margin))
                .size(dimensionResource(R.dimen.dot_separator_size))
                .background(MaterialTheme.colorScheme.primary, CircleShape)
        )
    }
}

/**
 * Plain function, not composable, called from the forward button's click handler. The steps run in
 * order: store the done flag and the completion time, refresh, start a background sync, run the
 * review flow, and finally navigate.
 */
fun completeOnboarding(context: Context, navController: NavController) {
    val raceDataSync = RaceDataSync.get(context)
    // A new IO scope with a SupervisorJob that is not tied to any screen, so refreshData keeps
    // running after the onboarding screen is popped.
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    // apply() updates the in-memory preferences at once and writes to disk later, so reads of
    // "onboarding_done" right after this return true.
    PreferencesStore.get(context).preferences.edit().putBoolean("onboarding_done", true).apply()
    // LocalDateTime.now() is the device's local date and time, with no time zone stored.
    OnboardingHistory.get(context).completedAt.set(LocalDateTime.now())
    RaceRepository.DEFAULT_PREFS.get(context).refreshNow()
    scope.launch(Dispatchers.IO) { raceDataSync.refreshData(context) }
    // The Play review follows onboarding; it asks at most once every 30 days since install.
    PlayStoreReview.showGooglePlayStoreReviewFlow(
        context,
        context.findActivity(),
        PlayStoreReviewConfig(firebaseAnalytics = FirebaseAnalyticsHolder.getAnalytics())
    )
    // Only navigate while the current screen is in the foreground
    if (navController.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
        // The back stack entry is popped before navigating, so pressing back from "drawer" does
        // not return to onboarding. Any exception thrown by either call is discarded, which leaves
        // the user on the current screen.
        runCatching {
            navController.popBackStack()
            navController.navigate("drawer")
        }
    }
}
