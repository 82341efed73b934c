/*
 * A device's map icon, parsed from JSON by Moshi and written to a Parcel field by field.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDeviceIcon(
    @Json(name = "width")
    val width: Int?,
    @Json(name = "height")
    val height: Int?,
    @Json(name = "course")
    val course: Int,
    @Json(name = "url")
    val url: String?,
    @Json(name = "color")
    val colorHex: String
) : Parcelable {
    /**
     * Arguments run left to right, so each flag int is read just before its value; a 0 flag means
     * no value int follows.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable size writes a presence flag first: width 32 writes 1 then 32, a null width
        // writes only 0.
        width?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        height?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(course)
        parcel.writeString(url)
        parcel.writeString(colorHex)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiDeviceIcon> {
        override fun createFromParcel(parcel: Parcel): ApiDeviceIcon = ApiDeviceIcon(parcel)
        override fun newArray(size: Int): Array<ApiDeviceIcon?> = arrayOfNulls(size)
    }
}
