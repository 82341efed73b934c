/*
 * Carries a group id, page, optional limit and optional search text for a device listing. Moshi
 * builds its JSON, and writeToParcel and Creator copy it through a Parcel. Both sides must keep
 * one order: id, page, limit marker, optional limit, then the search string.
 */
package com.aldevio.client.core.models.device.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDevicesRequest (
    @Json(name = "group_id") val deviceId: Int,
    @Json(name = "pager") val page: Int = 0,
    @Json(name = "limit") val limit: Int? = null,
    @Json(name = "s") val searchQuery: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(deviceId)
        parcel.writeInt(page)
        // limit needs a 0/1 presence marker because a plain int cannot hold null.
        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(limit)
        }
        // writeString accepts null and readString gives it back, so searchQuery needs no marker.
        parcel.writeString(searchQuery)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<GetDevicesRequest> {
        override fun createFromParcel(parcel: Parcel): GetDevicesRequest {
            return GetDevicesRequest(
                parcel.readInt(),
                parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }
        override fun newArray(size: Int): Array<GetDevicesRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<GetDevicesRequest> = GetDevicesRequest.Creator()

    }
}
