/*
 * Holds one session of a race weekend (practice, qualifying or race) with its times, weather and
 * broadcast channels, and turns them into values for display. The title is built from a string
 * resource per step type, filled with an index, a sprint suffix and an optional night suffix. The
 * weather helpers read the first digit of the condition code and check the weather display setting
 * from Theme. The time helpers choose between the stored track-local start and the start moved to
 * the device zone. writeToParcel and CREATOR must keep the same field order.
 */
package com.drasara.nextgp_f1motogp.domain

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.utils.Date
import com.drasara.nextgp_f1motogp.utils.Theme
import com.drasara.nextgp_f1motogp.utils.WeatherDisplay
import java.time.OffsetDateTime
import java.time.ZoneId

data class RaceStepDomainModel(
    val id: String,
    val title: String,
    val start: OffsetDateTime?,
    val startLocal: OffsetDateTime?,
    val end: OffsetDateTime?,
    val endLocal: OffsetDateTime?,
    val hasTime: Boolean,
    val type: RaceStepType,
    val index: Int?,
    val weatherCondition: String?,
    val weatherIcon: String?,
    val weatherRainProbability: Float?,
    val channels: List<RaceStepChannelDomainModel>,
    val isNightEvent: Boolean,
    val raceId: String,
    ): Parcelable {

    /**
     * The chosen format string always gets three arguments: the index with a leading space (or
     * empty), the sprint suffix when the stored title contains "Sprint" in any case, and the night
     * suffix only when includeNightMode is true and isNightEvent is set.
     */
    fun getIndexedTitle(
        context: Context,
        includeNightMode: Boolean = false
    ): String {

        var title = context
            .resources
            .getString(
                when (type) {
                    RaceStepType.PRACTICE -> R.string.step_type_practice
                    RaceStepType.QUALIFYING -> R.string.step_type_qualifying
                    RaceStepType.RACE -> R.string.step_type_race
                },
                // Index and sprint suffix
                if (index != null) {
                    " $index"
                } else {
                    ""
                },
                if (this.title.contains("Sprint", ignoreCase = true)) {
                    context
                        .resources
                        .getString(R.string.step_sprint_suffix)
                } else {
                    ""
                },
                // Night event suffix, only when requested
                if (includeNightMode && this.isNightEvent) {
                    context
                        .resources
                        .getString(R.string.step_night_event_suffix)
                } else {
                    ""
                }
            )

        // Removes multiple consecutive spaces.
        // This happens when no index is available but race is not a sprint
        return title
            .trim()
            .replace("\\s+".toRegex()," ")
    }

    /**
     * The icon folder follows the theme: night mode uses the "light" set and any other mode uses
     * "dark". The weatherIcon value becomes the file name.
     */
    fun getWeatherIconUrl(context: Context) = "https://raw.example/nextgp/main/icons/"
        .plus(
            if (Theme.isUsingNightMode(context)) {
                "light"
            } else {
                "dark"
            }
        )
        .plus("/$weatherIcon.png")

    /**
     * The branches are checked in order. Codes starting with 2, 3, 5 or 6 map under any display
     * setting except NONE. Clear, cloudy and atmospheric map only under ALL. "800" is tested
     * before the general '8' case, so it gives clear; "801" gives cloudy under ALL and null
     * otherwise.
     */
    fun getWeatherStringResId(context: Context): Int? {
        val condition = this.weatherCondition ?: return null

        return when {
            Theme.showWeather(context) == WeatherDisplay.NONE -> null
            condition.startsWith('2') -> R.string.weather_thunderstorm
            condition.startsWith('3') || condition.startsWith('5') -> R.string.weather_rain
            condition.startsWith('6') -> R.string.weather_snow
            Theme.showWeather(context) == WeatherDisplay.ALL && condition == "800" -> R.string.weather_clear
            Theme.showWeather(context) == WeatherDisplay.ALL && condition.startsWith('8') -> R.string.weather_cloudy
            Theme.showWeather(context) == WeatherDisplay.ALL && condition.startsWith('7') -> R.string.weather_atmospheric_issue
            else -> null
        }
    }

    /**
     * The percentage appears only for the codes that getWeatherStringResId maps to thunderstorm,
     * rain or snow. The probability is a fraction and toInt truncates, so 0.5 gives "(50%)" and
     * 0.999 gives "(99%)".
     */
    fun getPrecipitationProbabilityString(): String? {

        if (this.weatherCondition == null || this.weatherRainProbability == null) return null

        return when {
            this.weatherCondition.startsWith('2')
                    || this.weatherCondition.startsWith('3')
                    || this.weatherCondition.startsWith('5')
                    || this.weatherCondition.startsWith('6') -> "(${this.weatherRainProbability.times(100).toInt()}%)"
            else -> null
        }
    }

    /**
     * A formatted time appears only when a start exists and hasTime is set. Otherwise the short
     * unknown-date string is shown.
     */
    fun getDetailTime(context: Context, useTrackTime: Boolean = false): String {
        return if(getStartDate(useTrackTime) != null && this.hasTime) {
            Date.getFormatedTime(this.getStartDate(useTrackTime)!!)
        } else {
            context.getString(R.string.date_unknown_short)
        }
    }

    /**
     * Returns false when there is no start. useTrackTime is also passed on, so Date.isToday
     * compares in the matching zone.
     */
    fun isToday(useTrackTime: Boolean = false): Boolean {
        return getStartDate(useTrackTime)?.let { Date.isToday(it, useTrackTime) } ?: false
    }

    /**
     * Track time returns startLocal as stored. Otherwise the same instant is moved to the device
     * zone: 14:00+02:00 on a UTC device gives 12:00Z.
     */
    fun getStartDate(showTrackTime: Boolean = false): OffsetDateTime? {
        return if (showTrackTime) {
            this.startLocal
        } else {
            this.start?.atZoneSameInstant(ZoneId.systemDefault())?.toOffsetDateTime()
        }
    }

    /**
     * Keeps the original order and returns an empty list when no channel's countryCode is in the
     * selected set.
     */
    fun channelsToShow(context: Context): MutableList<RaceStepChannelDomainModel> {

        val channelsToShow = Theme.getChannelsToShow(context)

        return this.channels
            .filter { channel ->  channelsToShow.contains(channel.countryCode) }
            .toMutableList()
    }

    override fun describeContents() = 0

    /**
     * OffsetDateTime values go through writeSerializable, which also accepts null. Booleans are
     * written as 1 or 0, and the type is written by enum name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeSerializable(start)
        parcel.writeSerializable(startLocal)
        parcel.writeSerializable(end)
        parcel.writeSerializable(endLocal)
        parcel.writeInt(if(hasTime) 1 else 0)
        parcel.writeString(type.name)

        // A presence flag comes before the value because writeInt cannot carry null. The reader
        // checks the flag before reading the value.
        if (this.index == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.index)
        }

        parcel.writeString(this.weatherCondition)
        parcel.writeString(this.weatherIcon)

        if (this.weatherRainProbability == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(this.weatherRainProbability)
        }

        // The count is written first so the reader knows how many channel records follow.
        parcel.writeInt(this.channels.size)
        this.channels.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if(this.isNightEvent) 1 else 0)
        parcel.writeString(this.raceId)
    }

    companion object CREATOR : Parcelable.Creator<RaceStepDomainModel> {
        override fun createFromParcel(parcel: Parcel): RaceStepDomainModel {

            // Non-null assertions match the id, title and raceId that writeToParcel always writes
            // from non-null properties.
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val start = parcel.readSerializable() as OffsetDateTime?
            val startLocal = parcel.readSerializable() as OffsetDateTime?
            val end = parcel.readSerializable() as OffsetDateTime?
            val endLocal = parcel.readSerializable() as OffsetDateTime?
            val hasTime = parcel.readInt() != 0
            // valueOf throws IllegalArgumentException if the stored name is not a RaceStepType
            // constant.
            val type = RaceStepType.valueOf(parcel.readString()!!)

            val index: Int?
            index = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val weatherCondition = parcel.readString()
            val weatherIcon = parcel.readString()

            val weatherRainProbability: Float?
            weatherRainProbability = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readFloat()
            }

            val channels = mutableListOf<RaceStepChannelDomainModel>()

            // Each channel reads its own fields in sequence, so the loop must consume exactly the
            // count that was written.
            repeat(parcel.readInt()) {
                channels.add(RaceStepChannelDomainModel.CREATOR.createFromParcel(parcel))
            }

            val isNightEvent = parcel.readInt() != 0
            val raceId = parcel.readString()!!

            return RaceStepDomainModel(
                id,
                title,
                start,
                startLocal,
                end,
                endLocal,
                hasTime,
                type,
                index,
                weatherCondition,
                weatherIcon,
                weatherRainProbability,
                channels,
                isNightEvent,
                raceId
            )
        }

        /**
         * Arrays are created empty (all null) for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<RaceStepDomainModel?> {
            return arrayOfNulls(size)
        }
    }
}
