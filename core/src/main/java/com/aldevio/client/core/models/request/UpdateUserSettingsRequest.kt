/*
 * Bundles six user preference values, all plain strings, into one JSON body or Parcelable.
 */
package com.aldevio.client.core.models.request

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * JSON keys differ from the property names: the unitsOf properties map to singular unit_of keys,
 * unitsOfDuration maps to duration_format and timezone maps to timezone_id.
 */
@SuppressLint("ParcelCreator")
@Parcelize
@JsonClass(generateAdapter = true)
data class UpdateUserSettingsRequest(
    @Json(name = "unit_of_distance")
    val unitsOfDistance: String,
    @Json(name = "unit_of_capacity")
    val unitsOfCapacity: String,
    @Json(name = "unit_of_altitude")
    val unitsOfAltitude: String,
    @Json(name = "duration_format")
    val unitsOfDuration: String,
    @Json(name = "week_start_day")
    val weekStartDay: String,
    @Json(name = "timezone_id")
    val timezone: String
) : Parcelable
