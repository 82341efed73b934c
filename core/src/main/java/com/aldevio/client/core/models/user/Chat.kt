/*
 * Three Boolean chat flags, edit, remove and view, parsed by Moshi and parcelled as ints in that
 * order. There is no parcel constructor; the nested Creator reads the ints back and builds the
 * object.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Chat(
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

    class Creator : Parcelable.Creator<Chat> {
        /**
         * Reads the flags in the order writeToParcel writes them; any nonzero int is true.
         */
        override fun createFromParcel(parcel: Parcel): Chat {
            return Chat(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Chat?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Chat> = Creator()
    }
}
