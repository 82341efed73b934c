/*
 * Maps the JSON keys edit, remove and view to three flags through a Moshi-generated adapter and
 * carries them between Android components as a Parcelable. writeToParcel and Creator must use one
 * field order, so a new flag goes into both at the same position.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceRouteTypes(
    @Json(name = "edit") val edit: Boolean,
    @Json(name = "remove") val remove: Boolean,
    @Json(name = "view") val view: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flags are written as ints, with true as 1 and false as 0.
        dest.writeInt(if (edit) 1 else 0)
        dest.writeInt(if (remove) 1 else 0)
        dest.writeInt(if (view) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DeviceRouteTypes> {
        override fun createFromParcel(parcel: Parcel): DeviceRouteTypes {
            return DeviceRouteTypes(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DeviceRouteTypes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceRouteTypes> = Creator()
    }
}
