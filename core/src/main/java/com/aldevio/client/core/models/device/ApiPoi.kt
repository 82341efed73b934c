/*
 * A named point of interest with id and coordinates.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPoi(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "coordinates")
    val coordinates: ApiLatLng
) : Parcelable {
    /**
     * The coordinates are read straight after the name through ApiLatLng.CREATOR, matching where
     * writeToParcel puts them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        ApiLatLng.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        // Writes the two doubles inline with no null marker, so coordinates must be present on
        // both sides.
        coordinates.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiPoi> {
        override fun createFromParcel(parcel: Parcel): ApiPoi = ApiPoi(parcel)
        override fun newArray(size: Int): Array<ApiPoi?> = arrayOfNulls(size)
    }
}
