/*
 * A speed value with its unit, parsed from JSON by Moshi and parcelled as a double followed by a
 * string.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSpeed(
    @Json(name = "value")
    val value: Double,
    @Json(name = "unit")
    val unit: String
) : Parcelable {
    /**
     * !! throws NullPointerException if the unit string in the parcel is null.
     */
    constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeString(unit)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiSpeed> {
        override fun createFromParcel(parcel: Parcel): ApiSpeed = ApiSpeed(parcel)
        override fun newArray(size: Int): Array<ApiSpeed?> = arrayOfNulls(size)
    }
}
