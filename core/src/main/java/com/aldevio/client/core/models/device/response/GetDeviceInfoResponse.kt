/*
 * Wraps one optional device from the JSON "data" key and makes it parcelable. A presence flag is
 * written before the device so the constructor can tell a missing device from a present one.
 */
package com.aldevio.client.core.models.device.response

import android.os.Parcel
import android.os.Parcelable
import com.aldevio.client.core.models.device.ApiDevice
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeviceInfoResponse(
    @Json(name = "data") val device: ApiDevice?
) : Parcelable {
    // The nullable device is preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ApiDevice.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (device == null) {
            dest.writeInt(0)
            // Returning early encodes a null device as a lone 0 flag, which the constructor reads
            // back as null without reading anything further.
            return
        }
        dest.writeInt(1)
        device.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetDeviceInfoResponse> {
        override fun createFromParcel(parcel: Parcel): GetDeviceInfoResponse {
            return GetDeviceInfoResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetDeviceInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
