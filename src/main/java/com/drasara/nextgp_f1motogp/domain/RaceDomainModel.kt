/*
 * Holds one race weekend and flattens it into an Android Parcel. writeToParcel writes the fields
 * in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order and hands the type and each step to their own parcel code. Derived properties build a flag
 * image URI, check the start and end dates against the current week, and pick the last timed race
 * step.
 */
package com.drasara.nextgp_f1motogp.domain

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.drasara.nextgp_f1motogp.utils.Date
import java.time.OffsetDateTime

data class RaceDomainModel(
    val id: String,
    val title: String,
    val index: String,
    val start: OffsetDateTime,
    val end: OffsetDateTime,
    val timezone: String?,
    val latitude: Float?,
    val longitude: Float?,
    val type: RaceType,
    val trackName: String,
    val countryCode: String,
    val countryName: String,
    val cityName: String,
    val steps: List<RaceStepDomainModel>
) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them, so moving or adding a field on
     * only one side shifts every later read. The !! calls throw if a non-null string comes back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as OffsetDateTime,
        parcel.readSerializable() as OffsetDateTime,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        RaceType.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<RaceStepDomainModel>().apply {
            // Steps were written as a count followed by each step, so the count sets how many are
            // read back; a count of 0 gives an empty list.
            val size = parcel.readInt()
            repeat(size) {
                add(RaceStepDomainModel.CREATOR.createFromParcel(parcel))
            }
        },
    )

    /**
     * Lowercases the country code, so "FR" becomes fr.png, and forces the https scheme.
     */
    fun getCountryFlagUri() =
        Uri.parse("https://cdn.ipregistry.co/flags/twemoji/${countryCode.lowercase()}.png").buildUpon().scheme("https")
            .build()

    val isCurrentWeek
        get() = Date.isCurrentWeek(start) || Date.isCurrentWeek(end)

    /**
     * Returns the final step that is a race and has a time, or null when no step matches.
     */
    val lastRace
        get() = steps.findLast { it.type == RaceStepType.RACE && it.hasTime }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(index)
        parcel.writeSerializable(start)
        parcel.writeSerializable(end)
        parcel.writeString(timezone)
        // Latitude 45.5 is written as 1 then 45.5, and null as just 0.
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(longitude)
        }
        type.writeToParcel(parcel, flags)
        parcel.writeString(trackName)
        parcel.writeString(countryCode)
        parcel.writeString(countryName)
        parcel.writeString(cityName)
        parcel.writeInt(steps.size)
        steps.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RaceDomainModel> {
        override fun createFromParcel(parcel: Parcel): RaceDomainModel {
            return RaceDomainModel(parcel)
        }

        override fun newArray(size: Int): Array<RaceDomainModel?> {
            return arrayOfNulls(size)
        }
    }

}
