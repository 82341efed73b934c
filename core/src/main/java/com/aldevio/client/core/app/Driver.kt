/*
 * Immutable driver record in which only the description may be null.
 */
package com.aldevio.client.core.app

data class Driver(
    val id: Long,
    val name: String,
    val phone: String,
    val email: String,
    val description: String?,
    val rfid: String,
)
