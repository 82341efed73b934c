/*
 * Holds edit, remove and view flags parsed from JSON by Moshi and passes them through Android
 * Parcels as three ints, written and read in one fixed order.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Devices(
    @Json(name = "edit") val edit: Boolean,
    @Json(name = "remove") val remove: Boolean,
    @Json(name = "view") val view: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (edit) 1 else 0)
        dest.writeInt(if (remove) 1 else 0)
        dest.writeInt(if (view) 1 else 0)
    }

    /**
     * Zero declares that the parcelled data holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Devices> {
        override fun createFromParcel(parcel: Parcel): Devices {
            return Devices(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns a typed array of nulls for the platform to fill when unparcelling arrays of this
         * class.
         */
        override fun newArray(size: Int): Array<Devices?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Devices> = Creator()
    }
}
