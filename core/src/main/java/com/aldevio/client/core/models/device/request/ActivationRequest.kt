/*
 * Carries the group, device and active flag of an activation request: a Moshi-generated adapter
 * builds its JSON, and hand-written Parcel code moves it between Android components. writeToParcel
 * and Creator.createFromParcel must handle the fields in the same order, with the same presence
 * markers, or every later field is read from the wrong place.
 */
package com.aldevio.client.core.models.device.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivationRequest(
    @Json(name = "group_id") val groupId: Long?,
    @Json(name = "device_id") val deviceId: Long?,
    @Json(name = "active") val active: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable Long is preceded by an int marker, where 0 means null with nothing after
        // it and 1 means a long follows; for example, groupId 5 writes 1 and then 5.
        if (groupId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(groupId)
        }
        if (deviceId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(deviceId)
        }
        // The Boolean travels as an int, and the reader turns any nonzero value into true.
        parcel.writeInt(if (active) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ActivationRequest> {
        override fun createFromParcel(parcel: Parcel): ActivationRequest = ActivationRequest(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ActivationRequest?> = arrayOfNulls(size)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ActivationRequest> = ActivationRequest.Creator()
    }
}
