/*
 * Moshi model that carries only a map from field name to its error messages, using the same flag,
 * count and key-list layout in the Parcel as the errors field of NetworkError.
 */
package com.aldevio.client.core.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkInsideError(
    val errors: Map<String, List<String>>? = null
) : Parcelable {

    /**
     * A null map is written as a single 0; otherwise the code writes 1, the entry count, then each
     * key followed by its string list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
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

    class Creator : Parcelable.Creator<NetworkInsideError> {
        /**
         * The unchecked cast gives the map, which was built with nullable types, the declared
         * non-null types.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NetworkInsideError {
            return NetworkInsideError(
                if (parcel.readInt() == 0) null
                else LinkedHashMap<String?, List<String>?>().apply {
                    for (i in 0 until parcel.readInt()) {
                        put(parcel.readString(), parcel.createStringArrayList())
                    }
                } as Map<String, List<String>>
            )
        }

        override fun newArray(size: Int): Array<NetworkInsideError?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkInsideError> = Creator()
    }
}
