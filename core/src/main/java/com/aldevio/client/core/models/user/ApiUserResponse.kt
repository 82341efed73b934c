/*
 * Models the user profile returned by the API, decoded by a Moshi-generated adapter, and lets it
 * travel through Parcels. writeToParcel emits the fields in constructor order with the permissions
 * block inline, and Creator.createFromParcel reads them back in exactly that order, so any added
 * or reordered field must change both sides together.
 */
package com.aldevio.client.core.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiUserResponse(
        @Json(name = "email") val email: String?,
        @Json(name = "demo") val isDemoUser: Boolean = false,
        @Json(name = "duration_format") val durationFormat: String? = null,
        @Json(name = "permissions") val permissions: Permissions,
        @Json(name = "timezone_id") val timezoneId: Int,
        @Json(name = "unit_of_altitude") val unitOfAltitude: String,
        @Json(name = "unit_of_capacity") val unitOfCapacity: String,
        @Json(name = "unit_of_distance") val unitOfDistance: String,
        @Json(name = "week_start_day") val weekStartDay: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeInt(if (isDemoUser) 1 else 0)
        parcel.writeString(durationFormat)
        // Permissions writes its own values straight into this parcel, so createFromParcel must
        // call Permissions.CREATOR at this same position to stay aligned.
        permissions.writeToParcel(parcel, flags)
        parcel.writeInt(timezoneId)
        parcel.writeString(unitOfAltitude)
        parcel.writeString(unitOfCapacity)
        parcel.writeString(unitOfDistance)
        parcel.writeInt(weekStartDay)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ApiUserResponse> {
        override fun createFromParcel(parcel: Parcel): ApiUserResponse {
            return ApiUserResponse(
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    Permissions.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<ApiUserResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiUserResponse> = Creator()
    }
}
