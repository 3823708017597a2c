/*
 * Limits how often the in-app Google Play review dialog is shown, and shows it when enough time
 * has passed. The public entry point first checks the build and the activity. It then reads the
 * last-shown time from private shared preferences and asks canShow whether enough days have passed
 * since that time, or since install. If so, it requests review info asynchronously, launches the
 * flow and stores the current time, so the next call waits again. Failures go to Timber and to
 * optional Firebase events.
 */
package com.drasara.commons.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.model.ReviewErrorCode
import java.time.Instant
import java.time.temporal.ChronoUnit
import timber.log.Timber

private const val PREFS_NAME = "commons"
/**
 * Holds the time of the last successful review request in epoch milliseconds; 0 or an absent key
 * means never shown, so install time is used instead.
 */
private const val PREF_KEY_PLAY_STORE_REVIEW_LAST_SEEN = "play_store_review_last_seen"

object PlayStoreReview {
    private fun canShow(context: Context, lastSeenPref: Long, config: PlayStoreReviewConfig): Boolean {
        val lastInstalled = try {
            // If the package lookup throws, install time falls back to 0, the epoch, which always
            // counts as long ago, so the dialog is allowed when no stored time exists.
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (_: Exception) {
            0L
        }
        val lastSeen = if (lastSeenPref > 0) lastSeenPref else lastInstalled
        // Example: with 30 days, no stored time and install 10 days ago, lastSeen is after the
        // cutoff, so this is true and canShow returns false; with install 31 days ago it would be
        // false and the dialog is allowed.
        val hasSeenOrInstalledRecently = lastSeen > Instant.now().minus(config.minDaysSinceLastSeen, ChronoUnit.DAYS).toEpochMilli()
        Timber.tag("PlayStoreReview").d("lastSeen=$lastSeen lastInstalled=$lastInstalled hasSeenOrInstalledRecently=$hasSeenOrInstalledRecently")

        return !hasSeenOrInstalledRecently
    }

    fun showGooglePlayStoreReviewFlow(
        context: Context,
        activity: Activity?,
        config: PlayStoreReviewConfig = PlayStoreReviewConfig(),
    ) {
        if (context.isDebuggable()) {
            return
        }

        Timber.tag("PlayStoreReview").d("Requesting showGooglePlayStoreReviewFlow")

        if (activity == null) {
            Timber.tag("PlayStoreReview").i("Activity is null, cannot show review")

            return
        }

        try {
            val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val lastSeen = sharedPreferences.getLong(PREF_KEY_PLAY_STORE_REVIEW_LAST_SEEN, 0)

            if (!canShow(context, lastSeen, config)) {
                return
            }

            Timber.tag("PlayStoreReview").d("canShow returned true")

            // The application context is preferred when present; the activity is needed only
            // later, to launch the flow.
            val reviewManager = ReviewManagerFactory.create(context.applicationContext ?: context)
            val reviewInfoTask: Task<ReviewInfo> = reviewManager.requestReviewFlow()
            reviewInfoTask.addOnCompleteListener { completedTask ->
                if (completedTask.isSuccessful && reviewInfoTask.result != null) {
                    Timber.tag("PlayStoreReview").d("Launching popup PlayStoreReviewFlow")
                    config.firebaseAnalytics?.logEvent("playstore_review_asked", null)
                    // The manager starts the Play dialog, and completes at once for a no-op review
                    // info.
                    reviewManager.launchReviewFlow(activity, reviewInfoTask.result)

                    // The timestamp is stored only after a successful request, whether or not Play
                    // actually displays the dialog; apply writes it asynchronously.
                    val editor = sharedPreferences.edit()
                    editor.putLong(PREF_KEY_PLAY_STORE_REVIEW_LAST_SEEN, Instant.now().toEpochMilli())
                    editor.apply()
                } else {
                    Timber.tag("PlayStoreReview").e(completedTask.exception)
                    config.firebaseAnalytics?.logEvent("playstore_review_error", Bundle().apply {
                        putString("value", completedTask.exception.toString())
                    })
                }
            }
        } catch (e: Throwable) {
            // A missing Play Store is logged at info level and not sent to analytics; every other
            // failure in this block is logged as an error and sent.
            if (e is ReviewException && e.errorCode == ReviewErrorCode.PLAY_STORE_NOT_FOUND) {
                Timber.tag("PlayStoreReview").i("Play Store not found")
            } else {
                Timber.tag("PlayStoreReview").e(e)
                config.firebaseAnalytics?.logEvent("playstore_review_error", Bundle().apply {
                    putString("value", e.toString())
                })
            }
        }
    }
}
