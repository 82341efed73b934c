/*
 * Wraps the history payload found under the JSON "data" key; Moshi parses it with a generated
 * adapter, and it is Parcelable.
 */
package com.aldevio.client.core.models.history

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HistoryResponse(
    @Json(name = "data")
    val data: HistoryResponseData
) : Parcelable
