/*
 * Builds the settings screen by loading a static preference layout and then adding, for each
 * RaceType, a collapsible category holding an enable switch, a notification switch, one
 * multi-select list of notification times per RaceStepType and a display-order dropdown.
 * Dependencies chain these controls: the enable switch gates the notification switch and the order
 * dropdown, and the notification switch gates the time lists. Static entries are then adjusted:
 * some are removed on older platforms or other device makers, and others get click handlers that
 * open system settings, a web page, an email app or a changelog dialog. While the screen is
 * resumed, changes to the refresh frequency or theme are applied at once, and destroying the
 * fragment posts an empty result so the screen that opened it can react.
 */
package com.drasara.nextgp_f1motogp.ui.settings

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.setFragmentResult
import androidx.preference.DropDownPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.domain.RaceStepType
import com.drasara.nextgp_f1motogp.domain.RaceType
import com.drasara.nextgp_f1motogp.utils.Theme
import com.drasara.nextgp_f1motogp.worker.refresh.RefreshDataWorkerManager
import com.michaelflisar.changelog.ChangelogBuilder
import io.sentry.Sentry

class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)

        // The enum order sets both the category order and each race type's default display
        // position.
        RaceType.values().forEachIndexed { i, raceType ->
            val category = PreferenceCategory(requireContext()).apply {
                key = raceType.getPreferenceCategoryKey(context)
                // Offsetting by 10 keeps dynamic categories in enum order among themselves; the
                // first race type gets 10, the second 11.
                order = i + 10
                title = raceType.getPreferenceCategoryTitle(context)
                // Only the first child, the enable switch, shows until the user expands the
                // category.
                initialExpandedChildrenCount = 1
            }
            preferenceScreen.addPreference(category)

            category.addPreference(SwitchPreference(requireContext()).apply {
                key = raceType.getPreferenceEnableKey(context)
                title = getString(
                    R.string.settings_race_type_enable_header,
                    getString(raceType.title)
                )
                setDefaultValue(raceType.isEnabledByDefault)
            })

            val notificationSwitch = SwitchPreference(requireContext()).apply {
                key = raceType.getPreferenceEnableNotificationKey(context)
                title = getString(R.string.settings_enable_notification_title)
                summary = getString(R.string.settings_enable_notification_summary)
                setDefaultValue(false)
            }
            category.addPreference(notificationSwitch)
            // Dependency is resolved by key, so turning the enable switch off greys out this
            // switch and, through it, the time lists below.
            notificationSwitch.dependency = raceType.getPreferenceEnableKey(requireContext())

            RaceStepType.values().forEach { stepType ->
                MultiSelectListPreference(requireContext()).apply {
                    key =
                        when (stepType) {
                            RaceStepType.PRACTICE -> raceType.getPreferencePracticePeriodsKey(context)
                            RaceStepType.QUALIFYING -> raceType.getPreferenceQualifyingPeriodsKey(
                                context
                            )
                            RaceStepType.RACE -> raceType.getPreferenceRacePeriodsKey(context)
                        }

                    // The default set comes from the array resource converted to a set, since a
                    // multi-select list stores a set of strings.
                    setDefaultValue(context.resources.getStringArray(R.array.empty_array).toSet())

                    title = getString(
                        when (stepType) {
                            RaceStepType.PRACTICE -> R.string.settings_notification_practice_times_title
                            RaceStepType.QUALIFYING -> R.string.settings_notification_qualifying_times_title
                            RaceStepType.RACE -> R.string.settings_notification_race_times_title
                        }
                    )
                    // Shows the labels of the selected notification times
                    summaryProvider = Preference.SummaryProvider<MultiSelectListPreference> {
                        // Keys and labels are parallel arrays, so each selected key is turned into
                        // its label by position; a key at index 2 of notification_time_keys shows
                        // the label at index 2 of notification_time_labels. Labels are joined with
                        // the default ", " separator in set iteration order, and an empty
                        // selection shows "-".
                        val times = if (values.size > 0) {
                            values.map { value ->
                                val index = context.resources
                                    .getStringArray(R.array.notification_time_keys).indexOf(value)
                                context.resources.getStringArray(R.array.notification_time_labels)[index]
                            }.joinToString { it }
                        } else "-"
                        // The summary string resource may contain HTML markup, so it is parsed
                        // rather than shown as raw text.
                        HtmlCompat.fromHtml(
                            getString(R.string.settings_notification_times_summary, times),
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    }
                    entries =
                        context.resources.getStringArray(R.array.notification_time_labels)
                    entryValues =
                        context.resources.getStringArray(R.array.notification_time_keys)
                    category.addPreference(this)
                    // These lists depend on the notification switch rather than the enable switch,
                    // so they are only editable when notifications for this race type are on.
                    dependency =
                        this@SettingsFragment.context?.let { raceType.getPreferenceEnableNotificationKey(it) }
                }
            }

            DropDownPreference(requireContext()).apply {
                key = raceType.getPreferenceOrderKey(context)
                title = getString(R.string.settings_race_type_order_header)
                // One position is offered per race type: with three race types the entries read
                // positions 1 to 3 and the stored values are "1" to "3".
                entries = RaceType.values().mapIndexed { idx, _ -> getString(R.string.settings_race_type_order_value, (idx + 1).toString()) }.toTypedArray()
                entryValues = RaceType.values().mapIndexed { idx, _ -> (idx + 1).toString() }.toTypedArray()
                summaryProvider = Preference.SummaryProvider<DropDownPreference> { preference -> preference.value }
                // The default position is the enum ordinal plus one, so the third race type starts
                // at "3" and the defaults never clash.
                setDefaultValue((raceType.ordinal + 1).toString())
                category.addPreference(this)
                dependency = raceType.getPreferenceEnableKey(requireContext())
            }

        }

        val lastSyncDateKey = getString(R.string.key_setting_last_network_sync_date)
        findPreference<Preference>(lastSyncDateKey)?.apply {
            // The summary is read once when the screen is built; "-" appears if no sync date has
            // been stored, and it is not refreshed while the screen stays open.
            summary = PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getString(lastSyncDateKey, "-")
        }

        val appVersionKey = getString(R.string.key_setting_app_version)
        findPreference<Preference>(appVersionKey)?.apply {
            summary = "3.3"
        }

        val notificationsKey = getString(R.string.key_setting_system_notification_settings)
        val generalCategoryKey = getString(R.string.key_setting_general_category)
        val notificationSettingsPreference = findPreference<Preference>(notificationsKey)
        val generalCategoryPreference = findPreference<PreferenceCategory>(generalCategoryKey)
        // Per-channel notification settings exist only from Android O, so on older systems the
        // entry is removed from the general category instead of being given a click handler.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (notificationSettingsPreference != null && generalCategoryPreference != null) {
                generalCategoryPreference.removePreference(notificationSettingsPreference)
            }
        } else {
            notificationSettingsPreference?.apply {
                setOnPreferenceClickListener {
                    goToNotificationSettings()
                    true
                }
            }
        }

        val protectedAppsKey = getString(R.string.key_setting_protected_app_alert_settings)
        val protectedAppsPreference = findPreference<Preference>(protectedAppsKey)
        // The protected-apps help entry is kept only when the device manufacturer string matches;
        // on every other device it is removed, and only matching devices get the handler that
        // opens the help page in a browser.
        if (!Build.MANUFACTURER.contains("huawei", ignoreCase = true)) {
            if (protectedAppsPreference != null && generalCategoryPreference != null) {
                generalCategoryPreference.removePreference(protectedAppsPreference)
            }
        } else {
            protectedAppsPreference?.apply {
                setOnPreferenceClickListener {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.digitalcitizen.life/stop-huawei-from-closing-apps-when-you-lock-screen/")
                        )
                    )
                    true
                }
            }
        }

        val mailKey = getString(R.string.key_setting_feedback)
        findPreference<Preference>(mailKey)?.apply {
            setOnPreferenceClickListener {
                // The event id returned by Sentry is put in the email subject, so a feedback
                // message can be matched to the event recorded at the moment of the tap.
                val sentryEventId = Sentry.captureMessage("User tapped on Feedback")
                composeEmail(
                    arrayOf("feedback@mail.example"),
                    "[F1 x MotoGP v3.3] Feedback - id=${sentryEventId}"
                )
                true
            }
        }

        val changelogKey = getString(R.string.key_setting_changelog)
        findPreference<Preference>(changelogKey)?.apply {
            setOnPreferenceClickListener {
                // A minimum version of -1 shows every changelog entry, and unmanaged mode keeps
                // this manual opening from affecting any show-on-start tracking.
                ChangelogBuilder()
                    .withMinVersionToShow(-1)
                    .withManagedShowOnStart(false)
                    .buildAndShowDialog(requireActivity() as AppCompatActivity, Theme.isUsingNightMode(requireContext()))
                true
            }
        }

        MultiSelectListPreference(requireContext()).apply {
            key = getString(R.string.key_setting_channels)
            title = getString(R.string.setting_channels)
            entries = context.resources.getStringArray(R.array.channel_country_labels)
            entryValues = context.resources.getStringArray(R.array.channel_country_keys)
            // Unlike the time lists, this summary joins the stored keys themselves, not their
            // labels.
            summaryProvider = Preference.SummaryProvider<MultiSelectListPreference> {
                val channels = if (values.size > 0) values.joinToString(", ") else "-"
                HtmlCompat.fromHtml(
                    getString(R.string.settings_channels_summary, channels),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }
            setDefaultValue(Theme.getChannelDefaultValues(context))
            // The list is attached only if the look category exists in the loaded layout;
            // otherwise it is never shown.
            findPreference<PreferenceCategory>(getString(R.string.key_setting_look_category))?.addPreference(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is active only between onResume and onPause, so changes made elsewhere
        // while the screen is paused are not handled here.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // An empty bundle is enough: the result only signals that settings were closed, for
        // whoever listens on this request key.
        setFragmentResult("backFromSettingsRequestKey", bundleOf())
    }

    override fun onSharedPreferenceChanged(pref: SharedPreferences, key: String) {
        when (key) {
            // Changing the refresh frequency re-initialises the background refresh worker with the
            // new setting; a null context after detachment skips it.
            getString(R.string.key_setting_background_refresh_frequency) ->
                context?.let { RefreshDataWorkerManager.initWorker(it) }
            // Theme changes take effect immediately instead of waiting for the next launch.
            getString(R.string.key_setting_theme) ->
                Theme.applyTheme(requireContext())

        }
    }

    private fun goToNotificationSettings() {
        // ACTION_CHANNEL_NOTIFICATION_SETTINGS and EXTRA_CHANNEL_ID need API 26, matching the
        // check that removes the entry on older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                // The channel id must match the one used when event notification channels are
                // created, or the system page cannot show that channel.
                putExtra(Settings.EXTRA_CHANNEL_ID, "nextgp_event_notification")
            }
            startActivity(intent)
        }
    }

    private fun composeEmail(addresses: Array<String>, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:") // only email apps should handle this
            putExtra(Intent.EXTRA_EMAIL, addresses)
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        // Without a matching activity, startActivity would throw ActivityNotFoundException, so the
        // tap silently does nothing when no email app is installed.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }
}
