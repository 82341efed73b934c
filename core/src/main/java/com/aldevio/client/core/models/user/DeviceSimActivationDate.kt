/*
 * Models three edit, remove and view flags decoded from JSON by Moshi and made Parcelable by hand.
 * The flags travel only as ordered ints, so the writer and the Creator's reader form a pair that
 * must change together.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceSimActivationDate(
    @Json(name = "edit") val edit: Boolean,
    @Json(name = "remove") val remove: Boolean,
    @Json(name = "view") val view: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (edit) 1 else 0)
        dest.writeInt(if (remove) 1 else 0)
        dest.writeInt(if (view) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DeviceSimActivationDate> {
        override fun createFromParcel(parcel: Parcel): DeviceSimActivationDate {
            // Reads back in constructor order: edit, remove, view. Any nonzero int counts as true,
            // so a written 1 restores true.
            return DeviceSimActivationDate(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DeviceSimActivationDate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceSimActivationDate> = Creator()
    }
}
