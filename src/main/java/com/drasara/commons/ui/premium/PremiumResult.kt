package com.drasara.commons.ui.premium

import com.revenuecat.purchases.CustomerInfo

/** Result of a premium operation. */
sealed class PremiumResult {
    /**
     * Carries the CustomerInfo returned by a completed operation; failures and cancellations use
     * Error instead.
     */
    data class Success(val customerInfo: CustomerInfo) : PremiumResult()

    /**
     * @param userCancelled true when the user cancelled the flow.
     */
    data class Error(
        val message: String,
        val userCancelled: Boolean = false
    ) : PremiumResult()
}
