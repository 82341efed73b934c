/*
 * A device sensor reading: id, name, type, value and an optional icon URL. The parcel holds a long
 * followed by four strings in that order.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSensor(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "value")
    val value: String,
    @Json(name = "icon")
    val iconUrl: String?
) : Parcelable {
    /**
     * The first three strings use !! and throw on null; iconUrl is read as written and may be
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    /**
     * The write order here and the read order in the parcel constructor must change together, or
     * fields are read into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiSensor> {
        override fun createFromParcel(parcel: Parcel): ApiSensor = ApiSensor(parcel)
        override fun newArray(size: Int): Array<ApiSensor?> = arrayOfNulls(size)
    }
}
