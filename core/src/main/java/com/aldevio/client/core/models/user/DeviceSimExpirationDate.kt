/*
 * Carries edit, remove and view flags that Moshi fills from the JSON keys of the same names, and
 * flattens them into a Parcel for passing between Android components. The Parcel holds no field
 * names, only three ints in sequence.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceSimExpirationDate(
    @Json(name = "edit") val edit: Boolean,
    @Json(name = "remove") val remove: Boolean,
    @Json(name = "view") val view: Boolean
) : Parcelable {

    /**
     * The order here (edit, then remove, then view) is the order createFromParcel reads, so
     * swapping these lines would silently swap flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (edit) 1 else 0)
        dest.writeInt(if (remove) 1 else 0)
        dest.writeInt(if (view) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DeviceSimExpirationDate> {
        override fun createFromParcel(parcel: Parcel): DeviceSimExpirationDate {
            return DeviceSimExpirationDate(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DeviceSimExpirationDate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceSimExpirationDate> = Creator()
    }
}
