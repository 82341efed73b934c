/*
 * Holds a history start point that pairs coordinates with a time, read from JSON by a
 * Moshi-generated adapter and passed between Android components as a Parcelable.
 */
package com.aldevio.client.core.models.history

import android.annotation.SuppressLint
import android.os.Parcelable
import com.aldevio.client.core.models.device.ApiLatLng
import com.aldevio.client.core.models.device.ApiTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Both fields are non-null, so JSON missing either key fails to decode.
 */
@SuppressLint("ParcelCreator")
@Parcelize
@JsonClass(generateAdapter = true)
data class Start(
    @Json(name = "coordinates") val coordinates: ApiLatLng,
    @Json(name = "time") val time: ApiTime,
) : Parcelable
