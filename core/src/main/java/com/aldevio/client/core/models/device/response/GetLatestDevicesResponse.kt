/*
 * Carries one page of devices decoded by Moshi from the "data", "pagination" and "time" JSON keys,
 * and lets that page be passed through an Android Parcel. The Parcel constructor must read in the
 * same order that writeToParcel writes: the device count, each device, the cursor, then the long.
 */
package com.aldevio.client.core.models.device.response

import android.os.Parcel
import android.os.Parcelable
import com.aldevio.client.core.models.device.ApiDevice
import com.aldevio.client.core.models.device.ApiPaginationCursor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLatestDevicesResponse(
    @Json(name = "data")
    val devices: List<ApiDevice>,
    @Json(name = "pagination")
    val pagination: ApiPaginationCursor,
    @Json(name = "time")
    val nextCallTime: Long,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<ApiDevice>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(ApiDevice.CREATOR.createFromParcel(parcel))
            }
        },
        ApiPaginationCursor.CREATOR.createFromParcel(parcel),
        parcel.readLong(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count prefix tells the reading constructor how many device records follow; a list of
        // 3 writes 3 and then three records, and an empty list writes only 0.
        parcel.writeInt(devices.size)
        devices.forEach { it.writeToParcel(parcel, flags) }
        pagination.writeToParcel(parcel, flags)
        parcel.writeLong(nextCallTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GetLatestDevicesResponse> {
        override fun createFromParcel(parcel: Parcel): GetLatestDevicesResponse =
            GetLatestDevicesResponse(parcel)

        override fun newArray(size: Int): Array<GetLatestDevicesResponse?> =
            arrayOfNulls(size)
    }
}
