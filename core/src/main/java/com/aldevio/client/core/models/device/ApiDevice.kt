/*
 * Holds one device as decoded from JSON by a Moshi-generated adapter, with snake_case keys such as
 * group_id and coordinates mapped onto the properties, and lets it pass between Android components
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel are a matched pair: the reader pulls
 * values in exactly the order the writer pushed them, and nested models go through their own
 * writeToParcel and CREATOR. Adding, removing or reordering a field means changing both places, or
 * every later field is read from the wrong position.
 */
package com.aldevio.client.core.models.device

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id, groupId, name and status are non-null with no default, so the generated adapter rejects JSON
 * that lacks them, while properties defaulting to null fall back to null when their key is absent.
 */
@JsonClass(generateAdapter = true)
data class ApiDevice(
    @Json(name = "id")
    val id: Long,
    @Json(name = "group_id")
    val groupId: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "active")
    val active: Boolean? = null,
    @Json(name = "time")
    val time: ApiTime? = null,
    @Json(name = "speed")
    val speed: ApiSpeed? = null,
    @Json(name = "engine_status")
    val engineStatus: Boolean? = null,
    @Json(name = "icon")
    val icon: ApiDeviceIcon?,
    @Json(name = "status")
    val status: ApiStatus,
    @Json(name = "tail")
    val tail: ApiTail? = null,
    @Json(name = "coordinates")
    val position: ApiLatLng? = null,
    @Json(name = "driver")
    val driver: ApiDriver? = null,
    @Json(name = "sensors")
    val sensors: List<ApiSensor>? = null,
    @Json(name = "services")
    val services: List<ApiService>? = null,
    @Json(name = "stats")
    val stats: List<ApiDeviceStats>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiDevice> {
            override fun createFromParcel(parcel: Parcel): ApiDevice {
                // The non-null fields come first and carry no presence flag.
                val id = parcel.readLong()
                val groupId = parcel.readLong()
                // The !! relies on writeToParcel having written a non-null name, so a parcel
                // holding a null string at this position throws here.
                val name = parcel.readString()!!
                // A nullable boolean takes two ints: the flag, then 1 for true or 0 for false. So
                // true arrives as 1,1 and false as 1,0, while null is a single 0 and the second
                // read is skipped.
                val active =
                    if (parcel.readInt() == 0) null
                    else parcel.readInt() != 0
                // After a non-zero flag, the nested CREATOR consumes exactly the values that the
                // nested writeToParcel produced.
                val time =
                    if (parcel.readInt() == 0) null
                    else ApiTime.CREATOR.createFromParcel(parcel)
                val speed =
                    if (parcel.readInt() == 0) null
                    else ApiSpeed.CREATOR.createFromParcel(parcel)
                val engineStatus =
                    if (parcel.readInt() == 0) null
                    else parcel.readInt() != 0
                val icon =
                    if (parcel.readInt() == 0) null
                    else ApiDeviceIcon.CREATOR.createFromParcel(parcel)
                // status is non-null, so it is read unconditionally, matching the unflagged write.
                val status = ApiStatus.CREATOR.createFromParcel(parcel)
                val tail =
                    if (parcel.readInt() == 0) null
                    else ApiTail.CREATOR.createFromParcel(parcel)
                val position =
                    if (parcel.readInt() == 0) null
                    else ApiLatLng.CREATOR.createFromParcel(parcel)
                val driver =
                    if (parcel.readInt() == 0) null
                    else ApiDriver.CREATOR.createFromParcel(parcel)
                // A list is stored as the flag, then the element count, then the elements, so an
                // empty list is 1,0 and comes back as an empty list rather than null.
                val sensors =
                    if (parcel.readInt() == 0) null
                    else {
                        val size = parcel.readInt()
                        // The list is pre-sized to the count just read.
                        val list = ArrayList<ApiSensor>(size)
                        for (i in 0 until size) list.add(ApiSensor.CREATOR.createFromParcel(parcel))
                        list
                    }
                val services =
                    if (parcel.readInt() == 0) null
                    else {
                        val size = parcel.readInt()
                        val list = ArrayList<ApiService>(size)
                        for (i in 0 until size) list.add(ApiService.CREATOR.createFromParcel(parcel))
                        list
                    }
                val stats =
                    if (parcel.readInt() == 0) null
                    else {
                        val size = parcel.readInt()
                        val list = ArrayList<ApiDeviceStats>(size)
                        for (i in 0 until size) list.add(ApiDeviceStats.CREATOR.createFromParcel(parcel))
                        list
                    }

                // These arguments are passed positionally, so they must follow the constructor's
                // parameter order.
                return ApiDevice(
                    id,
                    groupId,
                    name,
                    active,
                    time,
                    speed,
                    engineStatus,
                    icon,
                    status,
                    tail,
                    position,
                    driver,
                    sensors,
                    services,
                    stats
                )
            }

            // Parcel uses this when reading typed arrays of devices, and every slot starts as
            // null.
            override fun newArray(size: Int): Array<ApiDevice?> = arrayOfNulls(size)
        }
    }

    // Each nullable field is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order below defines the layout that createFromParcel expects.
        dest.writeLong(id)
        dest.writeLong(groupId)
        dest.writeString(name)
        if (active == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (active) 1 else 0)
        }
        if (time == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            time.writeToParcel(dest, flags)
        }
        if (speed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            speed.writeToParcel(dest, flags)
        }
        if (engineStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (engineStatus) 1 else 0)
        }
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            icon.writeToParcel(dest, flags)
        }
        // status is written without a flag because createFromParcel reads it unconditionally.
        status.writeToParcel(dest, flags)
        if (tail == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tail.writeToParcel(dest, flags)
        }
        if (position == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            position.writeToParcel(dest, flags)
        }
        if (driver == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            driver.writeToParcel(dest, flags)
        }
        if (sensors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size precedes the elements so the reader knows how many nested CREATOR calls to
            // make.
            dest.writeInt(sensors.size)
            for (sensor in sensors) sensor.writeToParcel(dest, flags)
        }
        if (services == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(services.size)
            for (service in services) service.writeToParcel(dest, flags)
        }
        if (stats == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stats.size)
            for (stat in stats) stat.writeToParcel(dest, flags)
        }
    }

    /**
     * Returning 0 declares no file descriptors among the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }
}
