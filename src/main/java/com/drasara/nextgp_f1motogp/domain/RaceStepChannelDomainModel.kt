/*
 * Holds a broadcast channel's country code, name and code and moves them through an Android
 * Parcel. writeToParcel writes the three strings in order, and the Parcel constructor, reached via
 * CREATOR, reads them back in that same order.
 */
package com.drasara.nextgp_f1motogp.domain

import android.os.Parcel
import android.os.Parcelable

data class RaceStepChannelDomainModel(
    val countryCode: String,
    val channelName: String,
    val channelCode: String
) : Parcelable {
    /**
     * A null string in the parcel makes !! throw, because all three fields are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(channelName)
        parcel.writeString(channelCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RaceStepChannelDomainModel> {
        override fun createFromParcel(parcel: Parcel): RaceStepChannelDomainModel {
            return RaceStepChannelDomainModel(parcel)
        }

        override fun newArray(size: Int): Array<RaceStepChannelDomainModel?> {
            return arrayOfNulls(size)
        }
    }
}
