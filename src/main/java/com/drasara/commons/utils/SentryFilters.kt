/*
 * Decides whether a Sentry event should be dropped, returning true to drop it. shouldFilterEvent
 * combines independent checks: network failures, non-Play-Store installs, purchase errors,
 * unreachable hosts, a brand-specific device bug and caller-supplied predicates. The event is
 * dropped if any one of them is true. The helper checks are public, and each reads only the
 * event's throwable and device context; isNetworkError also reads current connectivity.
 */
package com.drasara.commons.utils

import android.content.Context
import com.drasara.commons.ui.premium.PurchasesException
import com.drasara.commons.ui.premium.isInstalledFromPlayStore
import io.sentry.SentryEvent
import com.revenuecat.purchases.PurchasesException as RevenueCatException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLProtocolException

object SentryFilters {
    fun shouldFilterEvent(
        context: Context,
        event: SentryEvent?,
        additionalFilters: List<(SentryEvent) -> Boolean> = emptyList(),
    ): Boolean {
        // A null event is always dropped.
        if (event == null) {
            return true
        }

        val throwable = event.throwable
        val isNetworkError = isNetworkError(context, event)
        val isInstalledFromOtherSource = !isInstalledFromPlayStore(context)
        // Any RevenueCat exception is filtered. A PurchasesException is filtered only when it reports a network
        // error.
        val isRevenueCatNetworkError = when (throwable) {
            is RevenueCatException -> true
            is PurchasesException -> throwable.isNetworkError
            else -> false
        }
        val isHostUnreachable = isHostUnreachable(throwable, "raw.githubusercontent.com", "commons-pages.example")
        val isKnownDeviceBug = isKnownDeviceBug(event)
        // Every check above runs before the OR, so each one is evaluated even when an earlier one
        // already decides; the caller predicates stop at the first match.
        val isCaughtByVisibilityInheritance = additionalFilters.any { it.invoke(event) }

        return isNetworkError
                || isInstalledFromOtherSource
                || isRevenueCatNetworkError
                || isHostUnreachable
                || isKnownDeviceBug
                || isCaughtByVisibilityInheritance
    }

    /**
     * True only for an UnknownHostException whose message contains one of the hosts, ignoring
     * case; a null message or an empty host list gives false.
     */
    fun isHostUnreachable(throwable: Throwable?, vararg hosts: String): Boolean {
        return throwable is UnknownHostException &&
            throwable.message?.let { message ->
                hosts.any { host -> message.contains(host, ignoreCase = true) }
            } ?: false
    }

    fun isKnownDeviceBug(event: SentryEvent?): Boolean {
        val deviceBrand = event?.contexts
            ?.device
            ?.brand
        val log = event
            ?.throwable
            ?.message

        // Both conditions must hold: the brand matches ignoring case, and the message contains the
        // text; a missing brand or message gives false.
        return deviceBrand?.lowercase(Locale.ROOT) == "wiko"
                && log?.contains("Broadcast already finished") == true
    }

    fun isNetworkError(context: Context, event: SentryEvent?): Boolean {
        val throwable = event?.throwable
        val isNetworkError = when (throwable) {
            is UnknownHostException -> true
            else -> throwable?.message?.lowercase(Locale.ROOT)?.contains("unable to resolve host") == true
        }
        if (isNetworkError) {
            return true
        }
        val isGenericNetworkError = throwable is CancellationException
            || throwable is SocketException
            || throwable is SSLProtocolException
            || throwable is SSLException
            || throwable is SSLHandshakeException
            || (throwable is InterruptedIOException && throwable.message?.contains("timeout") == true)
            || throwable?.javaClass?.name == "io.sentry.exception.SentryHttpClientException"
        if (isGenericNetworkError) {
            return true
        }

        // If no throwable matches, the event is still filtered when the device is offline now, or
        // when the device reported itself offline. A null flag doesn't count.
        return !Network.isOnline(context) || event?.contexts?.device?.isOnline == false
    }
}
