/*
 * Parcelable, serializable value for one channel entry, whose explicit serial name keeps its
 * serialized type name independent of this package.
 */
package app.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("com.drasara.nextgp_f1motogp.domain.RaceStepChannelDomainModel")
data class RaceStepChannelDomainModel(
    val countryCode: String,
    val channelName: String,
    val channelCode: String,
) : Parcelable
