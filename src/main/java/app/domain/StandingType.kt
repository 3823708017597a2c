/*
 * Championship table kinds, each convertible to and from its widget setting text.
 */
package app.domain

import com.drasara.nextgp_f1motogp.R
import kotlinx.serialization.Serializable

/**
 * Kind of championship table; [value] is the text used in widget settings.
 */
@Serializable
enum class StandingType(val value: String) {
    DRIVER("driver"),
    TEAM("team");

    /** The type's name on the standings screen's filter chips. */
    val titleRes: Int
        get() = if (this == DRIVER) R.string.standing_type_driver else R.string.standing_type_team

    companion object {
        /**
         * Exact, case-sensitive match, so "Driver" or an unknown text gives null.
         */
        fun fromValue(value: String): StandingType? = entries.firstOrNull { it.value == value }

        /**
         * The same lookup under a second name.
         */
        fun findByValue(value: String): StandingType? = fromValue(value)
    }
}
