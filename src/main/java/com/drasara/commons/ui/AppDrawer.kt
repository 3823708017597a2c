/*
 * Builds a modal navigation drawer that wraps the app's screen content and fills its sheet with a
 * header, entries supplied by the caller and a fixed set of shared entries. AppDrawer reads
 * everything it shows from AppDrawerConfig and keeps two local flags that open the other-apps
 * sheet and the changelog dialog, which are composed alongside the drawer. Every fixed entry is a
 * DrawerItem, which closes the drawer and then runs its click action, so shared and caller entries
 * behave alike. The small draw functions at the end produce label content in the body-medium text
 * style.
 */
package com.drasara.commons.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.drasara.commons.R
import com.drasara.commons.ui.premium.PaywallProBadge
import com.drasara.commons.utils.sharePackageUrl
import com.drasara.commons.utils.Feedback
import com.drasara.commons.utils.FeedbackConfig
import analytics.FirebaseAnalyticsHolder
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch

@Composable
fun AppDrawer(
    drawerState: DrawerState,
    config: AppDrawerConfig,
    onNavigateToPaywall: () -> Unit,
    drawerItems: @Composable (DrawerState) -> Unit = {},
    content: @Composable () -> Unit,
) {
    val context: Context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both flags survive recomposition through remember but reset if AppDrawer leaves the
    // composition; clicks set them to true and the dismiss callbacks below set them back to false.
    var showChangelog by remember { mutableStateOf(false) }
    var showOtherApps by remember { mutableStateOf(false) }

    // This is resolved here and not inside the share click handler, because stringResource is
    // composable and cannot be called from the plain onClick lambda.
    val shareApplication = stringResource(R.string.commons_drawer_share)

    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                drawerContainerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                drawerContentColor = MaterialTheme.colorScheme.onSurface,
            ) {
                // SpaceBetween pushes the changelog column to the bottom of the sheet while the
                // header and entries stay at the top.
                Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween) {
                    Column {
                        Row(Modifier.padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                            // With no icon configured the image is skipped, but the 12dp spacer
                            // still leaves a gap before the short name.
                            config.appIcon?.let {
                                Image(
                                    bitmap = it.toBitmap().asImageBitmap(),
                                    contentDescription = config.appName,
                                    modifier = Modifier
                                        .padding(start = 16.dp)
                                        .size(40.dp),
                                )
                            }
                            Spacer(Modifier.width(12.dp))
                            Text(config.appNameShort, modifier = Modifier.padding(end = 16.dp))
                            // The premium flag decides between the pro badge here and the upgrade
                            // entry further down, so exactly one of the two appears.
                            if (config.hasPremium) PaywallProBadge(small = true)
                        }
                        HorizontalDivider(Modifier.padding(vertical = 8.dp))
                        // Caller entries receive the drawer state so they can build DrawerItem
                        // rows that close this same drawer.
                        drawerItems(drawerState)
                        if (!config.hasPremium) DrawerItem(drawerState, { Text(stringResource(R.string.commons_drawer_upgrade)) }, Icons.Filled.Star, onClick = onNavigateToPaywall)
                        HorizontalDivider(Modifier.padding(vertical = 8.dp))
                        DrawerItem(drawerState, { Text(stringResource(R.string.commons_drawer_share)) }, Icons.Filled.Share, onClick = { context.sharePackageUrl(config.appName, shareApplication) })
                        // The feedback config is built only when the entry is tapped. It bundles
                        // the name, version, address, premium flag, analytics instance and
                        // tracking id.
                        DrawerItem(drawerState, { Text(stringResource(R.string.commons_drawer_feedback)) }, Icons.Filled.Email, onClick = { Feedback.sendFeedbackIntent(context, FeedbackConfig(config.appName, config.appVersion, config.emailAddress, config.hasPremium, FirebaseAnalyticsHolder.getAnalytics(), config.captureTrackingId)) })
                        DrawerItem(drawerState, { Text(stringResource(R.string.commons_drawer_other_apps)) }, Icons.Filled.Storefront, onClick = { showOtherApps = true })
                    }
                    Column(Modifier.padding(vertical = 16.dp)) {
                        DrawerItem(
                            drawerState,
                            {
                                // SpaceBetween puts the changelog label at the start and the
                                // version at the end; for a version of 2.3 the text reads v2.3.
                                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                                    Text(stringResource(R.string.commons_drawer_changelog), style = MaterialTheme.typography.bodyMedium)
                                    Text("v${config.appVersion}", style = MaterialTheme.typography.bodySmall)
                                }
                            },
                            Icons.Filled.Info,
                            onClick = { showChangelog = true }
                        )
                    }
                }
            }
        },
        drawerState = drawerState,
    ) {
        content()
    }

    // The bottom sheet is always composed and is told through the flag whether to show, while the
    // changelog dialog below is composed only while its flag is set.
    OtherAppsBottomSheet(showOtherApps, { showOtherApps = false })

    if (showChangelog) {
        // Dismissing clears the flag, which removes the dialog from composition.
        ChangelogDialog(true, config.changelogReleases) { showChangelog = false }
    }
}

/**
 * Draws one drawer row in the drawer's surface colour. Selected defaults to false and only the
 * unselected colours are overridden, so a selected row falls back to the theme's selected colours.
 */
@Composable
fun DrawerItem(
    drawerState: DrawerState,
    label: @Composable () -> Unit,
    iconVector: ImageVector,
    modifier: Modifier = Modifier,
    badgeIcon: ImageVector? = null,
    onClick: () -> Unit,
    selected: Boolean = false,
) {
    // A scope of its own is needed because DrawerState.close is a suspend function and cannot run
    // directly in the click handler.
    val scope = rememberCoroutineScope()

    // The close is launched but not awaited, so the caller's onClick runs without waiting for the
    // drawer to finish closing. fillMaxWidth is appended after the caller's modifier, and the
    // badge slot stays empty when badgeIcon is null.
    NavigationDrawerItem(
        label = label,
        selected = selected,
        onClick = {
            scope.launch { drawerState.close() }
            onClick()
        },
        modifier = modifier.fillMaxWidth(),
        icon = { Icon(iconVector, contentDescription = null, modifier = Modifier.padding(end = 4.dp)) },
        badge = { badgeIcon?.let { Icon(it, contentDescription = null) } },
        colors = NavigationDrawerItemDefaults.colors(
            unselectedContainerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
            unselectedIconColor = MaterialTheme.colorScheme.onSurface,
            unselectedTextColor = MaterialTheme.colorScheme.onSurface,
            unselectedBadgeColor = MaterialTheme.colorScheme.onSurface,
        ),
    )
}

/**
 * Renders nothing; its parameter matches the type of AppDrawer's drawerItems slot, so it fits that
 * slot when no extra entries are wanted.
 */
@Composable
fun drawPlaceholder(it: DrawerState) {}

@Composable
fun drawShareItem() {
    Text(
        text = stringResource(R.string.commons_drawer_share), style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * The support label is followed by a small pro badge, with an 8dp end padding on the text
 * separating the two.
 */
@Composable
fun drawSupportItem() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.commons_drawer_support),
            modifier = Modifier.padding(end = 8.dp),
            style = MaterialTheme.typography.bodyMedium
        )
        PaywallProBadge(small = true)
    }
}

@Composable
fun drawContactItem() {
    Text(
        text = stringResource(R.string.commons_drawer_contact), style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Title text for the other-apps entry, in the same body-medium style as the other labels.
 */
@Composable
fun drawOtherAppsTitle() {
    Text(
        text = stringResource(R.string.commons_other_apps_title),
        style = MaterialTheme.typography.bodyMedium,
    )
}
