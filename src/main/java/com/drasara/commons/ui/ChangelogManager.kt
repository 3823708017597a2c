package com.drasara.commons.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.res.XmlResourceParser
import androidx.core.content.edit
import androidx.core.content.pm.PackageInfoCompat
import org.xmlpull.v1.XmlPullParser
import java.util.Locale

/**
 * Core logic for the changelog feature.
 *
 * Parses a changelog XML resource at runtime using [XmlResourceParser] and compares
 * version codes against [SharedPreferences] to determine which releases are unseen.
 */
object ChangelogManager {

    private const val PREFS_NAME = "commons"
    private const val KEY_LAST_SEEN_VERSION = "changelog_last_seen_version"

    /**
     * Parses the XML resource and returns all [Release] entries with a version code
     * greater than the last-seen version and not greater than the installed version.
     * Does not update SharedPreferences.
     *
     * @param context The application context.
     * @param changelogXmlResId The resource ID of the changelog XML file.
     * @return Releases that are newer than the last seen version, sorted oldest-first.
     */
    fun getUnseenReleases(context: Context, changelogXmlResId: Int): List<Release> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val lastSeenCode = prefs.getInt(KEY_LAST_SEEN_VERSION, 0)
        val currentVersionCode = try {
            // On any failure the installed code counts as 0, so no release passes the filter
            // below.
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
        } catch (e: Exception) { 0 }

        // Example: last seen 5, installed 8 returns releases 6, 7 and 8 but not 9. Releases with
        // no items are kept here, unlike in shouldShowChangelog.
        return parseReleases(context, changelogXmlResId)
            .filter { it.versionCode > lastSeenCode && it.versionCode <= currentVersionCode }
    }

    /**
     * Returns true if the changelog should be shown — i.e. there are unseen releases with
     * items available for the current installed version. Stores the current version as
     * [KEY_LAST_SEEN_VERSION] when no version was seen before or no such release exists.
     *
     * @param context The application context.
     * @param changelogXmlResId The resource ID of the changelog XML file.
     */

    fun shouldShowChangelog(context: Context, changelogXmlResId: Int): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val lastSeenCode = prefs.getInt(KEY_LAST_SEEN_VERSION, 0)
        val currentVersionCode = try {
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
        } catch (e: Exception) { 0 }

        return when {
            // 0 is the default when nothing is stored, so the first call only records the
            // installed code and never shows a changelog. If the installed code also fell back to
            // 0, 0 is stored and the next call takes this branch again.
            lastSeenCode == 0 -> {
                prefs.edit { putInt(KEY_LAST_SEEN_VERSION, currentVersionCode) }
                false
            }
            // Same version or a downgrade: nothing new, and the stored code is left unchanged.
            currentVersionCode <= lastSeenCode -> false
            else -> {
                // Releases without items do not count, so a release with only an empty tag does
                // not trigger the changelog.
                val unseenWithItems = parseReleases(context, changelogXmlResId)
                    .filter { it.versionCode > lastSeenCode && it.versionCode <= currentVersionCode && it.items.isNotEmpty() }
                // Advancing the stored code here skips parsing on later calls until a newer
                // version is installed.
                if (unseenWithItems.isEmpty()) {
                    prefs.edit { putInt(KEY_LAST_SEEN_VERSION, currentVersionCode) }
                    false
                } else true
            }
        }
    }

    /**
     * Marks the current installed version as seen, so the changelog does not show again
     * until a newer version is installed.
     *
     * @param context The application context.
     */
    fun markSeenUpToCurrent(context: Context) {
        val currentVersionCode = try {
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
        } catch (e: Exception) { 0 }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit { putInt(KEY_LAST_SEEN_VERSION, currentVersionCode) }
    }

    /**
     * Parses the changelog XML and returns all entries sorted by ascending [Release.versionCode].
     * Releases without a valid version code are skipped.
     *
     * @param context The application context.
     * @param changelogXmlResId The resource ID of the changelog XML file.
     */
    fun parseReleases(context: Context, changelogXmlResId: Int): List<Release> {
        val releases = mutableListOf<Release>()
        val parser: XmlResourceParser = context.resources.getXml(changelogXmlResId)
        var currentCode = -1
        var currentName = ""
        var currentDate: String? = null
        var currentItems = mutableListOf<ChangelogItem>()

        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> when (parser.name) {
                    "release" -> {
                        // A missing or non-numeric code becomes -1, and the release is then
                        // dropped when its end tag is reached.
                        currentCode = parser.getAttributeValue(null, "versionCode")?.toIntOrNull() ?: -1
                        currentName = parser.getAttributeValue(null, "versionName") ?: ""
                        currentDate = parser.getAttributeValue(null, "date")
                        // Drops any items read outside a release, so they never join this one.
                        currentItems = mutableListOf()
                    }
                    "item" -> {
                        val typeAttr = parser.getAttributeValue(null, "type") ?: "other"
                        // Only the exact lowercase "true" marks an item as pro.
                        val isProVersion = (parser.getAttributeValue(null, "pro") ?: "false").equals("true")
                        // This moves the parser to the item's end tag, so the END_TAG branch never
                        // sees "item". The item must hold text only.
                        val text = parser.nextText()
                        // The type is matched without regard to case, and unknown or missing types
                        // become OTHER.
                        val type = when (typeAttr.lowercase(Locale.ROOT)) {
                            "feature" -> ChangelogItemType.FEATURE
                            "fix" -> ChangelogItemType.FIX
                            else -> ChangelogItemType.OTHER
                        }
                        currentItems.add(ChangelogItem(type, text, isProVersion))
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "release") {
                        if (currentCode >= 0) {
                            // A copy is stored, so later appends to the working list do not change
                            // a finished release.
                            releases.add(Release(currentCode, currentName, currentDate, currentItems.toList()))
                        }
                        currentItems = mutableListOf()
                        currentCode = -1
                        currentName = ""
                    }
                }
            }
            eventType = parser.next()
        }

        // The sort is stable, so releases with equal codes keep their file order.
        return releases.sortedBy { it.versionCode }

    }
}
