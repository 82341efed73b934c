/*
 * The device an event refers to: its id and name. Parcelled as a long then a string, read back in
 * that order.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiEventDevice(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String
) : Parcelable {
    /**
     * A null name in the parcel makes !! throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiEventDevice> {
        override fun createFromParcel(parcel: Parcel): ApiEventDevice = ApiEventDevice(parcel)
        override fun newArray(size: Int): Array<ApiEventDevice?> = arrayOfNulls(size)
    }
}
