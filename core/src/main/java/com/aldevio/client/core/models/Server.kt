/*
 * Moshi model for a server entry whose JSON key host fills url, stored in a Parcel as two strings.
 */
package com.aldevio.client.core.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Server(
    @param:Json(name = "title") val title: String,
    @param:Json(name = "host") val url: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<Server> {
        override fun createFromParcel(parcel: Parcel): Server {
            // Both strings are read in the order they were written, title then url; the !! holds
            // because neither field can be null when written.
            return Server(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Server?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Server> = Creator()
    }
}
