/*
 * A driver assigned to a device, parsed from JSON by Moshi and parcelled as a long id followed by
 * five strings.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDriver(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "phone")
    val phone: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "description")
    val description: String?,
    @Json(name = "rfid")
    val rfid: String
) : Parcelable {
    /**
     * The read order must match writeToParcel exactly; only description may be null, every other
     * string read uses !! and throws on null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(description)
        parcel.writeString(rfid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiDriver> {
        override fun createFromParcel(parcel: Parcel): ApiDriver = ApiDriver(parcel)
        override fun newArray(size: Int): Array<ApiDriver?> = arrayOfNulls(size)
    }
}
