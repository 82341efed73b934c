/*
 * Starts the Google Maps SDK with its latest renderer when androidx.startup runs this initializer.
 */
package com.aldevio.client.map

import android.content.Context
import androidx.startup.Initializer
import com.google.android.gms.maps.MapsInitializer

class MapsSdkInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // The empty callback ignores which renderer the SDK actually picked.
        MapsInitializer.initialize(context.applicationContext, MapsInitializer.Renderer.LATEST) {
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
