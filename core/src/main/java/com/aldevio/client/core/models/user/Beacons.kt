/*
 * Holds edit, remove and view flags, read from JSON through a Moshi-generated adapter and written
 * to Android Parcels. The flags go out and come back as plain ints in one fixed order, so
 * writeToParcel and Creator must stay in step.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Beacons(
        @Json(name = "edit") val edit: Boolean,
        @Json(name = "remove") val remove: Boolean,
        @Json(name = "view") val view: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True maps to 1 and false to 0, and reading uses != 0, so a stored 1, 1, 0 gives edit and
        // remove true and view false.
        parcel.writeInt(if (edit) 1 else 0)
        parcel.writeInt(if (remove) 1 else 0)
        parcel.writeInt(if (view) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Beacons> {
        override fun createFromParcel(parcel: Parcel): Beacons {
            return Beacons(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Beacons?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Beacons> = Creator()
    }
}
