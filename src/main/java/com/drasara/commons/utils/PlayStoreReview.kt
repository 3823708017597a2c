package com.drasara.commons.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.internal.measurement.d5_2
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import io.sentry.internal.debugmeta.c_2
import java.time.Instant
import java.time.temporal.ChronoUnit
import ka.i_2
import ka.p_2
import lb.a_2
import lb.b_2
import lb.d_2
import lb.e_2
import timber.log.Timber

private const val PREFS_NAME = "commons"
private const val PREF_KEY_PLAY_STORE_REVIEW_LAST_SEEN = "play_store_review_last_seen"

object PlayStoreReview {
    private fun canShow(context: Context, lastSeenPref: Long, config: PlayStoreReviewConfig): Boolean {
        val lastInstalled = try {
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (_: Exception) {
            // If the install time can't be read, 0 stands for the epoch, which is always older
            // than the cutoff, so the flow may show.
            0L
        }
        val lastSeen = if (lastSeenPref > 0) lastSeenPref else lastInstalled
        // With 30 days, a last-seen time 10 days ago is after the cutoff, so this is true and
        // nothing shows. At 31 days it is false and the flow is allowed.
        val hasSeenOrInstalledRecently = lastSeen > Instant.now().minus(config.minDaysSinceLastSeen, ChronoUnit.DAYS).toEpochMilli()
        Timber.tag("PlayStoreReview").a("lastSeen=$lastSeen lastInstalled=$lastInstalled hasSeenOrInstalledRecently=$hasSeenOrInstalledRecently")

        return !hasSeenOrInstalledRecently
    }

    fun showGooglePlayStoreReviewFlow(
        context: Context,
        activity: Activity?,
        config: PlayStoreReviewConfig = PlayStoreReviewConfig(),
    ) {
        // Debuggable builds return before any check, so they never show the flow or record a
        // last-seen time.
        if (context.isDebuggable()) {
            return
        }

        Timber.tag("PlayStoreReview").a("Requesting showGooglePlayStoreReviewFlow")

        if (activity == null) {
            Timber.tag("PlayStoreReview").i("Activity is null, cannot show review")

            return
        }

        try {
            val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val lastSeen = sharedPreferences.getLong(PREF_KEY_PLAY_STORE_REVIEW_LAST_SEEN, 0)

            // A saved time of 0 means never shown. In that case the install time is used, so a new
            // install also waits minDaysSinceLastSeen days.
            if (!canShow(context, lastSeen, config)) {
                return
            }

            Timber.tag("PlayStoreReview").a("canShow returned true")

            val reviewService = lb.h_2(context.applicationContext ?: context)
            val reviewManager = c_2()
            // This main-looper handler is the one later passed to the result receiver.
            reviewManager.u = Handler(Looper.getMainLooper())
            reviewManager.t_3 = reviewService
            val reviewInfoTask: p_2 = reviewManager.Q0()
            reviewInfoTask.h { completedTask ->
                if (completedTask.g() && reviewInfoTask.f() != null) {
                    Timber.tag("PlayStoreReview").a("Launching popup PlayStoreReviewFlow")
                    config.firebaseAnalytics?.logEvent("playstore_review_asked", null)
                    val reviewInfo = reviewInfoTask.f() as b_2
                    val reviewInfoImpl = reviewInfo as d_2
                    // A no-op review info completes without showing the dialog
                    if (reviewInfoImpl.u) {
                        d5_2.o(null)
                    } else {
                        val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                        intent.putExtra("confirmation_intent", reviewInfoImpl.t)
                        intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                        val taskSource = i_2()
                        intent.putExtra("result_receiver", e_2(reviewManager.u as Handler, taskSource))
                        activity.startActivity(intent)
                    }

                    // The last-seen time is stored as soon as the flow is launched or skipped, not
                    // when the user answers. A failed request stores nothing, so the next call
                    // tries again.
                    val editor = sharedPreferences.edit()
                    editor.putLong(PREF_KEY_PLAY_STORE_REVIEW_LAST_SEEN, Instant.now().toEpochMilli())
                    editor.apply()
                } else {
                    Timber.tag("PlayStoreReview").d(completedTask.e())
                    config.firebaseAnalytics?.logEvent("playstore_review_error", Bundle().apply {
                        putString("value", completedTask.e().toString())
                    })
                }
            }
        } catch (e: Throwable) {
            // Every failure is caught, because the review is optional. The "Play Store not found"
            // case is only logged and never sent to analytics.
            if (e is a_2 && e.t.t == -1) {
                Timber.tag("PlayStoreReview").i("Play Store not found")
            } else {
                Timber.tag("PlayStoreReview").d(e)
                config.firebaseAnalytics?.logEvent("playstore_review_error", Bundle().apply {
                    putString("value", e.toString())
                })
            }
        }
    }
}
