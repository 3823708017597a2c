package com.drasara.commons.ui.premium

import android.app.Activity
import android.content.Context
import android.widget.Toast

/**
 * Initiates [purchasePremium], shows success/error via [context], and calls
 * [onPurchaseComplete] on success. On error (non-cancelled) shows a toast with the error message;
 * on any error the purchasing flag is reset.
 */
internal suspend fun purchasePremiumAndNotify(
    activity: Activity,
    context: Context,
    purchaseSuccessMsg: String,
    onPurchaseComplete: () -> Unit,
    setIsPurchasing: (Boolean) -> Unit,
) {
    when (val purchaseResult = purchasePremium(activity)) {
        is PremiumResult.Success -> {
            Toast.makeText(context, purchaseSuccessMsg, Toast.LENGTH_SHORT).show()
            onPurchaseComplete()
        }

        is PremiumResult.Error -> {
            // A user-cancelled purchase shows no toast but still clears the purchasing flag below.
            if (!purchaseResult.userCancelled) {
                Toast.makeText(context, purchaseResult.message, Toast.LENGTH_LONG).show()
            }
            // Only errors reset the flag; on success it stays set and the caller reacts through
            // onPurchaseComplete.
            setIsPurchasing(false)
        }
    }
}
