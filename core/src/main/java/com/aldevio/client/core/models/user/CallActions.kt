/*
 * Pairs a Moshi JSON model of three access flags with hand-written Parcelable support.
 * writeToParcel stores edit, remove and view as ints, and createFromParcel reads three ints back
 * in that positional order, since nothing in the parcel labels them.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallActions(
        @Json(name = "edit") val edit: Boolean,
        @Json(name = "remove") val remove: Boolean,
        @Json(name = "view") val view: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (edit) 1 else 0)
        parcel.writeInt(if (remove) 1 else 0)
        parcel.writeInt(if (view) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CallActions> {
        override fun createFromParcel(parcel: Parcel): CallActions {
            return CallActions(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CallActions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallActions> = Creator()
    }
}
