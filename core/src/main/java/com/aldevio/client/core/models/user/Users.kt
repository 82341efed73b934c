/*
 * Holds edit, remove and view permission flags read from JSON through Moshi, and moves them
 * between Android components by parceling each flag as an int.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Users(
    @Json(name = "edit")
    val edit: Boolean,
    @Json(name = "remove")
    val remove: Boolean,
    @Json(name = "view")
    val view: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (edit) 1 else 0)
        dest.writeInt(if (remove) 1 else 0)
        dest.writeInt(if (view) 1 else 0)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Users> {
        /**
         * Reads three ints in write order; any nonzero value becomes true, so the 1 or 0 written
         * by writeToParcel comes back unchanged.
         */
        override fun createFromParcel(parcel: Parcel): Users {
            return Users(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Users?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Users> = Creator()
    }
}
