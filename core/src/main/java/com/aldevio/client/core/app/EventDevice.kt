/*
 * Minimal device reference carried by an event, with just its id and name.
 */
package com.aldevio.client.core.app

data class EventDevice(val id: Long, val name: String)
