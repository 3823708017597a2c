/*
 * Installs a before-send hook on the Sentry Android options. The hook drops events that
 * SentryFilters flags for this application and passes all others through unchanged.
 */
package core

import com.drasara.commons.utils.SentryFilters
import com.drasara.nextgp_f1motogp.Application
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions

class SentryOptionsConfigurator(val application: Application): SentryOptions.BeforeSendCallback, Sentry.OptionsConfiguration<SentryAndroidOptions> {
    override fun configure(options: SentryAndroidOptions) {
        // Sets a new configurator as the hook, and Sentry then calls its execute for each event.
        options.beforeSend = SentryOptionsConfigurator(application)
    }

    /**
     * Returns null, which discards the event, when SentryFilters says to drop it.
     */
    override fun execute(event: SentryEvent, hint: Hint): SentryEvent? =
        if (SentryFilters.shouldFilterEvent(application, event)) null else event
}
