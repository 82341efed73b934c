/*
 * Carries edit, remove and view flags, decoded from JSON by a Moshi-generated adapter and passed
 * between Android components as a Parcelable. The parcel holds three untagged ints, so
 * writeToParcel and Creator must keep the same field order.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Alerts(
        @Json(name = "edit") val edit: Boolean,
        @Json(name = "remove") val remove: Boolean,
        @Json(name = "view") val view: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean is written as 1 or 0, and createFromParcel treats any non-zero int as true,
        // so (true, false, true) round-trips as 1, 0, 1.
        parcel.writeInt(if (edit) 1 else 0)
        parcel.writeInt(if (remove) 1 else 0)
        parcel.writeInt(if (view) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Alerts> {
        override fun createFromParcel(parcel: Parcel): Alerts {
            return Alerts(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Alerts?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Alerts> = Creator()
    }
}
