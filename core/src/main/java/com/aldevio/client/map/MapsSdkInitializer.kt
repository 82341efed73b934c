package com.aldevio.client.map

import android.content.Context
import androidx.startup.Initializer
import com.google.android.gms.maps.MapsInitializer as MapsSdk
import com.google.android.gms.maps.MapsInitializer.Renderer as MapsRenderer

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
