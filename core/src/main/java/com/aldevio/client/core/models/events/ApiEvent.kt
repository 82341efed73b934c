/*
 * Describes a single event, with its time, speed, device, location, icon and an optional alert, as
 * decoded by Moshi and carried through a Parcel. Nested models write and read themselves through
 * their own CREATOR objects, so the Parcel constructor must call them in exactly the order
 * writeToParcel uses; a mismatch shifts every later read.
 */
package com.aldevio.client.core.models.events

import android.os.Parcel
import android.os.Parcelable
import com.aldevio.client.core.models.device.ApiEventDevice
import com.aldevio.client.core.models.device.ApiLatLng
import com.aldevio.client.core.models.device.ApiSpeed
import com.aldevio.client.core.models.device.ApiTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiEvent(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "detail")
    val details: String?,
    @Json(name = "time")
    val time: ApiTime,
    @Json(name = "speed")
    val speed: ApiSpeed,
    @Json(name = "device")
    val eventDevice: ApiEventDevice,
    @Json(name = "alert")
    val alert: ApiAlert?,
    @Json(name = "coordinates")
    val coordinates: ApiLatLng,
    @Json(name = "icon")
    val iconUrl: String,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        ApiTime.CREATOR.createFromParcel(parcel),
        ApiSpeed.CREATOR.createFromParcel(parcel),
        ApiEventDevice.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null
        else ApiAlert.CREATOR.createFromParcel(parcel),
        ApiLatLng.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(details)
        time.writeToParcel(parcel, flags)
        speed.writeToParcel(parcel, flags)
        eventDevice.writeToParcel(parcel, flags)
        // Writes 1 before a present alert and 0 alone for null, which is what the read side checks
        // before calling ApiAlert.CREATOR.
        alert?.let {
            parcel.writeInt(1)
            alert.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        coordinates.writeToParcel(parcel, flags)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiEvent> {
        override fun createFromParcel(parcel: Parcel): ApiEvent {
            return ApiEvent(parcel)
        }

        override fun newArray(size: Int): Array<ApiEvent?> {
            return arrayOfNulls(size)
        }
    }
}
