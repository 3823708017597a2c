/*
 * Holds one session of a race weekend: its start and end instants with their ...Local
 * counterparts, weather data and broadcast channels. It turns these fields into display text,
 * resource ids and day checks for the UI, taking times either as stored local values or shifted
 * into the device's default zone. Instances pass between Android components through the
 * hand-written Parcelable methods, whose write and read orders must match. They pass through
 * kotlinx.serialization via RaceStepDomainModelSerializer, which decodes into the seen-mask
 * constructor below.
 */
package app.domain

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.text.buildAnnotatedString
import app.prefs.PreferencesStore
import com.drasara.nextgp_f1motogp.R
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.internal.throwMissingFieldException
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Serialization goes through RaceStepDomainModelSerializer, so adding, removing or reordering a
 * property also means updating that object's element indices, seen bits and serializer arrays,
 * this class's childSerializers slots, and the seen-mask constructor.
 */
@Serializable(with = RaceStepDomainModelSerializer::class)
data class RaceStepDomainModel(
    val id: String,
    val title: String,
    val subtitle: String?,
    val start: OffsetDateTime?,
    val startLocal: OffsetDateTime?,
    val end: OffsetDateTime?,
    val endLocal: OffsetDateTime?,
    val hasTime: Boolean,
    val type: StepType,
    val index: Int?,
    val weatherCondition: String?,
    val weatherIcon: String?,
    val weatherRainProbability: Float?,
    val channels: List<RaceStepChannelDomainModel>,
    val isNightEvent: Boolean,
    val hasSummary: Boolean = false,
    val raceId: String
) : Parcelable {
    /**
     * The serializer calls this constructor with a mask where bit n is set once element n was
     * read: id is bit 0 and raceId is bit 16. The check rides on id, the first argument, because
     * arguments are evaluated in order. It therefore runs before any !! below, so a missing
     * element surfaces as a MissingFieldException rather than a NullPointerException.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen: Int,
        id: String?,
        title: String?,
        subtitle: String?,
        start: OffsetDateTime?,
        startLocal: OffsetDateTime?,
        end: OffsetDateTime?,
        endLocal: OffsetDateTime?,
        hasTime: Boolean,
        type: StepType?,
        index: Int?,
        weatherCondition: String?,
        weatherIcon: String?,
        weatherRainProbability: Float?,
        channels: List<RaceStepChannelDomainModel>?,
        isNightEvent: Boolean,
        hasSummary: Boolean,
        raceId: String?
    ) : this(
        // every element except hasSummary must have been decoded
        id = id.also {
            // 0x17fff sets bits 0 to 14 and bit 16, leaving out 0x8000. For example, input without
            // subtitle but with hasSummary gives seen 0x1fffb, which masks to 0x17ffb, differs and
            // throws. Nullable elements must still be present in the input to set their bit.
            if ((seen and 0x17fff) != 0x17fff) {
                throwMissingFieldException(seen, 0x17fff, RaceStepDomainModelSerializer.descriptor)
            }
        }!!,
        title = title!!,
        subtitle = subtitle,
        start = start,
        startLocal = startLocal,
        end = end,
        endLocal = endLocal,
        hasTime = hasTime,
        type = type!!,
        index = index,
        weatherCondition = weatherCondition,
        weatherIcon = weatherIcon,
        weatherRainProbability = weatherRainProbability,
        channels = channels!!,
        isNightEvent = isNightEvent,
        hasSummary = if ((seen and 0x8000) == 0) false else hasSummary,
        raceId = raceId!!
    )

    /** The session's start, at the track when [trackTime] is set, else in the user's zone. */
    fun dateTime(trackTime: Boolean): OffsetDateTime? = if (trackTime) startLocal else start

    /**
     * Keeps the instant but changes the offset to the default zone's: 14:00+02:00 becomes
     * 13:00+01:00 on a device at +01:00. endLocal is not consulted, and a null end gives null.
     */
    fun getEndTime(): OffsetDateTime? {
        return end?.atZoneSameInstant(ZoneId.systemDefault())?.toOffsetDateTime()
    }

    /**
     * The label depends on the StepType ordinal, so reordering its constants changes the
     * labels. Any ordinal above 2 throws.
     */
    fun getDisplayTitle(
        context: Context,
        showNightEvent: Boolean = false,
        showSubtitle: Boolean = true
    ): String {
        // The annotated builder only collects appends. trim and replace below reduce it to a plain
        // String, so no styling reaches the caller.
        val text = buildAnnotatedString {
            append(
                context.resources.getString(
                    when (type.ordinal) {
                        0 -> R.string.step_type_practice
                        1 -> R.string.step_type_qualifying
                        2 -> R.string.step_type_race
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
            )
            // The index and separators each carry their own spaces. With label P, index 2 and
            // subtitle S, the built text "P 2  - S " collapses to "P 2 - S".
            index?.let { append(" $it ") }
            // Blank subtitles are skipped so no dangling separator appears.
            if (showSubtitle && !subtitle.isNullOrBlank()) {
                append(" - $subtitle ")
            }
            if (showNightEvent && isNightEvent) {
                append(" - ${context.resources.getString(R.string.step_night_event_suffix)} ")
            }
        }
        // collapse the whitespace runs left around the separators
        return text.trim().replace(Regex("\\s+"), " ")
    }

    /**
     * Uses the device locale's short time style on getTime's result and lowercases it with
     * Locale.ROOT, so "3:00 PM" becomes "3:00 pm". When hasTime is false, the unknown_short string
     * is returned even if a time is stored.
     */
    fun formatTime(
        context: Context,
        localTime: Boolean
    ): String {
        val time = getTime(localTime)
        return if (time != null && hasTime) {
            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(
                time
            ).lowercase(
                (Locale.ROOT)
            )
        } else {
            context.getString(R.string.unknown_short)
        }
    }

    /**
     * The localTime branch returns startLocal as stored. The other branch shifts start into the
     * default zone, so the two differ whenever the stored offsets differ from the device's.
     */
    fun getTime(localTime: Boolean): OffsetDateTime? {
        return if(localTime) {
            startLocal
        } else {
            start?.atZoneSameInstant(ZoneId.systemDefault())?.toOffsetDateTime()
        }
    }

    /**
     * This order is the parcel layout that CREATOR reads back, so any change needs the same change
     * there. Booleans are written as compareTo(false), which is 1 or 0. index and
     * weatherRainProbability get a 1/0 presence int before the value. type is written by name, so
     * reading depends on StepType.valueOf finding it. channels are written as a count followed by
     * each channel's own parcel data.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeSerializable(start)
        parcel.writeSerializable(startLocal)
        parcel.writeSerializable(end)
        parcel.writeSerializable(endLocal)
        parcel.writeInt(hasTime.compareTo(false))
        parcel.writeString(type.name)
        index?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(weatherCondition)
        parcel.writeString(weatherIcon)
        weatherRainProbability?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(channels.size)
        channels.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(isNightEvent.compareTo(false))
        parcel.writeInt(hasSummary.compareTo(false))
        parcel.writeString(raceId)
    }

    override fun describeContents() = 0

    /**
     * Matches the code exactly. Any code not listed, and null, gives null.
     */
    fun getWeatherIconRes(): Int? {
        return when (weatherIcon) {
            "01d" -> R.drawable.weather_01d
            "01n" -> R.drawable.weather_01n
            "02d" -> R.drawable.weather_02d
            "02n" -> R.drawable.weather_02n
            "03d" -> R.drawable.weather_03d
            "03n" -> R.drawable.weather_03n
            "04d" -> R.drawable.weather_04d
            "04n" -> R.drawable.weather_04n
            "09d" -> R.drawable.weather_09d
            "09n" -> R.drawable.weather_09n
            "10d" -> R.drawable.weather_10d
            "10n" -> R.drawable.weather_10n
            "11d" -> R.drawable.weather_11d
            "11n" -> R.drawable.weather_11n
            "13d" -> R.drawable.weather_13d
            "13n" -> R.drawable.weather_13n
            "50d" -> R.drawable.weather_50d
            "50n" -> R.drawable.weather_50n
            else -> null
        }
    }

    /**
     * Returns null whenever shouldShowWeather says no, so the text only appears for codes the
     * setting shows. Branch order matters: "800" is tested before the general '8' check, so "800"
     * gives clear and "801" gives cloudy. A code starting with any other character gives null.
     */
    fun getWeatherTextRes(context: Context): Int? {
        if(weatherCondition == null) {
            return null
        }
        val showWeather = shouldShowWeather(context)
        return if(showWeather) {
            if (weatherCondition.startsWith('2')) {
                R.string.weather_thunderstorm
            } else if (weatherCondition.startsWith('3') || weatherCondition.startsWith(
                    '5'
                )
            ) {
                R.string.weather_rain
            } else if (weatherCondition.startsWith('6')) {
                R.string.weather_snow
            } else if (weatherCondition == "800") {
                R.string.weather_clear
            } else if (weatherCondition.startsWith('8')) {
                R.string.weather_cloudy
            } else if (weatherCondition.startsWith('7')) {
                R.string.weather_atmospheric_issue
            } else {
                null
            }
        } else null
    }

    /**
     * Reads the saved settings on each call. NONE shows nothing. Any other setting shows codes
     * starting with 2, 3, 5 or 6, and only ALL adds codes starting with 8 or 7. For example, "500"
     * shows under any setting but NONE, while "801" shows only under ALL.
     */
    fun shouldShowWeather(context: Context): Boolean {
        if(weatherCondition == null) {
            return false
        }
        val settings = PreferencesStore.get(context).loadSettings()
        val showWeather = if (settings.weatherDisplay != WeatherDisplay.NONE) {
            listOf('2', '3', '5', '6').any { weatherCondition.startsWith(it) } || if(settings.weatherDisplay == WeatherDisplay.ALL) {
                listOf("800", "8", "7").any {
                    weatherCondition.startsWith(it)
                }
            } else false
        } else false
        return showWeather
    }

    /**
     * With localTime, the stored local start is compared by day of year against now in that
     * start's own offset. Otherwise, the default-zone start's date is compared with today in the
     * default zone. A null start gives false.
     */
    fun isToday(localTime: Boolean) = this.getTime(localTime)?.let {
        if(localTime) {
            it.dayOfYear == OffsetDateTime.now(it.toZonedDateTime().zone).dayOfYear
        } else {
            it.toLocalDate().isEqual(LocalDate.now())
        }
    } ?: false

    /**
     * In childSerializers, only slots 8 and 13 hold lazy serializers, for type and channels. The
     * serializer object reads them with !!, so those slots must stay non-null and at the
     * descriptor's element indices.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RaceStepDomainModel> = object : Parcelable.Creator<RaceStepDomainModel> {
            // Reads in exactly the order writeToParcel writes.
            override fun createFromParcel(parcel: Parcel): RaceStepDomainModel = RaceStepDomainModel(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                subtitle = parcel.readString(),
                start = parcel.readSerializable() as OffsetDateTime?,
                startLocal = parcel.readSerializable() as OffsetDateTime?,
                end = parcel.readSerializable() as OffsetDateTime?,
                endLocal = parcel.readSerializable() as OffsetDateTime?,
                hasTime = parcel.readInt() != 0,
                type = StepType.valueOf(parcel.readString()!!),
                index = if (parcel.readInt() != 0) parcel.readInt() else null,
                weatherCondition = parcel.readString(),
                weatherIcon = parcel.readString(),
                weatherRainProbability = if (parcel.readInt() != 0) parcel.readFloat() else null,
                channels = List(parcel.readInt()) { parcelableCreator<RaceStepChannelDomainModel>().createFromParcel(parcel) },
                isNightEvent = parcel.readInt() != 0,
                hasSummary = parcel.readInt() != 0,
                raceId = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<RaceStepDomainModel?> = arrayOfNulls(size)
        }

        // serializers of the type and channels elements, built on first use
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null, null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { StepType.serializer() },
            null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(RaceStepChannelDomainModel.serializer()) },
            null, null, null
        )
    }
}
