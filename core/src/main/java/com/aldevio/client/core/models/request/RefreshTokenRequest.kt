/*
 * Wraps a single token string, which Moshi writes under the snake_case key refresh_token rather
 * than the property name.
 */
package com.aldevio.client.core.models.request

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    @Json(name = "refresh_token")
    val refreshToken: String
) : Parcelable
