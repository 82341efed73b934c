/*
 * Contract for a component that clears its data in a suspending call.
 */
package com.aldevio.client.core

interface ClearDataListener {
    suspend fun cleanData()
}
