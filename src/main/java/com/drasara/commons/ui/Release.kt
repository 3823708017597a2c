package com.drasara.commons.ui

/**
 * Represents a single release entry from the changelog XML.
 *
 * @property versionCode The [android.content.pm.PackageInfo] version code integer.
 * @property versionName The human-readable version name (e.g. `"1.3.0"`).
 * @property date An optional date string from the XML.
 * @property items The changelog items of this release.
 */
data class Release(
    val versionCode: Int,
    val versionName: String,
    val date: String?,
    val items: List<ChangelogItem>
)
