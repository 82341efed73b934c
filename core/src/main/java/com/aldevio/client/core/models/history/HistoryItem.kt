package com.aldevio.client.core.models.history

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One stretch of a device's history: where and when it began, and the positions along it.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class HistoryItem(
    @Json(name = "status")
    val status: Int,
    @Json(name = "start")
    val start: Start?,
    @Json(name = "items")
    val positions: List<Position>?
) : Parcelable
