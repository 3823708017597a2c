/*
 * Represents one race as an immutable value that can travel in Android parcels and through its own
 * serializer, and answers questions about its ordered list of steps. Every step query scans that
 * list in order and filters by step type; the timed queries also skip steps without a time. The
 * date checks compare calendar dates or weeks, not exact instants.
 */
package app.domain

import android.content.Context
import android.os.Parcelable
import core.DateUtils
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId

@Parcelize
@Serializable(with = RaceDomainModelSerializer::class)
data class RaceDomainModel(
    val id: String,
    val title: String,
    val season: String,
    val index: String,
    @Contextual val start: OffsetDateTime,
    @Contextual val end: OffsetDateTime,
    val timezone: String?,
    val latitude: Float?,
    val longitude: Float?,
    val type: RaceType,
    val trackName: String?,
    val countryCode: String?,
    val countryName: String?,
    val cityName: String?,
    val steps: List<RaceStepDomainModel>
) : Parcelable {

    /**
     * Returns the first match whether or not the step has a time, and null when no step has this
     * type.
     */
    fun getStep(type: StepType): RaceStepDomainModel? = steps.firstOrNull { it.type == type }

    fun findLastOfType(type: StepType): RaceStepDomainModel? {
        // Scans from the end, so when two timed steps share a type, the later one in list order
        // wins.
        return steps.findLast { it.type == type && it.hasTime }
    }

    fun findFirstUpcomingOfType(type: StepType): RaceStepDomainModel? {
        return steps.find {
            // Compares dates only, so a step timed earlier today still counts as upcoming.
            it.type == type
                    && it.hasTime
                    && it.getTime(false) != null
                    && it.getTime(false)!!.let { time ->
                        time.toLocalDate().isAfter(LocalDate.now())
                                || time.toLocalDate().isEqual(LocalDate.now())
                    }
        }
    }

    fun hasFlaggedStep(): Boolean {
        if (steps.isEmpty()) {
            return false
        }
        return steps.any { it.hasSummary }
    }

    /**
     * Checks the race's start, then its end, both converted to the system time zone.
     */
    fun isActiveToday(context: Context): Boolean {
        // The || short-circuits, so the end is checked only when the start falls outside the
        // current week.
        return DateUtils.isInCurrentWeek(
            context, start
                .atZoneSameInstant(ZoneId.systemDefault()).toOffsetDateTime()
        ) ||
                DateUtils.isInCurrentWeek(
                    context, end
                        .atZoneSameInstant(ZoneId.systemDefault()).toOffsetDateTime()
                )
    }
}
