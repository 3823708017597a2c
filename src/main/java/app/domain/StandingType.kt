package app.domain

import kotlinx.serialization.Serializable

/**
 * Kind of championship table; [value] is the text used in widget settings.
 */
@Serializable
enum class StandingType(val value: String) {
    DRIVER("driver"),
    TEAM("team");

    companion object {
        fun fromValue(value: String): StandingType? = entries.firstOrNull { it.value == value }

        fun findByValue(value: String): StandingType? = fromValue(value)
    }
}
