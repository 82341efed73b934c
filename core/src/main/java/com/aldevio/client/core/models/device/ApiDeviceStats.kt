/*
 * One statistic of a device as the server sends it: key, title and value, all required strings.
 * The parcel form is the three strings in that order.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDeviceStats(
    @Json(name = "key")
    val key: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "value")
    val value: String
) : Parcelable {
    /**
     * !! throws NullPointerException if any string in the parcel is null, which writeToParcel
     * never produces from this non-null class.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiDeviceStats> {
        override fun createFromParcel(parcel: Parcel): ApiDeviceStats = ApiDeviceStats(parcel)
        override fun newArray(size: Int): Array<ApiDeviceStats?> = arrayOfNulls(size)
    }
}
