/*
 * Checks both outcomes of sending feedback by mail from an activity: with no activity that takes a
 * mailto SENDTO intent the user sees the no-mail-app toast, and once Robolectric's package manager
 * has one, the started intent carries a subject built from the config.
 */
package com.drasara.commons.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.drasara.commons.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    // The drawer sends it from its activity.
    private val context: Context = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    /**
     * The expected subject shows how this config is rendered: name and version, the true flag as
     * "-pro", and the first eight characters of the tracking id, so abcdef1234567 becomes
     * #abcdef12.
     */
    private val config = FeedbackConfig("NextGP", "8.0", "dev@mail.example", true, captureTrackingId = { "abcdef1234567" })

    @Test
    fun withoutAMailAppAToastShowsAndWithOneTheMailCarriesTheSubject() {
        Feedback.sendFeedbackIntent(context, config)
        assertEquals(context.getString(R.string.commons_no_email_app_error), ShadowToast.getTextOfLatestToast())

        val mail = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(mail)
            // An implicit start only reaches activities whose filter has the DEFAULT category.
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        }
        Feedback.sendFeedbackIntent(context, config)
        val sent = shadowOf(context as android.app.Activity).nextStartedActivity
        assertEquals("[NextGP v8.0-pro #abcdef12] Feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
