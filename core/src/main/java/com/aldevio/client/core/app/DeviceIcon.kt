/*
 * Icon display data: nullable size and URL, plus a required course and hex color string.
 */
package com.aldevio.client.core.app

data class DeviceIcon(
    val width: Int?,
    val height: Int?,
    val course: Int,
    val url: String?,
    val colorHex: String,
)
