/*
 * Holds a page of points of interest and its cursor, either of which may be absent in the JSON,
 * and copies them to and from a Parcel. Each nullable field is preceded by an int flag, 1 for
 * present and 0 for null, which the Parcel constructor checks before reading anything further for
 * that field.
 */
package com.aldevio.client.core.models.device.response

import android.os.Parcel
import android.os.Parcelable
import com.aldevio.client.core.models.device.ApiPaginationCursor
import com.aldevio.client.core.models.device.ApiPoi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PoisResponse(
    @Json(name = "data")
    val pois: List<ApiPoi>?,
    @Json(name = "pagination")
    val paginationCursor: ApiPaginationCursor?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null
        else mutableListOf<ApiPoi>().apply {
            repeat(parcel.readInt()) {
                add(ApiPoi.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null
        else ApiPaginationCursor.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes just 0 with no count, while a list of 2 writes 1, then 2, then two
        // records, so the reader takes the flag first and the count second.
        pois?.let {
            parcel.writeInt(1)
            parcel.writeInt(pois.size)
            pois.forEach { it.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)

        paginationCursor?.let {
            parcel.writeInt(1)
            paginationCursor.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PoisResponse> {
        override fun createFromParcel(parcel: Parcel): PoisResponse =
            PoisResponse(parcel)

        override fun newArray(size: Int): Array<PoisResponse?> =
            arrayOfNulls(size)
    }
}
