/*
 * The three session kinds, each with its stored text, short and full title strings, and a colour
 * resource.
 */
package app.domain

import com.drasara.nextgp_f1motogp.R
import kotlinx.serialization.Serializable

/**
 * Every new entry needs a branch in both getShortTitle and getColor, because the when expressions
 * are exhaustive.
 */
@Serializable
enum class StepType(val type: String) {
    PRACTICE("practice"),
    QUALIFYING("qualifying"),
    RACE("race");

    /**
     * Resource id of the abbreviated title for each entry.
     */
    fun getShortTitle(): Int {
        return when (this) {
            PRACTICE -> R.string.step_type_practice_short
            QUALIFYING -> R.string.step_type_qualifying_short
            RACE -> R.string.step_type_race_short
        }
    }
    /** The session type's name, e.g. on the widgets' configuration screens. */
    fun getTitle(): Int = when (this) {
        PRACTICE -> R.string.step_type_practice
        QUALIFYING -> R.string.step_type_qualifying
        RACE -> R.string.step_type_race
    }
    /**
     * Returns a colour resource id, not a colour, so callers resolve it against resources.
     */
    fun getColor(): Int {
        return when (this) {
            PRACTICE -> R.color.colorPractice
            QUALIFYING -> R.color.colorQualifying
            RACE -> R.color.colorRace
        }
    }

    companion object {
        /** The kind of session whose value (e.g. "race") is stored in a widget's state. */
        fun fromValue(value: String) = entries.firstOrNull { it.type == value }
    }
}
