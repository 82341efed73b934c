/*
 * One service entry on a device, with a text value and an expiring flag.
 */
package com.aldevio.client.core.app

data class DeviceService(
    val id: Long,
    val name: String,
    val value: String,
    val expiring: Boolean,
)
