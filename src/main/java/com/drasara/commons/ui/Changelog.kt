/*
 * Shows a changelog of unseen releases in a bottom sheet the first time the host is composed after
 * an update. ChangelogHost asks ChangelogManager whether to show anything and loads the releases
 * in a coroutine, then narrows them by a stored last-seen code and the installed version code. It
 * hands the result to ChangelogDialog, which lists each release's header and bullet items. Closing
 * the sheet clears the shared show flag and then calls the caller's onDismiss.
 */
package com.drasara.commons.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.drasara.commons.R

private const val PREFS_NAME = "commons"
private const val KEY_CHANGELOG_LAST_SEEN = "changelog_last_seen_version"

@Composable
fun ChangelogDialog(
    show: Boolean,
    releases: List<Release>,
    isNewRelease: Boolean = false,
    onDismiss: () -> Unit = {},
) {
    // Returning before any composable is emitted means a hidden dialog composes nothing, so the
    // sheet leaves composition entirely.
    if (!show) return

    BottomSheetModal(
        visible = true,
        onDismiss = onDismiss,
        title = stringResource(if (isNewRelease) R.string.commons_changelog_new_release_title else R.string.commons_changelog_title),
        onPositiveClick = onDismiss,
        positiveText = stringResource(android.R.string.ok),
        skipPartiallyExpanded = true,
    ) { closeSheet ->
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            items(releases) { release ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 2.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "v${release.versionName}",
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                    )
                    // A null date becomes an empty string, so the row layout stays the same.
                    Text(
                        release.date ?: "",
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End,
                    )
                }

                for (item in release.items) {
                    val type = when (item.type) {
                        ChangelogItemType.FEATURE -> stringResource(R.string.commons_changelog_item_type_feature)
                        ChangelogItemType.FIX -> stringResource(R.string.commons_changelog_item_type_fix)
                        ChangelogItemType.OTHER -> stringResource(R.string.commons_changelog_item_type_other)
                    }.let {
                        // Premium items get the badge in parentheses after the type label, for
                        // example "Fix (badge text)".
                        if (item.pro) "$it (${stringResource(R.string.commons_premium_badge)})" else it
                    }

                    val rendered = buildAnnotatedString {
                        append("\u2022 ")
                        withStyle(
                            SpanStyle(
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = MaterialTheme.typography.bodySmall.fontSize,
                                fontWeight = FontWeight.Bold,
                            )
                        ) {
                            // Only the type label and colon take the primary colour, bold and
                            // small size; the bullet and item text keep the Text style.
                            append("$type : ")
                        }
                        append(item.text)
                    }

                    Text(
                        rendered,
                        modifier = Modifier.padding(start = 8.dp, bottom = 2.dp),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

@Composable
fun ChangelogHost(
    changelogXmlResId: Int,
    onDismiss: () -> Unit = {},
) {
    val context = LocalContext.current
    val show = remember { mutableStateOf(false) }
    val releases = remember { mutableStateOf<List<Release>>(emptyList()) }

    // Keying on Unit runs the check once each time the host enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        if (ChangelogManager.shouldShowChangelog(context, changelogXmlResId)) {
            releases.value = ChangelogManager
                .getUnseenReleases(context, changelogXmlResId)
                .filter { it.items.isNotEmpty() }

            // Releases with no items were dropped above, so an update with only empty releases
            // opens no sheet.
            if (releases.value.isNotEmpty()) show.value = true
        }
    }

    if (show.value) {
        // remember keeps the value read on first composition while show stays true, so later
        // changes to the stored value don't alter the filter.
        val lastSeen = remember { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_CHANGELOG_LAST_SEEN, 0) }

        val currentCode = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (_: Exception) {
            // If the package lookup throws, currentCode is 0; with lastSeen also 0 no release
            // passes, because a code can't be both above 0 and at most 0.
            0
        }

        // Only releases newer than the last seen one and not newer than the installed version
        val releasesToShow = releases.value.filter { it.versionCode > lastSeen && it.versionCode <= currentCode }

        // The lambda is rebuilt only when onDismiss changes; setting show false first removes this
        // whole block on the next recomposition.
        val onFinished = remember(onDismiss) {
            {
                show.value = false
                onDismiss()
            }
        }

        ChangelogDialog(
            show = true,
            releases = releasesToShow,
            isNewRelease = true,
            onDismiss = onFinished,
        )

        // This runs during composition of this block, so it is reached on every recomposition
        // while the sheet is shown.
        ChangelogManager.markSeenUpToCurrent(context)
    }
}
