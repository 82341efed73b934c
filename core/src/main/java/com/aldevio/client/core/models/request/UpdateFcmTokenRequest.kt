/*
 * Pairs a token with a project id as a JSON request body, mapping projectId to the key project_id;
 * both are required non-null strings.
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
data class UpdateFcmTokenRequest(
    @Json(name = "token")
    val token: String,
    @Json(name = "project_id")
    val projectId: String
) : Parcelable
