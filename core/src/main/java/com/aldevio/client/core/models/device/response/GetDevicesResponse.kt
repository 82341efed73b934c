/*
 * Holds a required device list with page-style pagination decoded from JSON. It parcels them with
 * the same layout as the cursor-based map response: the count, the devices, then the pagination
 * object.
 */
package com.aldevio.client.core.models.device.response

import android.os.Parcel
import android.os.Parcelable
import com.aldevio.client.core.models.device.ApiDevice
import com.aldevio.client.core.models.device.ApiPaginationPage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDevicesResponse(
        @Json(name = "data") val devices: List<ApiDevice>,
        @Json(name = "pagination") val pagination: ApiPaginationPage
) : Parcelable {
    constructor(parcel: Parcel) : this(
            List(parcel.readInt()) { ApiDevice.CREATOR.createFromParcel(parcel) },
            ApiPaginationPage.CREATOR.createFromParcel(parcel)
    )

    /**
     * An empty list writes a lone 0 count, which the constructor turns back into an empty list
     * before it reads the pagination page. The order here must match the constructor exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(devices.size)
        for (device in devices) {
            device.writeToParcel(dest, flags)
        }
        pagination.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetDevicesResponse> {
        override fun createFromParcel(parcel: Parcel): GetDevicesResponse {
            return GetDevicesResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetDevicesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
