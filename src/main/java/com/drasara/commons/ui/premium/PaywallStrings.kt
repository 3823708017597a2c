package com.drasara.commons.ui.premium

/**
 * UI strings used by the paywall screen.
 *
 * Every field is optional and defaults to null.
 */
data class PaywallStrings(
    val subtitle: String? = null,
    val loadingText: String? = null,
    val errorLoadingText: String? = null,
    val alreadyProText: String? = null,
    val purchaseSubtitle: String? = null,
    val purchaseBuyLabel: String? = null,
    val purchaseButtonFormat: String? = null,
    val restoreButtonText: String? = null,
    val purchaseSuccessText: String? = null,
    val restoreSuccessText: String? = null,
    val activityErrorText: String? = null,
    val badgeText: String? = null
)
