package com.drasara.commons.ui.premium

import android.app.Activity
import android.content.Context
import android.widget.Toast

/**
 * Restores previous purchases via [restorePurchases], shows success/error via [context],
 * and calls [onPurchaseComplete] on success. Does nothing when [activity] is null.
 */
internal suspend fun restorePremiumAndNotify(
    activity: Activity?,
    context: Context,
    restoreSuccessMsg: String,
    onPurchaseComplete: () -> Unit,
    setIsRestoring: (Boolean) -> Unit,
) {
    // With no activity no restore runs and setIsRestoring is never called, so the flag keeps its
    // value.
    if (activity == null) return
    when (val restoreResult = restorePurchases(activity)) {
        is PremiumResult.Success -> {
            Toast.makeText(context, restoreSuccessMsg, Toast.LENGTH_SHORT).show()
            onPurchaseComplete()
        }

        is PremiumResult.Error -> {
            // Unlike purchase, every error is toasted, without checking userCancelled.
            Toast.makeText(context, restoreResult.message, Toast.LENGTH_LONG).show()
            setIsRestoring(false)
        }
    }
}
