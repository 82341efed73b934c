/*
 * Holds one device group with its title and device count, decoded from JSON by Moshi and parcelled
 * field by field in the same order that CREATOR reads it back.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When the active key is absent, the constructor default false applies, so null comes only from an
 * explicit JSON null or from the parcel.
 */
@JsonClass(generateAdapter = true)
data class ApiDeviceGroup(
    @Json(name = "id")
    val id: Long,
    @Json(name = "title")
    val title: String,
    @Json(name = "count")
    val devicesCount: Long,
    @Json(name = "active")
    val active: Boolean? = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiDeviceGroup> {
            override fun createFromParcel(parcel: Parcel): ApiDeviceGroup {
                return ApiDeviceGroup(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null
                    else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ApiDeviceGroup?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeLong(devicesCount)
        // The flag-then-value layout here must match the two reads in createFromParcel.
        if (active == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (active) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
