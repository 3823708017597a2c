/*
 * Holds one result row of a race step and is both serializable and Parcelable, with the Parcel
 * format written and read by hand.
 */
package app.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RaceStepSummaryResultModel(
    val name: String,
    val team: String?,
    val countryCode: String?,
    val tags: List<String>?,
    val laps: String?,
    val time: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RaceStepSummaryResultModel> =
            object : Parcelable.Creator<RaceStepSummaryResultModel> {
                override fun createFromParcel(parcel: Parcel): RaceStepSummaryResultModel =
                    RaceStepSummaryResultModel(
                        name = parcel.readString()!!,
                        team = parcel.readString(),
                        countryCode = parcel.readString(),
                        tags = parcel.createStringArrayList(),
                        laps = parcel.readString(),
                        time = parcel.readString()
                    )

                override fun newArray(size: Int): Array<RaceStepSummaryResultModel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.team)
        dest.writeString(this.countryCode)
        dest.writeStringList(this.tags)
        dest.writeString(this.laps)
        dest.writeString(this.time)
    }
}
