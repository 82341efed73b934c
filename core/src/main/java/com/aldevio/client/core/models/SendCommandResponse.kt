/*
 * Moshi model for a command reply with optional codes, a message and a flat list of error strings.
 * It is written to a Parcel in a fixed field order that createFromParcel reads back in the same
 * order.
 */
package com.aldevio.client.core.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendCommandResponse(
    @param:Json(name = "statusCode") val statusCode: Int? = null,
    @param:Json(name = "status") val status: Int? = null,
    @param:Json(name = "message") val message: String? = null,
    @param:Json(name = "errors") val errors: List<String>? = null
) : Parcelable {

    /**
     * The two Ints use a 0/1 presence flag because writeInt cannot store null, while writeString
     * and writeStringList encode null themselves, so message and errors need no flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (statusCode == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(statusCode)
        }
        if (status == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(status)
        }
        dest.writeString(message)
        dest.writeStringList(errors)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SendCommandResponse> {
        /**
         * createStringArrayList returns null for a list that was written as null, so an absent
         * errors list is still absent after the round trip.
         */
        override fun createFromParcel(parcel: Parcel): SendCommandResponse {
            return SendCommandResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<SendCommandResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendCommandResponse> = Creator()
    }
}
