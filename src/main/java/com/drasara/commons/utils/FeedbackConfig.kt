/*
 * Inputs for Feedback.sendFeedbackIntent; analytics and the tracking-id supplier are skipped when
 * null.
 */
package com.drasara.commons.utils

import com.google.firebase.analytics.FirebaseAnalytics

data class FeedbackConfig(
    val appName: String,
    val appVersion: String,
    val emailAddress: String,
    val hasPremium: Boolean,
    val firebaseAnalytics: FirebaseAnalytics? = null,
    val captureTrackingId: (() -> String)? = null
)
