/*
 * Describes a query for recent devices across several groups, with an optional cursor and search
 * text. It is sent as JSON through Moshi and passed through a Parcel by hand. The list is written
 * as a count followed by that many longs, then the two strings, and createFromParcel reads them
 * back in that order.
 */
package com.aldevio.client.core.models.device.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLatestDevicesRequest(
    @Json(name = "group_id") val groupIds: List<Long>,
    @Json(name = "cursor") val cursor: String? = null,
    @Json(name = "s") val searchQuery: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groupIds.size)
        for (groupId in groupIds) {
            parcel.writeLong(groupId)
        }
        parcel.writeString(cursor)
        parcel.writeString(searchQuery)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<GetLatestDevicesRequest> {
        override fun createFromParcel(parcel: Parcel): GetLatestDevicesRequest {
            val size = parcel.readInt()
            val groupIds = ArrayList<Long>(size)
            var i = 0
            // Reads exactly size longs, so with size 3 it loops for i = 0, 1 and 2. An empty list
            // writes 0, and the loop does not run.
            while (i != size) {
                groupIds.add(parcel.readLong())
                i++
            }
            return GetLatestDevicesRequest(groupIds, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<GetLatestDevicesRequest?> = arrayOfNulls(size)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<GetLatestDevicesRequest> = GetLatestDevicesRequest.Creator()

    }

}
