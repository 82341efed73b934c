/*
 * Pairs an alert id with its name and copies both to and from a Parcel, reading them back in the
 * order they were written.
 */
package com.aldevio.client.core.models.events

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAlert(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiAlert> {
        override fun createFromParcel(parcel: Parcel): ApiAlert = ApiAlert(parcel)
        override fun newArray(size: Int): Array<ApiAlert?> = arrayOfNulls(size)
    }
}
