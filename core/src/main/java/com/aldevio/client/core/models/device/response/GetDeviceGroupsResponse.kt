/*
 * Holds a page of device groups parsed from the JSON "data" and "pagination" keys, and passes it
 * through a Parcel. The group list may be absent, so it carries a presence flag. The pagination
 * page is required and is written with no flag, so the reading constructor must take the flag, the
 * count and the groups before the page.
 */
package com.aldevio.client.core.models.device.response

import android.os.Parcel
import android.os.Parcelable
import com.aldevio.client.core.models.device.ApiDeviceGroup
import com.aldevio.client.core.models.device.ApiPaginationPage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeviceGroupsResponse(
    @Json(name = "data") val deviceGroups: List<ApiDeviceGroup>?,
    @Json(name = "pagination") val pagination: ApiPaginationPage
) : Parcelable {
    // The nullable group list is preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { ApiDeviceGroup.CREATOR.createFromParcel(parcel) },
        ApiPaginationPage.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (deviceGroups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(deviceGroups.size)
            for (group in deviceGroups) {
                group.writeToParcel(dest, flags)
            }
        }
        // Written with no flag because pagination is non-null, and it always follows the group
        // data.
        pagination.writeToParcel(dest, flags)
    }

    /**
     * Static creator that Android looks up to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GetDeviceGroupsResponse> {
        override fun createFromParcel(parcel: Parcel): GetDeviceGroupsResponse {
            return GetDeviceGroupsResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetDeviceGroupsResponse?> {
            return arrayOfNulls(size)
        }
    }

}
