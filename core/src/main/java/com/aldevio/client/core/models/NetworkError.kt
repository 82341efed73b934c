/*
 * Holds an error body that Moshi parses from the JSON keys statusCode, status, message and errors,
 * and writes it into a Parcel so it can be passed between Android components. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order, because the Parcel
 * stores no field names.
 */
package com.aldevio.client.core.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkError(
    @param:Json(name = "statusCode") val statusCode: Int?,
    @param:Json(name = "status") val status: Int?,
    @param:Json(name = "message") val message: String = "",
    @param:Json(name = "errors") val errors: Map<String, List<String>>? = null
) : Parcelable {

    /**
     * Each nullable value is preceded by a flag: 0 means null and nothing follows, and 1 means the
     * value comes next. For example, statusCode 404 is written as 1, 404, while a null statusCode
     * is written as 0 alone.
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
        // A map {"email": ["required"]} is written as 1, then size 1, then "email" and its string
        // list.
        if (errors == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(errors.size)
            for ((key, value) in errors) {
                dest.writeString(key)
                dest.writeStringList(value)
            }
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<NetworkError> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NetworkError {
            return NetworkError(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null
                else LinkedHashMap<String?, List<String>?>().apply {
                    // The range bound is read only once, so it consumes the size; LinkedHashMap
                    // keeps the pairs in the order they were written.
                    for (i in 0 until parcel.readInt()) {
                        put(parcel.readString(), parcel.createStringArrayList())
                    }
                } as Map<String, List<String>>
            )
        }

        override fun newArray(size: Int): Array<NetworkError?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkError> = Creator()
    }
}
