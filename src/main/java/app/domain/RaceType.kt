/*
 * Lists the supported racing series, each with a lowercase key and a default colour, and maps each
 * one to its Android resources and SharedPreferences keys. The colour, title and preference-key
 * lookups are exhaustive `when` blocks, so a new constant will not compile until each of them has
 * a branch. Settings are read from the default SharedPreferences: each sport's enable flag, stored
 * order, notification switch and chosen colour. A parcel carries only the constant's name, and the
 * companion's `CREATOR` turns it back into the constant. `enabledNotificationValues` builds on
 * `enabledValues`, so a sport's notification switch counts only while the sport itself is enabled.
 */
package app.domain

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.preference.PreferenceManager
import com.drasara.nextgp_f1motogp.R
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization encodes a plain enum by its constant name (for example "F1"), not by
 * `type`. Renaming a constant therefore breaks data already serialized under the old name.
 */
@Serializable
enum class RaceType(val type: String, private val argb: Long) : Parcelable {
    /**
     * Each `argb` is a 0xAARRGGBB value with full alpha, held as a Long so that Compose's
     * `Color(Long)` can read it directly.
     */
    F1("f1", 0xFFE10600),
    FE("fe", 0xFF00A3E0),
    INDYCAR("indycar", 0xFF1D4E9E),
    SUPERBIKE("superbike", 0xFF7B1FA2),
    MOTO2("moto2", 0xFF00897B),
    MOTO3("moto3", 0xFFEF6C00),
    MOTOGP("motogp", 0xFF607D8B),
    F1A("f1a", 0xFFD81B60),
    F2("f2", 0xFF0D47A1),
    F3("f3", 0xFF827717),
    WEC("wec", 0xFF2E7D32),
    WRC("wrc", 0xFFF9A825);

    /** Key of this sport in preference names and server file names. */
    val key: String get() = type

    /**
     * Gives the built-in colour. `getColor` also uses it as the fallback and turns it into an Int
     * with `toArgb()`, because the preference stores an Int.
     */
    fun defaultColor() = Color(argb)

    /** The sport's colour: the one chosen in the settings (`color_<key>`), else its default. */
    @JvmName("getColor")
    fun getColor(context: Context) =
        Color(PreferenceManager.getDefaultSharedPreferences(context).getInt("color_$key", defaultColor().toArgb()))

    /** Preference key of the reminder offsets chosen for one kind of session. */
    fun channelsKey(stepType: StepType) = "${type}_notification_${stepType.type}_periods"

    /**
     * Returns colour resource ids from the app's resources. It is separate from both `argb` and
     * the user's `color_<key>` choice, so changing one does not change the others.
     */
    fun getColorId() = when (this) {
        F1 -> R.color.color_f1
        FE -> R.color.color_fe
        INDYCAR -> R.color.color_indycar
        SUPERBIKE -> R.color.color_superbike
        MOTO2 -> R.color.color_moto2
        MOTO3 -> R.color.color_moto3
        MOTOGP -> R.color.color_motogp
        F1A -> R.color.color_f1a
        F2 -> R.color.color_f2
        F3 -> R.color.color_f3
        WEC -> R.color.color_wec
        WRC -> R.color.color_wrc
    }

    /**
     * Returns a string resource id, not text; the caller resolves it against a Context.
     */
    fun getTitle() = when (this) {
        F1 -> R.string.f1_title
        FE -> R.string.fe_title
        INDYCAR -> R.string.indycar_title
        SUPERBIKE -> R.string.superbike_title
        MOTO2 -> R.string.moto2_title
        MOTO3 -> R.string.moto3_title
        MOTOGP -> R.string.motogp_title
        F1A -> R.string.f1a_title
        F2 -> R.string.f2_title
        F3 -> R.string.f3_title
        WEC -> R.string.wec_title
        WRC -> R.string.wrc_title
    }

    /**
     * Like `getTitle`, this returns only a resource id, here for the short label.
     */
    fun getShortTitle() = when (this) {
        F1 -> R.string.f1_short_title
        FE -> R.string.fe_short_title
        INDYCAR -> R.string.indycar_short_title
        SUPERBIKE -> R.string.superbike_short_title
        MOTO2 -> R.string.moto2_short_title
        MOTO3 -> R.string.moto3_short_title
        MOTOGP -> R.string.motogp_short_title
        F1A -> R.string.f1a_short_title
        F2 -> R.string.f2_short_title
        F3 -> R.string.f3_short_title
        WEC -> R.string.wec_short_title
        WRC -> R.string.wrc_short_title
    }

    /**
     * Resolves the same localized title string as `getPreferenceCategoryTitle`, so the key text
     * depends on the device language.
     */
    fun getPreferenceCategoryKey(context: Context) = when (this) {
        F1 -> context.resources.getString(R.string.f1_title)
        FE -> context.resources.getString(R.string.fe_title)
        INDYCAR -> context.resources.getString(R.string.indycar_title)
        SUPERBIKE -> context.resources.getString(R.string.superbike_title)
        MOTO2 -> context.resources.getString(R.string.moto2_title)
        MOTO3 -> context.resources.getString(R.string.moto3_title)
        MOTOGP -> context.resources.getString(R.string.motogp_title)
        F1A -> context.resources.getString(R.string.f1a_title)
        F2 -> context.resources.getString(R.string.f2_title)
        F3 -> context.resources.getString(R.string.f3_title)
        WEC -> context.resources.getString(R.string.wec_title)
        WRC -> context.resources.getString(R.string.wrc_title)
    }

    fun getPreferenceCategoryTitle(context: Context) = when (this) {
        F1 -> context.resources.getString(R.string.f1_title)
        FE -> context.resources.getString(R.string.fe_title)
        INDYCAR -> context.resources.getString(R.string.indycar_title)
        SUPERBIKE -> context.resources.getString(R.string.superbike_title)
        MOTO2 -> context.resources.getString(R.string.moto2_title)
        MOTO3 -> context.resources.getString(R.string.moto3_title)
        MOTOGP -> context.resources.getString(R.string.motogp_title)
        F1A -> context.resources.getString(R.string.f1a_title)
        F2 -> context.resources.getString(R.string.f2_title)
        F3 -> context.resources.getString(R.string.f3_title)
        WEC -> context.resources.getString(R.string.wec_title)
        WRC -> context.resources.getString(R.string.wrc_title)
    }

    /**
     * Gives the boolean preference that `enabledValues` reads. When that preference is missing,
     * `enabledValues` falls back to `isEnabledByDefault()`.
     */
    fun getPreferenceEnableKey(context: Context) = when (this) {
        F1 -> context.resources.getString(R.string.key_setting_enable_f1)
        FE -> context.resources.getString(R.string.key_setting_enable_fe)
        INDYCAR -> context.resources.getString(R.string.key_setting_enable_indycar)
        SUPERBIKE -> context.resources.getString(R.string.key_setting_enable_superbike)
        MOTO2 -> context.resources.getString(R.string.key_setting_enable_moto2)
        MOTO3 -> context.resources.getString(R.string.key_setting_enable_moto3)
        MOTOGP -> context.resources.getString(R.string.key_setting_enable_motogp)
        F1A -> context.resources.getString(R.string.key_setting_enable_f1a)
        F2 -> context.resources.getString(R.string.key_setting_enable_f2)
        F3 -> context.resources.getString(R.string.key_setting_enable_f3)
        WEC -> context.resources.getString(R.string.key_setting_enable_wec)
        WRC -> context.resources.getString(R.string.key_setting_enable_wrc)
    }

    /**
     * Gives the preference that holds this sport's position. It is stored as a String, and
     * `enabledValues` parses it with `toInt()`.
     */
    fun getPreferenceOrderKey(context: Context) = when (this) {
        F1 -> context.resources.getString(R.string.key_setting_order_f1)
        FE -> context.resources.getString(R.string.key_setting_order_fe)
        INDYCAR -> context.resources.getString(R.string.key_setting_order_indycar)
        SUPERBIKE -> context.resources.getString(R.string.key_setting_order_superbike)
        MOTO2 -> context.resources.getString(R.string.key_setting_order_moto2)
        MOTO3 -> context.resources.getString(R.string.key_setting_order_moto3)
        MOTOGP -> context.resources.getString(R.string.key_setting_order_motogp)
        F1A -> context.resources.getString(R.string.key_setting_order_f1a)
        F2 -> context.resources.getString(R.string.key_setting_order_f2)
        F3 -> context.resources.getString(R.string.key_setting_order_f3)
        WEC -> context.resources.getString(R.string.key_setting_order_wec)
        WRC -> context.resources.getString(R.string.key_setting_order_wrc)
    }

    /**
     * Only F1 and MOTOGP are on by default. This sets `DEFAULT_ENABLED` and the fallback used when
     * a sport's enable preference was never written.
     */
    fun isEnabledByDefault() = when (this) {
        F1, MOTOGP -> true
        FE, INDYCAR, SUPERBIKE, MOTO2, MOTO3, F1A, F2, F3, WEC, WRC -> false
    }

    /** Whether the sport's sessions are only published shortly before each event; none is. */
    val isRecurrent: Boolean get() = false

    /**
     * Gives the per-sport notification switch. `enabledNotificationValues` reads it with a default
     * of false, so notifications stay off until this preference is set to true.
     */
    fun getPreferenceEnableNotificationKey(context: Context) = when (this) {
        F1 -> context.resources.getString(R.string.key_setting_enable_f1_notification)
        FE -> context.resources.getString(R.string.key_setting_enable_fe_notification)
        INDYCAR -> context.resources.getString(R.string.key_setting_enable_indycar_notification)
        SUPERBIKE -> context.resources.getString(R.string.key_setting_enable_superbike_notification)
        MOTO2 -> context.resources.getString(R.string.key_setting_enable_moto2_notification)
        MOTO3 -> context.resources.getString(R.string.key_setting_enable_moto3_notification)
        MOTOGP -> context.resources.getString(R.string.key_setting_enable_motogp_notification)
        F1A -> context.resources.getString(R.string.key_setting_enable_f1a_notification)
        F2 -> context.resources.getString(R.string.key_setting_enable_f2_notification)
        F3 -> context.resources.getString(R.string.key_setting_enable_f3_notification)
        WEC -> context.resources.getString(R.string.key_setting_enable_wec_notification)
        WRC -> context.resources.getString(R.string.key_setting_enable_wrc_notification)
    }

    /**
     * These keys come from string resources, so they are separate from the strings that
     * `channelsKey` builds from `type` and the session type.
     */
    fun getPreferencePracticePeriodsKey(context: Context) = when (this) {
        F1 -> context.resources.getString(R.string.key_setting_f1_notification_practice_periods)
        FE -> context.resources.getString(R.string.key_setting_fe_notification_practice_periods)
        INDYCAR -> context.resources.getString(R.string.key_setting_indycar_notification_practice_periods)
        SUPERBIKE -> context.resources.getString(R.string.key_setting_superbike_notification_practice_periods)
        MOTO2 -> context.resources.getString(R.string.key_setting_moto2_notification_practice_periods)
        MOTO3 -> context.resources.getString(R.string.key_setting_moto3_notification_practice_periods)
        MOTOGP -> context.resources.getString(R.string.key_setting_motogp_notification_practice_periods)
        F1A -> context.resources.getString(R.string.key_setting_f1a_notification_practice_periods)
        F2 -> context.resources.getString(R.string.key_setting_f2_notification_practice_periods)
        F3 -> context.resources.getString(R.string.key_setting_f3_notification_practice_periods)
        WEC -> context.resources.getString(R.string.key_setting_wec_notification_practice_periods)
        WRC -> context.resources.getString(R.string.key_setting_wrc_notification_practice_periods)
    }

    /**
     * This is the qualifying counterpart of the practice key, also read from string resources.
     */
    fun getPreferenceQualifyingPeriodsKey(context: Context) = when (this) {
        F1 -> context.resources.getString(R.string.key_setting_f1_notification_qualifying_periods)
        FE -> context.resources.getString(R.string.key_setting_fe_notification_qualifying_periods)
        INDYCAR -> context.resources.getString(R.string.key_setting_indycar_notification_qualifying_periods)
        SUPERBIKE -> context.resources.getString(R.string.key_setting_superbike_notification_qualifying_periods)
        MOTO2 -> context.resources.getString(R.string.key_setting_moto2_notification_qualifying_periods)
        MOTO3 -> context.resources.getString(R.string.key_setting_moto3_notification_qualifying_periods)
        MOTOGP -> context.resources.getString(R.string.key_setting_motogp_notification_qualifying_periods)
        F1A -> context.resources.getString(R.string.key_setting_f1a_notification_qualifying_periods)
        F2 -> context.resources.getString(R.string.key_setting_f2_notification_qualifying_periods)
        F3 -> context.resources.getString(R.string.key_setting_f3_notification_qualifying_periods)
        WEC -> context.resources.getString(R.string.key_setting_wec_notification_qualifying_periods)
        WRC -> context.resources.getString(R.string.key_setting_wrc_notification_qualifying_periods)
    }

    /**
     * This is the race-session counterpart, resolved from resources in the same way.
     */
    fun getPreferenceRacePeriodsKey(context: Context) = when (this) {
        F1 -> context.resources.getString(R.string.key_setting_f1_notification_race_periods)
        FE -> context.resources.getString(R.string.key_setting_fe_notification_race_periods)
        INDYCAR -> context.resources.getString(R.string.key_setting_indycar_notification_race_periods)
        SUPERBIKE -> context.resources.getString(R.string.key_setting_superbike_notification_race_periods)
        MOTO2 -> context.resources.getString(R.string.key_setting_moto2_notification_race_periods)
        MOTO3 -> context.resources.getString(R.string.key_setting_moto3_notification_race_periods)
        MOTOGP -> context.resources.getString(R.string.key_setting_motogp_notification_race_periods)
        F1A -> context.resources.getString(R.string.key_setting_f1a_notification_race_periods)
        F2 -> context.resources.getString(R.string.key_setting_f2_notification_race_periods)
        F3 -> context.resources.getString(R.string.key_setting_f3_notification_race_periods)
        WEC -> context.resources.getString(R.string.key_setting_wec_notification_race_periods)
        WRC -> context.resources.getString(R.string.key_setting_wrc_notification_race_periods)
    }

    /**
     * Zero means the parcel holds no file descriptors; only a String is written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes `name`, not `type`, because `createFromParcel` reads it back with `valueOf`, which
     * matches constant names. The flags are not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    /**
     * Rebuilds the constant from the written name. `!!` throws if the string read is null, and
     * `valueOf` throws IllegalArgumentException if no constant has that name.
     */
    class Creator : Parcelable.Creator<RaceType> {
        override fun createFromParcel(parcel: Parcel): RaceType {
            return RaceType.valueOf(parcel.readString()!!)
        }

        /**
         * Returns an array of the requested size with every slot null, ready for the Parcel
         * framework to fill.
         */
        override fun newArray(size: Int): Array<RaceType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RaceType> = Creator()

        /**
         * This holds {F1, MOTOGP}. It is computed once, when the companion initializes, from
         * `isEnabledByDefault`.
         */
        val DEFAULT_ENABLED = entries.filter { it.isEnabledByDefault() }.toSet()

        /**
         * Returns a new list in declaration order, not in the settings order given by `ordered()`.
         */
        fun allValues() = entries.toList()

        /** The sport whose value (its key, e.g. "f1") is stored in a widget's state. */
        fun findByValue(context: Context, value: String) = entries.firstOrNull { it.type == value }

        /** The order in which the settings list the sports. */
        fun ordered() = listOf(F1, F1A, F2, F3, FE, INDYCAR, WEC, WRC, MOTOGP, MOTO2, MOTO3, SUPERBIKE)

        /**
         * Starts from declaration order and keeps each sport whose enable preference is true,
         * using `isEnabledByDefault()` when the preference is missing. It then sorts by the stored
         * order. `sortedBy` is stable, so sports with no order, or with equal orders, keep their
         * declaration order. For example, with F1 stored as "2", FE enabled and stored as "1", and
         * MOTOGP enabled with no order, the result is MOTOGP, FE, F1. An order string that is not
         * a number makes `toInt()` throw NumberFormatException.
         */
        fun enabledValues(context: Context): Array<RaceType> {
            // The same preferences instance serves both the enable lookups and the order lookups
            // for all sports.
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // `values()` gives a new array on each call, so the filtering here never changes any
            // shared state.
            return RaceType.values()
                .filter { preferences.getBoolean(it.getPreferenceEnableKey(context), it.isEnabledByDefault()) }
                // Types without a stored order come first
                .sortedBy { preferences.getString(it.getPreferenceOrderKey(context), null)?.toInt() }
                .toTypedArray()
        }

        /**
         * Keeps the filtered and sorted order from `enabledValues` and drops sports whose
         * notification switch is off or missing. For example, if MOTOGP and F1 are enabled but
         * only F1 has its notification switch set to true, the result is just F1.
         */
        fun enabledNotificationValues(context: Context): Array<RaceType> {
            // A separate lookup of the default preferences is used here for the notification
            // switches.
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            return enabledValues(context).filter { preferences.getBoolean(it.getPreferenceEnableNotificationKey(context), false) }.toTypedArray()
        }
    }
}
