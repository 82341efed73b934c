/*
 * Maps the JSON keys id and title to two non-null strings through Moshi and parcels them as two
 * strings in that order. The Creator reads them back in the same order.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DurationFormat(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DurationFormat> {
        override fun createFromParcel(parcel: Parcel): DurationFormat {
            return DurationFormat(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DurationFormat?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DurationFormat> = Creator()
    }
}
