package com.drasara.commons.ui.premium

import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitCustomerInfo

/**
 * True only when RevenueCat is configured and its cached customer info holds an active
 * entitlement. Without a configured SDK or a cached customer info the user counts as unpaid.
 */
suspend fun computeHasPremium(): Boolean {
    if (!Purchases.isConfigured) return false
    return try {
        Purchases.sharedInstance.awaitCustomerInfo(CacheFetchPolicy.CACHE_ONLY).entitlements.active.isNotEmpty()
    } catch (e: com.revenuecat.purchases.PurchasesException) {
        false
    }
}
