/*
 * Shows a bottom sheet that lists a fixed catalog of other store apps as expandable cards, each of
 * which can open that app's store page. The composable builds the catalog once. When hideInstalled
 * is true, it drops any entry whose package name equals the running app's package or is a dotted
 * prefix of it. It then hands the remaining list to a LazyColumn inside BottomSheetModal. Each
 * card's expanded flag lives in a map keyed by package name. The card's action button calls
 * openPlayStore, which tries the market: scheme and then the web URL, and afterwards runs the
 * closeSheet callback that the sheet supplies.
 */
package com.drasara.commons.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.drasara.commons.R

/**
 * visible and onDismiss go straight to BottomSheetModal, and modifier is applied only to the inner
 * Column, not to the sheet. hideInstalled defaults to true, so by default an app never lists
 * itself.
 */
@Composable
fun OtherAppsBottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    hideInstalled: Boolean = true
) {
    // The same context supplies the running package name for filtering and later launches the
    // store intent from the card button.
    val context = LocalContext.current

    // Other Play Store apps offered in the sheet
    val otherApps = remember {
        // Each entry's package name serves as both the LazyColumn key and the store id, so entries
        // must not share a package name. remember has no keys here, so the list is built once and
        // kept across recompositions.
        listOf(
            OtherPlayStoreApp(
                packageName = "com.drasara.swipelauncher",
                iconRes = R.mipmap.commons_other_app_swipeit_ic_launcher_round,
                titleRes = R.string.commons_other_apps_swipeit_title,
                shortDescriptionRes = R.string.commons_other_apps_swipeit_short_desc,
                longDescriptionRes = R.string.commons_other_apps_swipeit_long_desc
            ),
            OtherPlayStoreApp(
                packageName = "com.drasara.nextgp_f1motogp",
                iconRes = R.mipmap.commons_other_app_nextgp_ic_launcher_round,
                titleRes = R.string.commons_other_apps_nextgp_title,
                shortDescriptionRes = R.string.commons_other_apps_nextgp_short_desc,
                longDescriptionRes = R.string.commons_other_apps_nextgp_long_desc
            )
        )
    }

    // Filter out apps whose package is the same as the current app so users don't see duplicates.
    val currentAppPackage = context.packageName

    // otherApps never changes after the first composition, so this filter reruns only when the
    // running package name or hideInstalled changes.
    val otherAppsFiltered = remember(currentAppPackage, hideInstalled, otherApps) {
        if (hideInstalled) {
            // For example, a running package equal to the first entry's package plus ".debug"
            // matches that entry, so only the second card remains.
            otherApps.filter { app -> !isSameAppInstalled(currentAppPackage, app.packageName) }
        } else otherApps
    }

    // The content lambda receives closeSheet, which the action button calls after starting the
    // store launch.
    BottomSheetModal(
        visible = visible,
        onDismiss = onDismiss,
        title = stringResource(R.string.commons_other_apps_title),
        skipPartiallyExpanded = true
    ) { closeSheet ->
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Subtitle sits above the list with a 12dp gap before the first card.
            Text(
                text = stringResource(R.string.commons_other_apps_subtitle),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)
            )

            // Maintain expanded state per package so cards can be expanded/collapsed
            val expandedByPackage = remember { mutableStateMapOf<String, Boolean>() }

            // Cards are spaced 12dp apart, and the 8dp bottom content padding keeps the last card
            // off the sheet's edge.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                contentPadding = PaddingValues(bottom = 8.dp)
            ) {
                // A package with no entry in the map reads as null, and null == true is false, so
                // every card starts collapsed. Duplicate package names would give duplicate keys,
                // which LazyColumn rejects at runtime.
                items(otherAppsFiltered, key = { it.packageName }) { app ->
                    val expanded = expandedByPackage[app.packageName] == true

                    Card(
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surfaceContainerHighest
                        )
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The title is cut to one line and the short description to two. The
                            // transparent container lets the Card's surfaceContainerHighest color
                            // show through behind the row.
                            ListItem(
                                headlineContent = {
                                    Text(
                                        text = stringResource(app.titleRes),
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                },
                                supportingContent = {
                                    Text(
                                        text = stringResource(app.shortDescriptionRes),
                                        maxLines = 2,
                                        overflow = TextOverflow.Ellipsis,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                },
                                leadingContent = {
                                    Image(
                                        painter = painterResource(id = app.iconRes),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(44.dp)
                                            .clip(MaterialTheme.shapes.small)
                                    )
                                },
                                trailingContent = {
                                    IconButton(onClick = { expandedByPackage[app.packageName] = !expanded }) {
                                        // The click writes the negation of the expanded value read
                                        // in this composition. On the first tap an absent key
                                        // becomes true, and the next tap writes false, which
                                        // collapses the card again.
                                        Icon(
                                            if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                                            contentDescription = null
                                        )
                                    }
                                },
                                colors = ListItemDefaults.colors(containerColor = Color.Transparent)
                            )

                            // The long description and the action button are composed only while
                            // the card is expanded, so a collapsed card holds just the ListItem
                            // row.
                            if (expanded) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 12.dp),
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = stringResource(app.longDescriptionRes),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodyMedium
                                    )

                                    // Action button to open Play Store for this app
                                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                        // The store launch runs before closeSheet. If the web
                                        // fallback also throws, the exception leaves this click
                                        // handler and closeSheet is not reached.
                                        androidx.compose.material3.Button(onClick = {
                                            // Attempt to open Play Store app page, fallback to web
                                            openPlayStore(context, app.packageName)
                                            closeSheet()
                                        }) {
                                            Text(stringResource(R.string.commons_other_apps_view_on_play))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Only package names are compared; nothing checks the device. A match is an exact match or the
 * candidate plus a dot, so "com.drasara.swipelauncher.debug" matches "com.drasara.swipelauncher", but
 * the trailing dot keeps "com.drasara.swipelauncherpro" from matching.
 */
private fun isSameAppInstalled(currentPackageName: String, candidateApplicationId: String): Boolean {
    // matches if equal or if current package is a descendant (e.g. adds suffixes like .debug or .beta)
    return currentPackageName == candidateApplicationId || currentPackageName.startsWith("$candidateApplicationId.")
}

/**
 * Opens the Play Store for the given package name. Falls back to the web URL if the Play Store is not available.
 */
private fun openPlayStore(context: Context, packageName: String) {
    val uri = Uri.parse("market://details?id=$packageName")
    // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as an
    // application context, otherwise startActivity throws.
    val intent = Intent(Intent.ACTION_VIEW, uri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    try {
        // Only ActivityNotFoundException triggers the fallback, so any other failure from this
        // call propagates to the caller unchanged.
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        val webUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        // The web intent carries the same flag and has no catch of its own. With no browser to
        // handle it, ActivityNotFoundException reaches the button's click handler.
        val webIntent = Intent(Intent.ACTION_VIEW, webUri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        context.startActivity(webIntent)
    }
}
