/*
 * Builds the premium paywall's configuration during composition. The short app name and four
 * feature rows are read from string resources on every pass. They are then wrapped in a
 * PaywallConfig, which is remembered against them as keys, so a new config is built only when a
 * key changes.
 */
package app.executors

import analytics.FirebaseAnalyticsHolder
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.drasara.commons.ui.premium.PaywallConfig
import com.drasara.commons.ui.premium.PaywallFeatureItem
import com.drasara.nextgp_f1motogp.R

/**
 * The app's paywall: its short name, the features gated on premium, and analytics through
 * FirebaseAnalyticsHolder. The strings left null fall back to the paywall's own resources.
 */
@Composable
fun rememberPaywallConfig(): PaywallConfig {
    val appNameShort = stringResource(R.string.app_name_short)
    // A fresh list is built on each pass; because it is a remember key, a language change that
    // alters any title or description produces a new config.
    val features = listOf(
        PaywallFeatureItem(
            iconVector = Icons.AutoMirrored.Filled.List,
            title = stringResource(R.string.premium_feature_standings_title),
            description = stringResource(R.string.premium_feature_standings_description),
        ),
        PaywallFeatureItem(
            iconVector = Icons.Filled.Info,
            title = stringResource(R.string.premium_feature_results_title),
            description = stringResource(R.string.premium_feature_results_description),
        ),
        PaywallFeatureItem(
            iconVector = Icons.Filled.DateRange,
            title = stringResource(R.string.premium_feature_calendar_title),
            description = stringResource(R.string.premium_feature_calendar_description),
        ),
        PaywallFeatureItem(
            iconVector = Icons.Filled.Home,
            title = stringResource(R.string.premium_feature_widget_title),
            description = stringResource(R.string.premium_feature_widget_description),
        ),
    )
    return remember(appNameShort, features) {
        // The analytics instance is fetched only when the config is built, not on every pass.
        PaywallConfig(appNameShort, features, firebaseAnalytics = FirebaseAnalyticsHolder.getAnalytics())
    }
}
