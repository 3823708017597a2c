/*
 * Builds a feedback email for the configured address. The subject is tagged with the app name,
 * version, premium suffix and a short tracking id. Two analytics events are logged before the
 * email app is launched, SHARE and then contact_email. If no app handles the email intent, a toast
 * is shown instead.
 */
package com.drasara.commons.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.google.firebase.analytics.FirebaseAnalytics
import com.drasara.commons.R
import timber.log.Timber

object Feedback {

    private fun composeEmail(
        context: Context,
        addresses: Array<String>,
        subject: String,
        firebaseAnalytics: FirebaseAnalytics?
    ) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // The mailto scheme with SENDTO limits handlers to email apps; the recipients go in
        // EXTRA_EMAIL.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        firebaseAnalytics?.logEvent("contact_email", null)
        // Starting without a resolved handler would throw, so that case shows the error toast.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Timber.i("No email app available")
            val error = context.getString(R.string.commons_no_email_app_error)
            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        }
    }

    fun sendFeedbackIntent(context: Context, config: FeedbackConfig) {
        // A supplier that throws is treated like a missing one.
        val trackingId = try {
            config.captureTrackingId?.invoke()
        } catch (_: Throwable) {
            null
        }
        config.firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SHARE, null)
        val premiumSuffix = if (config.hasPremium) "-pro" else ""
        // Tracking id "abcdef1234" becomes "abcdef12", and the subject reads "[App v1.2-pro
        // #abcdef12] Feedback"; a shorter id is used whole, and null gives "unknown".
        val feedbackId = trackingId?.take(8) ?: "unknown"
        val subject = "[" + config.appName + " v" + config.appVersion + premiumSuffix +
            " #" + feedbackId + "] Feedback"
        composeEmail(context, arrayOf(config.emailAddress), subject, config.firebaseAnalytics)
    }

}
