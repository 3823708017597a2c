/*
 * Exception whose message puts the error code in brackets before the given text.
 */
package com.drasara.commons.ui.premium

import com.revenuecat.purchases.PurchasesErrorCode

class UnderlyingPurchasesError(
    message: String,
    val errorCode: PurchasesErrorCode
) : Exception("[$errorCode] $message")
