/*
 * A device status with its type, display title and colour hex string, parsed by Moshi and
 * parcelled as three strings.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiStatus(
    @Json(name = "type")
    val type: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "color")
    val colorHex: String
) : Parcelable {
    /**
     * Strings are read in the order written: type, title, colorHex; a null in any of them makes !!
     * throw.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(colorHex)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiStatus> {
        override fun createFromParcel(parcel: Parcel): ApiStatus = ApiStatus(parcel)
        override fun newArray(size: Int): Array<ApiStatus?> = arrayOfNulls(size)
    }
}
