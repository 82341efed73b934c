/*
 * Starts the app and checks its wiring: the Hilt singleton component, the map SDK initializer run
 * eagerly by App Startup, and MainActivity reaching RESUMED with the general notification channel
 * created.
 */
package com.client.lite.app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.core.app.NotificationManagerCompat
import com.aldevio.client.map.MapsSdkInitializer
import component.SingletonComponentImpl
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startBuildsTheComponentAndResumesMainActivityWithItsViewModel() {
        val app = startApp()
        assertTrue(app.generatedComponent() is SingletonComponentImpl)
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(MapsSdkInitializer::class.java))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertNotNull(NotificationManagerCompat.from(app).getNotificationChannelCompat("general"))
        // The view model from viewModelDelegate must be the very instance a ViewModelProvider
        // returns through the activity's Hilt factory, so both take one entry from the same store.
        val viewModel = activity.viewModelDelegate.value
        assertTrue(activity.defaultViewModelProviderFactory is HiltViewModelFactory)
        assertSame(viewModel, ViewModelProvider(activity)[MainActivityViewModel::class.java])
    }
}
