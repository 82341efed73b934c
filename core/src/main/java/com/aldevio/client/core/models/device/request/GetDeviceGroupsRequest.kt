/*
 * Holds the paging values for a device group listing, which Moshi turns into JSON and a
 * hand-written Parcel layout carries between components. The Creator reads page, then the limit
 * marker, then the optional limit, in the same order that writeToParcel writes them.
 */
package com.aldevio.client.core.models.device.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeviceGroupsRequest(
    @Json(name = "pager") val page: Int = 0,
    @Json(name = "limit") val limit: Int? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(page)

        // A null limit writes only the 0 marker, while limit 20 writes 1 and then 20, so the
        // reader knows whether a second int follows.
        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(limit)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<GetDeviceGroupsRequest> {
        override fun createFromParcel(parcel: Parcel): GetDeviceGroupsRequest {
            return GetDeviceGroupsRequest(
                parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GetDeviceGroupsRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<GetDeviceGroupsRequest> = GetDeviceGroupsRequest.Creator()
    }

}
