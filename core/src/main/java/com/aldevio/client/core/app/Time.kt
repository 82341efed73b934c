/*
 * A formatted time string paired with its numeric timestamp value.
 */
package com.aldevio.client.core.app

data class Time(val time: String, val timestamp: Long)
