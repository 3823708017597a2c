/*
 * Wraps RevenueCat purchases for the app's single premium product and publishes the premium flag.
 * initPurchases comes first: every other function returns unpaid or an error while the SDK is not
 * configured. PremiumState is the shared in-memory flag. Configuration, purchase, restore and the
 * SDK's update listener write it, and Compose reads it through rememberHasPremium.
 * computeHasPremium reads only the SDK's cache and does not touch PremiumState. Errors go to
 * Sentry, wrapped in PurchasesException with a label naming the step; user-cancelled purchases are
 * not reported.
 */
package com.drasara.commons.ui.premium

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesTransactionException
import com.revenuecat.purchases.awaitCustomerInfo
import com.revenuecat.purchases.awaitOfferings
import com.revenuecat.purchases.awaitPurchase
import com.revenuecat.purchases.awaitRestore
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.text.NumberFormat
import java.util.Currency
import kotlin.coroutines.resume
import com.revenuecat.purchases.PurchasesException as RevenueCatException

/**
 * True only when RevenueCat is configured and its cached customer info holds an active
 * entitlement. Without a configured SDK or a cached customer info the user counts as unpaid.
 */
suspend fun computeHasPremium(): Boolean {
    if (!Purchases.isConfigured) return false
    return try {
        // CACHE_ONLY reads stored customer info without a network fetch; an SDK error there is
        // caught and counted as unpaid.
        Purchases.sharedInstance.awaitCustomerInfo(CacheFetchPolicy.CACHE_ONLY).entitlements.active.isNotEmpty()
    } catch (e: com.revenuecat.purchases.PurchasesException) {
        false
    }
}

/**
 * The premium flag the UI reads. It starts unpaid and changes only with the customer info
 * RevenueCat reports (configuration, purchase, restore, or its update listener).
 */
object PremiumState {
    /**
     * A StateFlow keeps only the latest value and ignores a write equal to it, so setting the same
     * flag again does not recompose readers.
     */
    private val state = MutableStateFlow(false)

    val isPremiumFlow: StateFlow<Boolean> = state.asStateFlow()

    val isPremium: Boolean get() = state.value

    /**
     * Premium means any active entitlement at all; which entitlement it is does not matter.
     */
    internal fun update(customerInfo: CustomerInfo) = set(customerInfo.entitlements.active.isNotEmpty())

    internal fun set(premium: Boolean) {
        state.value = premium
    }
}

/** Reads the collected premium flag of [rememberHasPremium]. */
fun readPremiumState(state: State<*>): Boolean = state.value as Boolean

/** The current premium flag, recomposing when it changes. */
@Composable
fun rememberHasPremium(): Boolean = readPremiumState(PremiumState.isPremiumFlow.collectAsState())

/**
 * Configures RevenueCat once per process and loads the customer info into [PremiumState]; later
 * changes arrive through the update listener. A failure to load leaves the user unpaid.
 */
suspend fun initPurchases(app: Application, apiKey: String) {
    // This guard stops a second call from configuring again or adding a second listener; later
    // calls only reload the customer info.
    if (!Purchases.isConfigured) {
        try {
            Purchases.configure(PurchasesConfiguration.Builder(app, apiKey).build())
        } catch (e: IllegalArgumentException) {
            // The SDK refuses a set-up it can't run (e.g. without the INTERNET grant): the user
            // stays unpaid and the paywall shows purchases as unavailable.
            Sentry.captureException(e)
            return
        }
        // Set only on first configuration; it keeps PremiumState in step with changes the SDK
        // reports afterwards.
        Purchases.sharedInstance.updatedCustomerInfoListener =
            UpdatedCustomerInfoListener { PremiumState.update(it) }
    }
    try {
        // Uses the default fetch policy, unlike computeHasPremium's cache-only read. On failure
        // PremiumState keeps its previous value.
        PremiumState.update(Purchases.sharedInstance.awaitCustomerInfo())
    } catch (e: RevenueCatException) {
        Sentry.captureException(PurchasesException(e.error, "customerInfo"))
    }
}

/** True when purchases are configured and the store's billing service can take payments. */
suspend fun canMakePayments(context: Context): Boolean {
    if (!Purchases.isConfigured) return false
    // Bridges the callback API to a suspend call; the empty list asks about payments with no extra
    // billing features.
    return suspendCancellableCoroutine { continuation ->
        Purchases.canMakePayments(context, emptyList()) { continuation.resume(it) }
    }
}

// The one package sold: the current offering's lifetime package, or its first one.
private suspend fun premiumPackage(): Pair<Package, Map<String, Any>> {
    // A missing current offering, or an offering without packages, throws IllegalStateException,
    // which the callers turn into an Error result.
    val offering = Purchases.sharedInstance.awaitOfferings().current
        ?: throw IllegalStateException("No offering available")
    val premium = offering.lifetime ?: offering.availablePackages.firstOrNull()
        ?: throw IllegalStateException("No product available")
    return premium to offering.metadata
}

/** Loads the premium product with its offering's metadata. */
suspend fun fetchPremiumProduct(context: Context): ProductResult {
    if (!Purchases.isConfigured) return ProductResult.Error("Purchases are not configured")
    return try {
        val (premium, metadata) = premiumPackage()
        ProductResult.Success(premium.product, metadata)
    } catch (e: RevenueCatException) {
        val error = PurchasesException(e.error, "offerings")
        Sentry.captureException(error)
        // error.message may be null, so the SDK error's own message is the fallback.
        ProductResult.Error(error.message ?: e.error.message)
    } catch (e: IllegalStateException) {
        ProductResult.Error(e.message ?: "")
    }
}

/**
 * The price shown by the paywall. A promo is the offering's metadata "promo_old_price" (the
 * undiscounted price, in the product's currency) above the product price, titled by
 * "promo_title".
 */
fun buildPriceInfo(result: ProductResult.Success): PriceInfo {
    val price = result.product.price
    // amountMicros counts millionths of the currency unit, so 4_990_000 becomes 4.99.
    val currentPrice = price.amountMicros / 1_000_000.0
    val oldPrice = (result.metadata?.get("promo_old_price") as? Number)?.toDouble()
    // A promo needs a numeric old price strictly above the current one. A string value or an equal
    // price shows no promo.
    val hasPromo = oldPrice != null && oldPrice > currentPrice
    // The old price is formatted in the device locale with the product's currency, while the
    // current price uses the store's own formatted string.
    val format = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(price.currencyCode) }
    // Worked example: an old price of 9.99 and a current price of 4.99 give promoPercent (1 −
    // 4.99/9.99) × 100 ≈ 50.05, and promoPrice equals the current price.
    return PriceInfo(
        currentPrice = currentPrice,
        promoPrice = if (hasPromo) currentPrice else null,
        promoPercent = if (hasPromo) ((1 - currentPrice / oldPrice!!) * 100).toFloat() else null,
        formattedCurrentPrice = price.formatted,
        formattedOldPrice = if (hasPromo) format.format(oldPrice) else null,
        hasPromo = hasPromo,
        promoTitle = if (hasPromo) result.metadata?.get("promo_title") as? String else null,
    )
}

/** Buys the premium product; success means the customer info now holds an entitlement. */
suspend fun purchasePremium(activity: Activity): PremiumResult {
    if (!Purchases.isConfigured) return PremiumResult.Error("Purchases are not configured")
    return try {
        val (premium, _) = premiumPackage()
        // The purchase flow needs an Activity. The returned customer info is written to
        // PremiumState before the result is built.
        val customerInfo = Purchases.sharedInstance.awaitPurchase(PurchaseParams.Builder(activity, premium).build()).customerInfo
        PremiumState.update(customerInfo)
        premiumResult(customerInfo)
    } catch (e: PurchasesTransactionException) {
        // A cancelled purchase is not sent to Sentry, and the cancel flag is passed on in the
        // Error result.
        if (!e.userCancelled) Sentry.captureException(PurchasesException(e.error, "purchase"))
        PremiumResult.Error(e.error.message, e.userCancelled)
    } catch (e: RevenueCatException) {
        Sentry.captureException(PurchasesException(e.error, "purchase"))
        PremiumResult.Error(e.error.message)
    } catch (e: IllegalStateException) {
        PremiumResult.Error(e.message ?: "")
    }
}

/** Restores earlier purchases; success means an entitlement came back. */
suspend fun restorePurchases(context: Context): PremiumResult {
    if (!Purchases.isConfigured) return PremiumResult.Error("Purchases are not configured")
    return try {
        // PremiumState is written even when nothing was restored, which sets it to unpaid.
        val customerInfo = Purchases.sharedInstance.awaitRestore()
        PremiumState.update(customerInfo)
        premiumResult(customerInfo)
    } catch (e: RevenueCatException) {
        Sentry.captureException(PurchasesException(e.error, "restore"))
        PremiumResult.Error(e.error.message)
    }
}

/**
 * Shared by purchase and restore: an empty active set becomes an Error even though the SDK call
 * succeeded.
 */
private fun premiumResult(customerInfo: CustomerInfo): PremiumResult =
    if (customerInfo.entitlements.active.isNotEmpty()) PremiumResult.Success(customerInfo)
    else PremiumResult.Error("No premium purchase found")

/**
 * Opens the paywall route from a premium entry point. The event is logged before navigating, so
 * it is recorded even if navigate throws; the error is swallowed.
 */
fun launchPlayBilling(navController: NavController, analytics: FirebaseAnalytics?, paywallRoute: String) {
    // runCatching swallows any exception from logging or navigation, so the caller gets no sign of
    // failure. Every caller logs the same event name.
    runCatching {
        analytics?.logEvent("paywall_trigger_from_settings_header", null)
        navController.navigate(paywallRoute)
    }
}
