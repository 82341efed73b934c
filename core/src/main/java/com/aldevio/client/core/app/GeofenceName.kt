/*
 * Pairs a geofence id and name with a single map position.
 */
package com.aldevio.client.core.app

import com.aldevio.client.core.models.device.ApiLatLng

data class GeofenceName(
    val id: Int,
    val name: String,
    val position: ApiLatLng
)
