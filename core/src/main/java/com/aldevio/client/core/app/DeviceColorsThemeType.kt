/*
 * Fixed set of three color theme choices, ordered LIGHT, DARK, DEVICE.
 */
package com.aldevio.client.core.app

enum class DeviceColorsThemeType {
    LIGHT,
    DARK,
    DEVICE
}
