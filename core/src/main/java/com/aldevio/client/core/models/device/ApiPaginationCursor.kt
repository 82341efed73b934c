/*
 * Holds cursor-based pagination links from a JSON response and lets them travel in a Parcel. Every
 * key has a default, so the Moshi adapter fills in 0 or null when the server omits one.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPaginationCursor(
    @param:Json(name = "per_page") val perPage: Int = 0,
    @param:Json(name = "next_cursor") val nextCursor: String? = null,
    @param:Json(name = "prev_cursor") val prevCursor: String? = null,
    @param:Json(name = "next_page_url") val nextPageUrl: String? = null,
    @param:Json(name = "prev_page_url") val previousPageUrl: String? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        perPage = parcel.readInt(),
        nextCursor = parcel.readString(),
        prevCursor = parcel.readString(),
        nextPageUrl = parcel.readString(),
        previousPageUrl = parcel.readString(),
    )

    /**
     * No presence flags are needed here, because Parcel.writeString accepts null and readString
     * returns it. The five values go out in a fixed order that the Parcel constructor mirrors.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(perPage)
        dest.writeString(nextCursor)
        dest.writeString(prevCursor)
        dest.writeString(nextPageUrl)
        dest.writeString(previousPageUrl)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes it the static creator field Android requires.
     */
    companion object CREATOR : Parcelable.Creator<ApiPaginationCursor> {
        override fun createFromParcel(parcel: Parcel): ApiPaginationCursor = ApiPaginationCursor(parcel)

        override fun newArray(size: Int): Array<ApiPaginationCursor?> = arrayOfNulls(size)
    }
}
