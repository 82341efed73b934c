/*
 * Value object for one sensor; its reading is held as text, and its icon URL may be null.
 */
package com.aldevio.client.core.app

data class DeviceSensor(
    val id: Long,
    val name: String,
    val type: String,
    val value: String,
    val iconUrl: String?
)
