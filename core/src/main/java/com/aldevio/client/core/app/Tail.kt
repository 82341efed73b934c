/*
 * A coloured track: hex colour string plus its points in order.
 */
package com.aldevio.client.core.app

import com.aldevio.client.core.models.device.ApiLatLng

data class Tail(val colorHex: String, val points: List<ApiLatLng>)
