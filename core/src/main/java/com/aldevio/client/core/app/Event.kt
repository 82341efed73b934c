/*
 * Immutable event record linking a device, time, speed and map coordinates; only details and alert
 * may be null.
 */
package com.aldevio.client.core.app

import com.aldevio.client.core.models.device.ApiLatLng

data class Event(
    val id: Long,
    val name: String,
    val details: String?,
    val time: Time,
    val speed: Speed,
    val eventDevice: EventDevice,
    val alert: Alert?,
    val coordinates: ApiLatLng,
    val iconUrl: String
)
