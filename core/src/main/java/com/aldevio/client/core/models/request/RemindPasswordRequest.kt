/*
 * Holds one email string, keyed email in JSON; it is non-null, so JSON lacking it fails to decode.
 */
package com.aldevio.client.core.models.request

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
@JsonClass(generateAdapter = true)
data class RemindPasswordRequest(val email: String) : Parcelable
