/*
 * Holds one row of a standings table. It is Parcelable for passing through Android bundles and
 * @Serializable for kotlinx.serialization. Its getters derive display values from the raw fields:
 * a Compose Color from the color string, text for points and diff without a zero fraction, and a
 * flag emoji from a two-letter country code. None of these values is stored; each getter
 * recomputes its value on every read.
 */
package app.domain

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import timber.log.Timber

@Serializable
@Parcelize
data class StandingEntryDomainModel(
    val id: Int,
    val parentName: String?,
    val name: String,
    val countryCode: String?,
    val color: String?,
    val position: Int?,
    val races: Int?,
    val points: Float?,
    val diff: Float?,
    val poles: Int?,
    val wins: Int?,
    val podiums: Int?,
    val fastestLaps: Int?,
    val hatTricks: Int?,
    val standingId: String,
) : Parcelable {
    val colorValue: Color?
        get() {
            return try {
                // parseColor accepts strings such as #RRGGBB. A string it cannot parse throws
                // IllegalArgumentException, which is logged at debug level, and the getter then
                // returns null, just as it does for a null color.
                color?.let { Color(android.graphics.Color.parseColor(it)) }
            } catch (e: IllegalArgumentException) {
                Timber.d(e)
                null
            }
        }

    val formatDiff: String
        get() {
            return diff?.let {
                // A whole value prints without a fraction: 25.0f gives "25" and 12.5f gives
                // "12.5". A null diff gives an empty string.
                if (it % 1 == 0f) it.toInt().toString()
                else it.toString()
            } ?: ""
        }

    /** The flag of the entry's country as an emoji, built from its two-letter code. */
    val image: String
        get() = countryCode?.takeIf { it.length == 2 }?.uppercase()
            ?.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }?.joinToString("") ?: ""

    /** A driver's second line: the team. */
    val description: String?
        get() = parentName

    val formatPoints: String
        get() {
            return points?.let {
                // Follows the same rule as formatDiff: 18.0f gives "18", 0.5f gives "0.5", and
                // null gives "".
                if (it % 1 == 0f) it.toInt().toString()
                else it.toString()
            } ?: ""
        }
}
