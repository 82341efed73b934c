/*
 * Holds username and password credentials, serialized to JSON under their own property names and
 * parcelable.
 */
package com.aldevio.client.core.models.request

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
@JsonClass(generateAdapter = true)
data class AuthenticateRequest(val username: String, val password: String) : Parcelable
