/*
 * Checks the 30-day spacing of the in-app review prompt. Each run seeds the last-seen time in the
 * "commons" preferences, runs the flow on a fresh activity and reads from the messages a Timber
 * tree collects whether its canShow check passed. The test plants the tree and the After method
 * uproots it, so later tests log nothing into this list.
 */
package com.drasara.commons.utils

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class PlayStoreReviewTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val logs = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += message }
    }

    private fun daysAgo(days: Long) = Instant.now().minus(days, ChronoUnit.DAYS).toEpochMilli()

    /** Runs the flow and tells whether it asked Play for a review (canShow passed). */
    private fun asks(lastSeen: Long): Boolean {
        logs.clear()
        // commit writes synchronously, so the flow reads this value.
        context.getSharedPreferences("commons", Context.MODE_PRIVATE).edit()
            .putLong("play_store_review_last_seen", lastSeen).commit()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayStoreReview.showGooglePlayStoreReviewFlow(context, activity)
        // Idling runs the callbacks the flow posted to the main thread before the log is read.
        shadowOf(Looper.getMainLooper()).idle()
        return "canShow returned true" in logs
    }

    @After
    fun tearDown() = Timber.uproot(tree)

    @Test
    fun asksAtMostOnceIn30DaysSinceTheLastPromptOrTheInstall() {
        Timber.plant(tree)
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).firstInstallTime = daysAgo(2)
        // A last-seen of 0 falls back to the install time, two days ago, which is inside the 30
        // days.
        assertEquals(false, asks(0))
        assertEquals(false, asks(daysAgo(29)))
        assertTrue(asks(daysAgo(31)))
        // Play's review service can't be reached here: the request fails and nothing is marked seen.
        assertTrue(logs.any { "ReviewException" in it })
        // Compared in whole minutes because the two daysAgo(31) calls read Instant.now() at
        // different moments.
        assertEquals(daysAgo(31) / 60_000, context.getSharedPreferences("commons", Context.MODE_PRIVATE)
            .getLong("play_store_review_last_seen", 0) / 60_000)
    }
}
