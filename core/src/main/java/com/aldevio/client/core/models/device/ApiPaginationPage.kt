/*
 * Carries page-number pagination metadata from JSON into a Parcelable form: the total, the page
 * size, the current and last page, and the neighbouring page links. Defaults let Moshi build it
 * when keys are missing, leaving the counts at 0 and the links null.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPaginationPage(
    @param:Json(name = "total") val total: Int = 0,
    @param:Json(name = "per_page") val perPage: Int = 0,
    @param:Json(name = "current_page") val currentPage: Int = 0,
    @param:Json(name = "last_page") val lastPage: Int = 0,
    @param:Json(name = "next_page_url") val nextPageUrl: String? = null,
    @param:Json(name = "prev_page_url") val previousPageUrl: String? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        total = parcel.readInt(),
        perPage = parcel.readInt(),
        currentPage = parcel.readInt(),
        lastPage = parcel.readInt(),
        nextPageUrl = parcel.readString(),
        previousPageUrl = parcel.readString(),
    )

    /**
     * Writes four ints, then two nullable strings. The Parcel constructor reads this same order,
     * so reordering either side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(total)
        dest.writeInt(perPage)
        dest.writeInt(currentPage)
        dest.writeInt(lastPage)
        dest.writeString(nextPageUrl)
        dest.writeString(previousPageUrl)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion named CREATOR serves as the static creator that Android looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ApiPaginationPage> {
        override fun createFromParcel(parcel: Parcel): ApiPaginationPage = ApiPaginationPage(parcel)

        override fun newArray(size: Int): Array<ApiPaginationPage?> = arrayOfNulls(size)
    }
}
