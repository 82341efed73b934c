/*
 * Holds a page of geofences decoded from the JSON "data" and "pagination" keys, and carries it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must stay
 * in step. Each writes or reads the geofence flag, the count and the items first, then the cursor
 * flag and the cursor.
 */
package com.aldevio.client.core.models.device.response

import android.os.Parcel
import android.os.Parcelable
import com.aldevio.client.core.models.device.ApiGeofence
import com.aldevio.client.core.models.device.ApiPaginationCursor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeofencesResponse(
    @Json(name = "data") val geofences: List<ApiGeofence>?,
    @Json(name = "pagination") val paginationCursor: ApiPaginationCursor?
) : Parcelable {
    // Nullable values are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { ApiGeofence.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else ApiPaginationCursor.CREATOR.createFromParcel(parcel)
    )

    /**
     * For two geofences and no cursor, the parcel holds 1, 2, both geofences, then 0. An empty
     * list writes 1 and 0, which reads back as an empty list rather than null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (geofences == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(geofences.size)
            for (geofence in geofences) {
                geofence.writeToParcel(dest, flags)
            }
        }
        if (paginationCursor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paginationCursor.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeofencesResponse> {
        override fun createFromParcel(parcel: Parcel): GeofencesResponse {
            return GeofencesResponse(parcel)
        }

        override fun newArray(size: Int): Array<GeofencesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
