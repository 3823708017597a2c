/*
 * Wraps a RevenueCat PurchasesError in an Exception. The message carries an optional context
 * prefix. The cause is an UnderlyingPurchasesError, set only when the error has an underlying
 * message. The other properties read through to the wrapped error.
 */
package com.drasara.commons.ui.premium

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode

class PurchasesException(
    val purchasesError: PurchasesError,
    val context: String = ""
) : Exception(
    buildMessage(context, purchasesError),
    purchasesError.underlyingErrorMessage?.let { UnderlyingPurchasesError(it, purchasesError.code) }
) {

    // delegate properties to underlying PurchasesError
    val code: Int get() = purchasesError.code.code
    val errorCode: PurchasesErrorCode get() = purchasesError.code
    val underlyingErrorMessage: String? get() = purchasesError.underlyingErrorMessage
    // Only PurchasesErrorCode.NetworkError counts; other connection-related codes give false.
    val isNetworkError: Boolean get() = purchasesError.code == PurchasesErrorCode.NetworkError

    companion object {
        /**
         * A blank context, including whitespace only, gives the bare message; context "restore"
         * with message "X" gives "restore: X".
         */
        private fun buildMessage(context: String, e: PurchasesError) =
            if (context.isBlank()) e.message else context + ": " + e.message
    }

    // A null underlying message prints as the text null inside the quotes.
    override fun toString() =
        "PurchasesException(context='" + context +
            "', code=" + code +
            ", message='" + purchasesError.message +
            "', underlyingError='" + underlyingErrorMessage + "')"
}
