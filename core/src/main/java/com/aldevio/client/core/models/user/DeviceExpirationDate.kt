/*
 * Models edit, remove and view permissions that Moshi decodes from JSON, and flattens them to a
 * Parcel as three ints that CREATOR reads back in order.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceExpirationDate(
    @Json(name = "edit") val edit: Boolean,
    @Json(name = "remove") val remove: Boolean,
    @Json(name = "view") val view: Boolean
) : Parcelable {

    /**
     * edit=true, remove=true, view=false writes 1, 1, 0; flags plays no part.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (edit) 1 else 0)
        dest.writeInt(if (remove) 1 else 0)
        dest.writeInt(if (view) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DeviceExpirationDate> {
        override fun createFromParcel(parcel: Parcel): DeviceExpirationDate {
            // Each readInt consumes the next written value, so the argument order must mirror
            // writeToParcel.
            return DeviceExpirationDate(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DeviceExpirationDate?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceExpirationDate> = Creator()
    }
}
