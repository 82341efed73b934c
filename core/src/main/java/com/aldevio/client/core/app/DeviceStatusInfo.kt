/*
 * Immutable value pairing a status type with its display title and color string.
 */
package com.aldevio.client.core.app

data class DeviceStatusInfo(val type: String, val title: String, val colorHex: String)
