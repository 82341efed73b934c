/*
 * Runs Robolectric checks on small platform helpers: app version lookup, typed serializable
 * extras, unwrapping a network error from a throwable, and the coroutine dispatchers and scope
 * provided for injection. It also checks a connectivity observer that emits a boolean stream from
 * ConnectivityManager callbacks, and a startup initializer for the maps SDK.
 */
package com.aldevio.client.core

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import com.aldevio.client.core.connectivity.NetworkConnectivityObserver_Factory
import com.aldevio.client.core.hilt.CoroutineModule_ProvideDefaultDispatcherFactory
import com.aldevio.client.core.hilt.CoroutineModule_ProvideGlobalCoroutineScopeFactory
import com.aldevio.client.core.hilt.CoroutineModule_ProvideIODispatcherFactory
import com.aldevio.client.core.models.NetworkError
import com.aldevio.client.map.MapsSdkInitializer
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class PlatformTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun appInfoGivesTheRunningPackagesVersion() {
        // Expects exactly the version name and code reported for the package the test runs in.
        assertEquals("2.3.4", context.appVersionName())
        assertEquals(7, context.appVersionCode())
    }

    @Test
    fun serializableReadsItsTypeFromAnIntentAndABundleAndNullForAnother() {
        // The intent holds a Date and an unrelated Int, so the lookup must pick out the key asked
        // for.
        val intent = Intent().putExtra("when", java.util.Date(5L)).putExtra("other", 3)
        assertEquals(java.util.Date(5L), intent.serializable<java.util.Date>("when"))
        val bundle = Bundle().apply { putSerializable("when", java.util.Date(6L)) }
        assertEquals(java.util.Date(6L), bundle.serializable<java.util.Date>("when"))
        // A missing key gives null rather than an exception.
        assertNull(bundle.serializable<java.util.Date>("missing"))
        // The stored value is a Date. Asking for a String gives null instead of failing with a
        // cast.
        assertNull(intent.serializable<String>("when"))
    }

    @Test
    fun onlyANetworkErrorThrowableCarriesItsError() {
        val error = NetworkError(401, 0, "Unauthorized")
        assertSame(error, NetworkErrorThrowable(error).toNetworkErrorOrNull())
        // The same error wrapped as the cause of another exception yields null. The helper only
        // looks at the throwable it is called on, not at its causes.
        assertNull(RuntimeException(NetworkErrorThrowable(error)).toNetworkErrorOrNull())
    }

    @Test
    fun coroutineFactoriesHandOutTheModulesDispatchersAndScope() {
        assertSame(Dispatchers.Default, CoroutineModule_ProvideDefaultDispatcherFactory.create().get())
        assertSame(Dispatchers.IO, CoroutineModule_ProvideIODispatcherFactory.create().get())
        assertSame(GlobalScope, CoroutineModule_ProvideGlobalCoroutineScopeFactory.create().get())
        // Two create() calls return the same factory instance.
        assertSame(CoroutineModule_ProvideIODispatcherFactory.create(), CoroutineModule_ProvideIODispatcherFactory.create())
    }

    @Test
    fun connectivityObserverReportsANetworkThatComesAndGoes() = runBlocking {
        val observer = NetworkConnectivityObserver_Factory.create(Provider { context }).get()
        // The Unconfined dispatcher starts collecting at once on this thread, so the network
        // callback is registered before the shadow callbacks are fired below. take(3) ends the
        // collection after three values.
        val seen = async(Dispatchers.Unconfined) { observer.observe().take(3).toList() }
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val network = ShadowNetwork.newInstance(1)
        // The callback list is copied with toList() before use, so it is not changed while it is
        // being iterated.
        shadowOf(manager).networkCallbacks.toList().forEach { it.onLost(network) }
        shadowOf(manager).networkCallbacks.toList().forEach { it.onLost(network) }
        shadowOf(manager).networkCallbacks.toList().forEach { it.onAvailable(network) }
        // The events are lost, lost, available, and the expected list is true, false, true. That
        // implies a value of true is emitted before any callback, and that the repeated loss adds
        // no second false.
        assertEquals(listOf(true, false, true), seen.await())
        // Once take(3) finishes, the observer must have unregistered its callback.
        assertTrue(shadowOf(manager).networkCallbacks.isEmpty())
    }

    @Test
    fun mapsSdkInitializerRunsAtStartUp() {
        val initializer = MapsSdkInitializer()
        initializer.create(context)
        // An empty dependency list means this initializer does not wait on any other initializer.
        assertTrue(initializer.dependencies().isEmpty())
    }
}
