/*
 * Represents a product load as either a store product with optional metadata or an error message.
 */
package com.drasara.commons.ui.premium

import com.revenuecat.purchases.models.StoreProduct

/** Result of loading a product. */
sealed class ProductResult {
    data class Success(
        val product: StoreProduct,
        val metadata: Map<String, Any>?
    ) : ProductResult()

    data class Error(val message: String) : ProductResult()
}
