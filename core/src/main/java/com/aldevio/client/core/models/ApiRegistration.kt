/*
 * Moshi-parsed sign-up flag, also passed between Android components as a Parcelable; when the JSON
 * has no enabled key, the Kotlin default false applies.
 */
package com.aldevio.client.core.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Whether the server lets new users sign up.
 */
@JsonClass(generateAdapter = true)
data class ApiRegistration(
    @Json(name = "enabled")
    val enabled: Boolean = false
) : Parcelable {
    /**
     * The flag travels as an int: 1 for true, 0 for false; any nonzero int reads back as true.
     */
    constructor(parcel: Parcel) : this(parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiRegistration> {
        override fun createFromParcel(parcel: Parcel): ApiRegistration = ApiRegistration(parcel)
        override fun newArray(size: Int): Array<ApiRegistration?> = arrayOfNulls(size)
    }
}
