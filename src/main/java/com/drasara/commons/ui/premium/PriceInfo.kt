package com.drasara.commons.ui.premium

/** Pricing information for a product, including any promotional discount. */
data class PriceInfo(
    /** Current price. */
    val currentPrice: Double,

    /** Promotional price, or null. */
    val promoPrice: Double?,

    /** Discount percentage, or null. */
    val promoPercent: Float?,

    /** Formatted current price, for example "$4.99". */
    val formattedCurrentPrice: String,

    /** Formatted old price, or null. */
    val formattedOldPrice: String?,

    /** True when a promotional discount is active. */
    val hasPromo: Boolean,

    /** Promotional discount title, or null. */
    val promoTitle: String?
)
