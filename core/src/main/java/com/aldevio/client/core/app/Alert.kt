/*
 * Immutable value holding an alert's numeric id and name, compared by value.
 */
package com.aldevio.client.core.app

data class Alert(
    val id: Long,
    val name: String,
)
