/*
 * A service entry on a device with its value and whether it is expiring, parsed by Moshi and
 * parcelled field by field.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiService(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "value")
    val value: String,
    @Json(name = "expiring")
    val expiring: Boolean
) : Parcelable {
    /**
     * Read order matches writeToParcel: long id, name, value, then the flag as an int where any
     * nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeInt(if (expiring) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiService> {
        override fun createFromParcel(parcel: Parcel): ApiService = ApiService(parcel)
        override fun newArray(size: Int): Array<ApiService?> = arrayOfNulls(size)
    }
}
