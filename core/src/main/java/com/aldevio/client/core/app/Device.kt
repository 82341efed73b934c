/*
 * Immutable value for one device, bundling its status, engine state, optional driver, sensor,
 * service and stats lists, and optional position and icon.
 */
package com.aldevio.client.core.app

import com.aldevio.client.core.models.device.ApiLatLng

/**
 * The lists may be null rather than empty, and tail, position and icon default to null when left
 * out.
 */
data class Device (
    val id: String,
    val groupId: String,
    val title: String,
    val creationDateString: String,
    val isActive: Boolean,
    val status: DeviceStatusInfo,
    val engineStatus: EngineStatus,
    val driver: Driver?,
    val sensors: List<DeviceSensor>?,
    val services: List<DeviceService>?,
    val tail: Tail? = null,
    val position: ApiLatLng? = null,
    val icon: DeviceIcon? = null,
    val stats: List<DeviceStats>?,
)
