/*
 * Parcelling writes the colour, then the point count, then each point inline.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The device's recent track: its colour and the points in order.
 */
@JsonClass(generateAdapter = true)
data class ApiTail(
    @Json(name = "color")
    val colorHex: String,
    @Json(name = "points")
    val points: List<ApiLatLng>
) : Parcelable {
    /**
     * List(n) calls the reader n times in index order, so points come back in their original
     * order; a count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        List(parcel.readInt()) { ApiLatLng.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(colorHex)
        // The size must come before the points so the reader knows how many ApiLatLng entries
        // follow.
        parcel.writeInt(points.size)
        points.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiTail> {
        override fun createFromParcel(parcel: Parcel): ApiTail = ApiTail(parcel)
        override fun newArray(size: Int): Array<ApiTail?> = arrayOfNulls(size)
    }
}
