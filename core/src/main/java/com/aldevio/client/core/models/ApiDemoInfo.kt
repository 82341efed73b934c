/*
 * Parses a server's demo credentials from JSON through Moshi and carries them between Android
 * components as a Parcelable.
 */
package com.aldevio.client.core.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The demo account a server offers.
 */
@JsonClass(generateAdapter = true)
data class ApiDemoInfo(
    @Json(name = "email")
    val email: String,
    @Json(name = "password")
    val password: String
) : Parcelable {
    /**
     * Reads the two strings in the order writeToParcel writes them; !! throws NullPointerException
     * if either string in the parcel is null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(password)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiDemoInfo> {
        override fun createFromParcel(parcel: Parcel): ApiDemoInfo = ApiDemoInfo(parcel)
        override fun newArray(size: Int): Array<ApiDemoInfo?> = arrayOfNulls(size)
    }
}
