package com.aldevio.client.map

import android.content.Context
import maps.MapsRenderer
import maps.MapsSdk
import startup.Initializer

class MapsSdkInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        MapsSdk.initialize(context.applicationContext, MapsRenderer.LATEST) {
        }
    }

    /**
     * Empty list, so no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
