package com.drasara.commons.ui

/** The kind of change an item of the changelog XML names in its `type` attribute. */
enum class ChangelogItemType { FEATURE, FIX, OTHER }

/** One item of a [Release]: its type, its text, and whether it concerns the premium version. */
data class ChangelogItem(
    val type: ChangelogItemType,
    val text: String,
    val pro: Boolean
)
