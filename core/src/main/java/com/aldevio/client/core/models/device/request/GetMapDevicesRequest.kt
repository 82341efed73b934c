/*
 * Describes a map device query over several groups, with an optional cursor and search text. Moshi
 * handles the JSON, and writeToParcel with Creator handles Parcel transfer. The fields and the
 * Parcel layout match GetLatestDevicesRequest: the group count, each id as a long, then the cursor
 * and search strings.
 */
package com.aldevio.client.core.models.device.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetMapDevicesRequest(
    @Json(name = "group_id") val groupIds: List<Long>,
    @Json(name = "cursor") val cursor: String? = null,
    @Json(name = "s") val searchQuery: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader can size its ArrayList and knows how many longs to
        // consume before the strings start.
        parcel.writeInt(groupIds.size)
        for (groupId in groupIds) {
            parcel.writeLong(groupId)
        }
        parcel.writeString(cursor)
        parcel.writeString(searchQuery)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<GetMapDevicesRequest> {
        override fun createFromParcel(parcel: Parcel): GetMapDevicesRequest {
            val size = parcel.readInt()
            val groupIds = ArrayList<Long>(size)
            var i = 0
            while (i != size) {
                groupIds.add(parcel.readLong())
                i++
            }
            return GetMapDevicesRequest(groupIds, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<GetMapDevicesRequest?> = arrayOfNulls(size)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<GetMapDevicesRequest> = GetMapDevicesRequest.Creator()

    }
}
