package com.aldevio.client.core

import com.aldevio.client.core.models.Server

/**
 * Holds app identity and build facts. isBrandedApp defaults to false.
 */
data class AppInfo(
    val appName: String,
    val appVersionCode: Int,
    val appVersionName: String,
    val isDebug: Boolean,
    val defaultServer: Server,
    val isBrandedApp: Boolean = false
)
