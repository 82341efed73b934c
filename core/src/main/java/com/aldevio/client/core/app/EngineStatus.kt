/*
 * Speed and engine state are both nullable, so either can be absent on its own.
 */
package com.aldevio.client.core.app

data class EngineStatus(
    val speedValue: String?,
    val isEngineRunning: Boolean?,
)
