/*
 * A server time, carried through a Parcel as the string then the long, read back in that order.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The server's formatted time and its Unix timestamp in seconds.
 */
@JsonClass(generateAdapter = true)
data class ApiTime(
    @Json(name = "time")
    val time: String,
    @Json(name = "timestamp")
    val timestamp: Long
) : Parcelable {
    /**
     * !! throws NullPointerException if the time string in the parcel is null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(time)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiTime> {
        override fun createFromParcel(parcel: Parcel): ApiTime = ApiTime(parcel)
        override fun newArray(size: Int): Array<ApiTime?> = arrayOfNulls(size)
    }
}
