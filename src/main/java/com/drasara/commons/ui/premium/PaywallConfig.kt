package com.drasara.commons.ui.premium

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Declarative configuration for the paywall screen.
 */
data class PaywallConfig(
    /**
     * Short app name.
     */
    val appNameShort: String,
    /** Feature rows displayed on the paywall. */
    val features: List<PaywallFeatureItem>,
    /** All text strings used by the UI. */
    val strings: PaywallStrings = PaywallStrings(),
    /**
     * Optional gradient brush for the screen background.
     */
    val backgroundGradient: Brush? = null,
    /**
     * Optional solid background color.
     */
    val backgroundColor: Color? = null,
    /** Optional Firebase instance for analytics; null = no events. */
    val firebaseAnalytics: FirebaseAnalytics? = null,
)
