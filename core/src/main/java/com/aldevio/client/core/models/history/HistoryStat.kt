/*
 * Maps one statistic as key, title and value strings. All three are non-null, so the generated
 * adapter rejects an entry missing any of them.
 */
package com.aldevio.client.core.models.history

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HistoryStat(
    @Json(name = "key")
    val key: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "value")
    val value: String
) : Parcelable
