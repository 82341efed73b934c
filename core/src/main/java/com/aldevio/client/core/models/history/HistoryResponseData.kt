/*
 * Holds history items and stats. With Moshi's generated adapter, items may be absent or null, but
 * a missing or null stats fails parsing.
 */
package com.aldevio.client.core.models.history

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HistoryResponseData(
    @Json(name = "items")
    val items: List<HistoryItem>?,
    @Json(name = "stats")
    val stats: List<HistoryStat>
) : Parcelable
