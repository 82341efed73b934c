/*
 * Maps one position point from compact JSON keys: "c" is the route colour hex, and "s" speed and
 * "t" time stay strings, alongside an Int id and Float lat and lng.
 */
package com.aldevio.client.core.models.history

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Position(
    @Json(name = "c")
    val positionRouteColorHex: String,
    @Json(name = "id")
    val id: Int,
    @Json(name = "lat")
    val lat: Float,
    @Json(name = "lng")
    val lng: Float,
    @Json(name = "s")
    val speed: String,
    @Json(name = "t")
    val positionTime: String,
) : Parcelable
