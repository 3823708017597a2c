/*
 * Holds a standings table for one sport, standing type and year. It is serializable through
 * StandingDomainModelSerializer and Parcelable through a Parcel format written by hand. The
 * companion holds lazily created serializers for the enum and list properties. The serializer
 * object reads them by element index, so their positions must stay aligned with its element order.
 */
package app.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = StandingDomainModelSerializer::class)
data class StandingDomainModel(
    val id: String,
    val sport: RaceType,
    val type: StandingType,
    val year: Int,
    val serie: String?,
    val entries: List<StandingEntryDomainModel>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StandingDomainModel> =
            object : Parcelable.Creator<StandingDomainModel> {
                override fun createFromParcel(parcel: Parcel): StandingDomainModel =
                    StandingDomainModel(
                        id = parcel.readString()!!,
                        sport = RaceType.values()[parcel.readInt()],
                        type = StandingType.values()[parcel.readInt()],
                        year = parcel.readInt(),
                        serie = parcel.readString(),
                        entries = List(parcel.readInt()) { parcelableCreator<StandingEntryDomainModel>().createFromParcel(parcel) }
                    )

                override fun newArray(size: Int): Array<StandingDomainModel?> = arrayOfNulls(size)
            }

        // element serializers by index, created lazily; null for elements with a fixed serializer
        @JvmField
        val serializers = arrayOf<Lazy<KSerializer<*>>?>(
                null,
                lazy(LazyThreadSafetyMode.PUBLICATION) { RaceType.serializer() },
                lazy(LazyThreadSafetyMode.PUBLICATION) { StandingType.serializer() },
                null,
                null,
                lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(StandingEntryDomainModelSerializer) })
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        // sport and type go as ordinals, the form createFromParcel reads back
        dest.writeInt(this.sport.ordinal)
        dest.writeInt(this.type.ordinal)
        dest.writeInt(this.year)
        dest.writeString(this.serie)
        // The count is written before the entries, matching the List(size) read in
        // createFromParcel.
        dest.writeInt(this.entries.size)
        entries.forEach { it.writeToParcel(dest, flags) }
    }
}
