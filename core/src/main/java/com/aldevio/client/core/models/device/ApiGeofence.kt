/*
 * Describes a geofence received as JSON and lets it travel between Android components as a
 * Parcelable. The Moshi-generated adapter maps the snake_case keys to properties. The Parcel
 * constructor reads back exactly the sequence that writeToParcel writes, so the two must change
 * together. The nullable radius, center and coordinates are each preceded by an int flag: 0 when
 * absent, 1 when present.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiGeofence(
    @param:Json(name = "id") val id: Int,
    @param:Json(name = "group_id") val groupId: Int,
    @param:Json(name = "name") val name: String,
    @param:Json(name = "active") val active: Boolean,
    @param:Json(name = "color") val colorHex: String,
    @param:Json(name = "type") val type: String,
    @param:Json(name = "radius") val radius: Float?,
    @param:Json(name = "center") val center: ApiLatLng?,
    @param:Json(name = "coordinates") val coordinates: List<ApiLatLng>?,
) : Parcelable {

    /**
     * Fields are read in write order. The !! on each string read throws if the parcel holds no
     * string there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else ApiLatLng.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else mutableListOf<ApiLatLng>().apply {
            // The count follows the presence flag. Three points arrive as 1, 3, then three
            // ApiLatLng records. A null list is a single 0, and an empty list is 1, 0.
            val count = parcel.readInt()
            repeat(count) {
                add(ApiLatLng.CREATOR.createFromParcel(parcel))
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(groupId)
        parcel.writeString(name)
        // The boolean is stored as an int, and the reader treats any non-zero value as true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(colorHex)
        parcel.writeString(type)
        if (radius == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(radius)
        }
        if (center == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The center writes its fields inline, so ApiLatLng.CREATOR must read them at this
            // same position.
            center.writeToParcel(parcel, flags)
        }
        if (coordinates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(coordinates.size)
            coordinates.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiGeofence> = object : Parcelable.Creator<ApiGeofence> {
            override fun createFromParcel(parcel: Parcel): ApiGeofence = ApiGeofence(parcel)
            override fun newArray(size: Int): Array<ApiGeofence?> = arrayOfNulls(size)
        }
    }
}
