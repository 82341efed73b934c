/*
 * A coordinate pair parsed from "lat" and "lng" and parcelled as two doubles.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLatLng(
    @Json(name = "lat")
    val lat: Double,
    @Json(name = "lng")
    val lng: Double
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble())

    /**
     * Written inline with no header, so ApiPoi and ApiTail can embed it and read it back through
     * CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiLatLng> {
        override fun createFromParcel(parcel: Parcel): ApiLatLng = ApiLatLng(parcel)
        override fun newArray(size: Int): Array<ApiLatLng?> = arrayOfNulls(size)
    }
}
