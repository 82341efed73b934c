/*
 * Pairs a numeric id with a title, parsed from JSON by Moshi and parceled as an int followed by a
 * string.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeekStartDay(
    @Json(name = "id")
    val id: Int,
    @Json(name = "title")
    val title: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WeekStartDay> {
        /**
         * Reads id, then title, in the order writeToParcel wrote them. The !! throws if that
         * string slot is null, which writeToParcel never writes because title is non-null.
         */
        override fun createFromParcel(parcel: Parcel): WeekStartDay {
            return WeekStartDay(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WeekStartDay?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeekStartDay> = Creator()
    }
}
