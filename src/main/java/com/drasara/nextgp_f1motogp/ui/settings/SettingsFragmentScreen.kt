/*
 * Builds the app's settings screen from a static preference XML and then adds a generated category
 * for each race type. Each category holds an enable switch, a notification switch, three
 * notification-time multi-selects and an order dropdown, linked by dependencies so that children
 * follow their parent switch. After that, entries are removed or rewired depending on API level
 * and manufacturer, and a country channel multi-select is added. While the fragment is resumed it
 * listens to the default SharedPreferences and reacts to refresh-frequency, theme and accent
 * changes. On stop it posts an empty fragment result so the parent can tell the user has left
 * settings.
 */
package com.drasara.nextgp_f1motogp.ui.settings

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.DropDownPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import androidx.work.WorkManager
import com.drasara.nextgp_f1motogp.R
import kotlinx.coroutines.launch
import model.NotificationKind
import model.RaceType
import refresh.ScopeHolder
import util.Constants
import util.applyTheme
import util.countryChannelsEnabled

class SettingsFragmentScreen : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Registered as a field initializer because an activity result launcher has to be registered
     * before the fragment is started. The callback is empty, so whether the permission is granted
     * or denied has no effect here.
     */
    val activityResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_screen, rootKey)

        // The index is the race type's position in getRaceTypes(), and it decides the category's
        // order on the screen.
        RaceType.getRaceTypes().forEachIndexed { index, raceType ->

            val category = PreferenceCategory(requireContext())
            with(category) {
                // Applying on the category's context makes getString resolve through that Context.
                // key, order, title and initialExpandedChildrenCount still resolve to the category
                // from the enclosing with.
                context.apply {
                    key = when (raceType) {
                        RaceType.F1 -> getString(R.string.key_setting_category_f1)
                        RaceType.F1A -> getString(R.string.key_setting_category_f1a)
                        RaceType.F2 -> getString(R.string.key_setting_category_f2)
                        RaceType.F3 -> getString(R.string.key_setting_category_f3)
                        RaceType.FE -> getString(R.string.key_setting_category_fe)
                        RaceType.INDYCAR -> getString(R.string.key_setting_category_indycar)
                        RaceType.WEC -> getString(R.string.key_setting_category_wec)
                        RaceType.WRC -> getString(R.string.key_setting_category_wrc)
                        RaceType.MOTOGP -> getString(R.string.key_setting_category_motogp)
                        RaceType.MOTO2 -> getString(R.string.key_setting_category_moto2)
                        RaceType.MOTO3 -> getString(R.string.key_setting_category_moto3)
                        RaceType.SUPERBIKE -> getString(R.string.key_setting_category_superbike)
                    }
                    // The offset keeps generated categories in list order, so the third race type
                    // (index 2) gets order 12.
                    order = index + 10
                    title = when (raceType) {
                        RaceType.F1 -> getString(R.string.f1_title)
                        RaceType.F1A -> getString(R.string.f1a_title)
                        RaceType.F2 -> getString(R.string.f2_title)
                        RaceType.F3 -> getString(R.string.f3_title)
                        RaceType.FE -> getString(R.string.fe_title)
                        RaceType.INDYCAR -> getString(R.string.indycar_title)
                        RaceType.WEC -> getString(R.string.wec_title)
                        RaceType.WRC -> getString(R.string.wrc_title)
                        RaceType.MOTOGP -> getString(R.string.motogp_title)
                        RaceType.MOTO2 -> getString(R.string.moto2_title)
                        RaceType.MOTO3 -> getString(R.string.moto3_title)
                        RaceType.SUPERBIKE -> getString(R.string.superbike_title)
                    }
                    // Only the first child, the enable switch, stays visible until the user
                    // expands the category.
                    initialExpandedChildrenCount = 1
                }
            }
            // The category must be attached to the screen before children are added to it, because
            // adding a child hooks that child into the group's preference manager.
            preferenceScreen.addPreference(category)

            category.addPreference(
                SwitchPreference(requireContext()).apply {
                    // Each race type stores its enabled flag under its own key. The notification
                    // switch and the order dropdown both depend on this key.
                    key = raceType.enabledKey(context)
                    // Beta race types get a localized prefix and a space before the formatted
                    // "enable" header.
                    title =
                        (if (raceType.isBeta) getString(R.string.settings_beta_prefix) + " " else "") +
                            resources.getString(R.string.settings_race_type_enable_header, getString(raceType.nameRes()))
                    // The default applies only when no value is stored yet, so on a fresh install
                    // only F1 and MotoGP start enabled.
                    setDefaultValue(
                        when (raceType) {
                            RaceType.F1 -> true
                            RaceType.F1A -> false
                            RaceType.F2 -> false
                            RaceType.F3 -> false
                            RaceType.FE -> false
                            RaceType.INDYCAR -> false
                            RaceType.WEC -> false
                            RaceType.WRC -> false
                            RaceType.MOTOGP -> true
                            RaceType.MOTO2 -> false
                            RaceType.MOTO3 -> false
                            RaceType.SUPERBIKE -> false
                        }
                    )
                }
            )

            val alarmSwitchPreference = SwitchPreference(requireContext()).apply {
                key = raceType.notificationsKey(context)
                summary = getString(R.string.settings_enable_notification_summary)
                title = getString(R.string.settings_enable_notification_title)
                setDefaultValue(false)
            }
            // The dependency is set after the switch is added, when the enable switch with that
            // key already exists in the hierarchy. The notification switch is then disabled
            // whenever that enable switch is off.
            category.addPreference(alarmSwitchPreference)
            alarmSwitchPreference.dependency = raceType.enabledKey(requireContext())

            // The when blocks below cover PRACTICE, QUALIFYING and RACE, so each category gets one
            // time picker per kind, each under its own per-race-type key.
            NotificationKind.values().forEach {
                val alarmsMultiSelect = MultiSelectListPreference(requireContext()).apply {
                    key = when (it) {
                        NotificationKind.PRACTICE -> raceType.practiceTimesKey(context)
                        NotificationKind.QUALIFYING -> raceType.qualifyingTimesKey(context)
                        NotificationKind.RACE -> raceType.raceTimesKey(context)
                    }

                    // Only RACE starts with preselected reminder times. PRACTICE and QUALIFYING
                    // start from an empty array, which becomes an empty default set.
                    val defaultEntries = context.resources.getStringArray(
                        when (it) {
                            NotificationKind.RACE -> R.array.notification_time_default_keys // Default values for RACE only
                            else -> R.array.empty_array // No defaults for PRACTICE and QUALIFYING
                        }
                    )

                    setDefaultValue(defaultEntries.toSet())
                    title = getString(
                        when (it) {
                            NotificationKind.PRACTICE -> R.string.settings_notification_practice_times_title
                            NotificationKind.QUALIFYING -> R.string.settings_notification_qualifying_times_title
                            NotificationKind.RACE -> R.string.settings_notification_race_times_title
                        }
                    )
                    // The summary turns stored values into their labels. findIndexOfValue returns
                    // -1 for a value that is not in entryValues, getOrNull turns that into null,
                    // and mapNotNull drops it.
                    summaryProvider = Preference.SummaryProvider<MultiSelectListPreference> { preference ->
                        preference.values
                            .mapNotNull { value -> preference.entries.getOrNull(preference.findIndexOfValue(value)) }
                            .joinToString(", ")
                    }

                    val labels = context.resources.getStringArray(R.array.notification_time_labels)
                    entries = labels

                    // Labels and keys come from two parallel arrays, so the label at position i
                    // describes the value at position i.
                    val values = context.resources.getStringArray(R.array.notification_time_keys)
                    entryValues = values
                }
                category.addPreference(alarmsMultiSelect)

                // Every kind depends on the same notifications switch. If the fragment has no
                // context, let yields null and the picker gets no dependency.
                val dependency = when (it) {
                    NotificationKind.PRACTICE -> context?.let(raceType::notificationsKey)
                    NotificationKind.QUALIFYING -> context?.let(raceType::notificationsKey)
                    NotificationKind.RACE -> context?.let(raceType::notificationsKey)
                }
                alarmsMultiSelect.dependency = dependency
            }

            val orderPreference = DropDownPreference(requireContext()).apply {
                key = raceType.orderKey(context)
                title = getString(R.string.settings_race_type_order_header)


                // There is one choice per race type. With twelve race types the entries are
                // positions 1 to 12, each formatted through the order string resource.
                val list = RaceType.getRaceTypes().mapIndexed { index, _ ->
                    resources.getString(R.string.settings_race_type_order_value, (index + 1).toString())
                }

                entries = list.toTypedArray()

                // The stored values are plain 1-based numbers as strings, matching the labels
                // position for position.
                entryValues = RaceType.getRaceTypes().mapIndexed { index, _ -> (index + 1).toString() }
                    .toTypedArray()

                summaryProvider = Preference.SummaryProvider<DropDownPreference> { preference -> preference.entry }

                // The default position comes from the enum ordinal, so a race type with ordinal 2
                // defaults to "3".
                setDefaultValue((raceType.ordinal + 1).toString())
            }
            category.addPreference(orderPreference)
            orderPreference.dependency = raceType.enabledKey(requireContext())
        }

        // The summary shows the stored sync date string read under this preference's own key, or
        // "-" when nothing is stored.
        findPreference<Preference>(getString(R.string.key_setting_last_network_sync_date))?.apply {
            val context = requireContext()
            summary = PreferenceManager.getDefaultSharedPreferences(context).getString(this.key, "-")
        }

        findPreference<Preference>(getString(R.string.key_setting_app_version))?.apply {
            // The version summary is a fixed literal and is not read from the package.
            summary = "5.4"
        }

        val systemNotifications = findPreference<Preference>(
            getString(R.string.key_setting_system_notification_settings)
        )
        val notificationCategory = findPreference<PreferenceCategory>(
            getString(R.string.key_setting_general_category)
        )
        // Below Android O (API 26) there are no notification channels, so the system notification
        // entry is removed from the general category.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (systemNotifications != null && notificationCategory != null) {
                notificationCategory.removePreference(systemNotifications)
            }
        } else {
            // Returning true marks the click as handled, so Preference does not go on to launch
            // any intent attached to this entry.
            systemNotifications?.onPreferenceClickListener = Preference.OnPreferenceClickListener { true }
        }

        val protectedAlertSettings = findPreference<Preference>(
            getString(R.string.key_setting_protected_app_alert_settings)
        )
        val generalCategory = findPreference<PreferenceCategory>(
            getString(R.string.key_setting_general_category)
        )
        // The protected-app alert entry is kept only on devices whose manufacturer string equals
        // "huawei", ignoring case. On every other device it is removed.
        if (Build.MANUFACTURER.equals("huawei", ignoreCase = true)) {
            protectedAlertSettings?.onPreferenceClickListener = Preference.OnPreferenceClickListener { true }
        } else {
            if (protectedAlertSettings != null && generalCategory != null) {
                generalCategory.removePreference(protectedAlertSettings)
            }
        }

        val dynamicTheme = findPreference<Preference>(
            getString(R.string.key_setting_dynamic_theme)
        )
        val lookCategory = findPreference<PreferenceCategory>(
            getString(R.string.key_setting_look_category)
        )

        // Dynamic theming needs Android S (API 31), so the toggle is removed from the look
        // category on older versions.
        val isDynamic = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        if (!isDynamic && dynamicTheme != null && lookCategory != null) {
            lookCategory.removePreference(dynamicTheme)
        }

        findPreference<Preference>(getString(R.string.key_setting_feedback))?.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener { true }
        }

        findPreference<Preference>(getString(R.string.key_setting_changelog))?.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener { true }
        }

        // These listeners return true, so every change to a notification switch is accepted and
        // saved.
        RaceType.getRaceTypes().forEach { raceType ->
            findPreference<SwitchPreference>(raceType.notificationsKey(requireContext()))?.apply {
                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ -> true }
            }
        }

        // The same applies to the enable switches: each change is accepted without further checks.
        RaceType.getRaceTypes().forEach { raceType ->
            findPreference<SwitchPreference>(raceType.enabledKey(requireContext()))?.apply {
                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ -> true }
            }
        }

        // The channel selector is built in code rather than in XML, so its entries and default can
        // come from resources and from countryChannelsEnabled.
        val channelPreference =  MultiSelectListPreference(requireContext()).apply {
            key = getString(R.string.key_setting_channels)
            title = getString(R.string.setting_channels)
            entries = context.resources
                .getStringArray(R.array.channel_country_labels)
            entryValues = context.resources
                .getStringArray(R.array.channel_country_keys)
            // The summary uses the same label lookup as the notification-time pickers, dropping
            // any stored key that is not in channel_country_keys.
            summaryProvider = Preference.SummaryProvider<MultiSelectListPreference> { preference ->
                preference.values
                    .mapNotNull { value -> preference.entries.getOrNull(preference.findIndexOfValue(value)) }
                    .joinToString(", ")
            }
            setDefaultValue(countryChannelsEnabled(context))
        }
        // If the features category is missing from the XML, the channel preference is never shown.
        findPreference<PreferenceCategory>(
            getString(R.string.key_setting_features_category)
        )?.addPreference(channelPreference)
    }

    /**
     * The listener is removed here, while it is registered again on every onResume, so it stays
     * active while the fragment is paused or stopped until its view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        sharedPreferences
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        sharedPreferences
            .registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * key can be null, for example when preferences are cleared. In that case no branch matches
     * and nothing happens.
     */
    override fun onSharedPreferenceChanged(pref: SharedPreferences, key: String?) {
        context?.let { context ->
            when {
                key == context.resources.getString(R.string.key_setting_background_refresh_frequency) -> {

                    // The cancellations run in a coroutine on ScopeHolder.scope instead of inside
                    // the listener callback. Nothing is re-enqueued here.
                    ScopeHolder.scope.launch {
                        // Cancel background work
                        WorkManager.getInstance(context).cancelUniqueWork(Constants.WORK_NAME + ":SingleRefresh")
                        // Both the single and the recurring refresh are cancelled by unique work
                        // name, so neither keeps running on the old frequency.
                        WorkManager.getInstance(context).cancelUniqueWork(Constants.WORK_NAME + ":RecursiveRefresh")

                        // Per-race work is named by race type, so F1 maps to
                        // WORK_NAME_WITH_RACE_NO_ID followed by ":F1".
                        RaceType.getRaceTypes()
                            .forEach { raceType ->
                                WorkManager.getInstance(context)
                                    .cancelUniqueWork(Constants.WORK_NAME_WITH_RACE_NO_ID + ":${raceType.name}")
                            }
                    }
                }

                // A theme change is applied through applyTheme without recreating the activity.
                key == getString(R.string.key_setting_theme) -> {
                    applyTheme(context = context)
                }
                // Accent and dynamic-theme changes recreate the hosting activity so that the new
                // colors are applied.
                key == getString(R.string.key_setting_appbar_accent) ||
                        key == getString(R.string.key_setting_dynamic_theme) -> {
                    activity?.recreate()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        parentFragmentManager.apply {
            // The bundle is empty and serves only as a signal.
            val bundle = Bundle(0)
            // The result is posted on every stop, including when the app merely goes to the
            // background, under a request key that the parent must listen for.
            setFragmentResult("backFromSettingsRequestKey", bundle)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
