/*
 * Immutable summary of one device group, with its device count and two boolean flags.
 */
package com.aldevio.client.core.app

data class DevicesGroup(
    val groupId: String,
    val deviceCount: Int,
    val groupName: String,
    val isActive: Boolean,
    val isFavorite: Boolean
)
