package com.aldevio.client.database.stores

import android.os.Parcelable
import androidx.annotation.Keep
import com.aldevio.client.core.models.history.HistoryResponseData
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Class represents a local version of [HistoryResponseData] that can be stored locally
 */
@Parcelize
@JsonClass(generateAdapter = true)
@Keep
internal data class HistoryResponseLocalSavable(val id: String,
                                                val responseData: HistoryResponseData
): Parcelable
