/*
 * Holds the throttling interval in days, 30 by default, and an optional analytics sink for review
 * events.
 */
package com.drasara.commons.utils

import com.google.firebase.analytics.FirebaseAnalytics

data class PlayStoreReviewConfig(
    val minDaysSinceLastSeen: Long = 30,
    val firebaseAnalytics: FirebaseAnalytics? = null,
)
