/*
 * Stores edit, remove and view flags decoded from JSON by a Moshi-generated adapter and makes them
 * Parcelable. Writing and reading both walk edit, remove, view as ints, so the two sides must keep
 * that order.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Camera(
        @Json(name = "edit") val edit: Boolean,
        @Json(name = "remove") val remove: Boolean,
        @Json(name = "view") val view: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are encoded as 1 or 0; on reading, any non-zero int counts as true, so 0, 1, 1
        // rebuilds edit false, remove true, view true.
        parcel.writeInt(if (edit) 1 else 0)
        parcel.writeInt(if (remove) 1 else 0)
        parcel.writeInt(if (view) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Camera> {
        override fun createFromParcel(parcel: Parcel): Camera {
            return Camera(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Camera?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Camera> = Creator()
    }
}
