/*
 * Checks app-wide jobs that run beside MainActivity, each test using a fresh TrackingServerStub:
 * applying a stored locale, showing global errors, forcing logout on an unauthorised answer,
 * registering FCM tokens, tracking connectivity and posting pushes. Tests reach the jobs through
 * the singleton component's providers or the activity's view model. They then run the main looper
 * with waitFor until the effect shows in preferences, view model state, the stub's records or the
 * notification manager.
 */
package com.client.lite.app.base

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.aldevio.client.core.app.LocalUserSetupConfig
import com.client.lite.notifications.AppFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import net.prirara.shpref.ShPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import stubs.TrackingServerStub

@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    private val app = startApp()
    private val component = app.component()
    private lateinit var stub: TrackingServerStub

    @Before
    fun startStub() {
        // Started after startApp and stored without a hash, so each test begins signed out unless
        // it stores a hash itself.
        stub = TrackingServerStub.start(0)
        useServer(stub)
    }

    @After
    fun stopStub() {
        stub.stop()
        // App locales are process-wide, so they are cleared for the next test.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun storedLocaleChangesTheAppLocalesAndAnEmptyOneChangesNothing() {
        startMain()
        ShadowLooper.idleMainLooper()
        assertEquals("", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        // Setting the config through the use case is enough; the running job applies es to the app
        // locales.
        component.getLocalUserSetupConfigUseCaseProvider.get().config = LocalUserSetupConfig(localeCode = "es")
        waitFor { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "es" }
    }

    @Test
    fun aGlobalErrorIsShownOnceUntilABlankOneResetsIt() {
        val activity = startMain()
        val errors = component.getGlobalErrorFlowUseCaseProvider.get()
        // Each message is reported and checked for on screen, then waited off screen so the next
        // one starts clear. A, A, "", A gives true, false, false, true: a repeat is not shown, and
        // a blank shows nothing but lets the last A show again.
        val shown = listOf("A", "A", "", "A").map { message ->
            errors.onApiCallFailed(message)
            ShadowLooper.idleMainLooper()
            val onScreen = "A" in screenTexts(activity)
            waitFor { "A" !in screenTexts(activity) }
            onScreen
        }
        assertEquals(listOf(true, false, false, true), shown)
    }

    @Test
    fun anUnauthorisedAnswerClearsTheUserAndPulsesForceLogout() {
        val viewModel = startMain().viewModelDelegate.value
        // This hash makes the token registration below come back unauthorised.
        ShPref.put("user_hash_key_api", "hash-unknown")
        ShPref.put("user_email", "ana@tracking.test")
        component.messageDispatcherProvider.get().registerToken("token-1")

        waitFor { viewModel.state.value.forceLogout }
        // The stored hash is emptied, the email key removed, and the callback's state consumed
        // back to null.
        assertEquals("", ShPref.getString("user_hash_key_api", ""))
        assertFalse(ShPref.preferences.contains("user_email"))
        assertNull(component.authForceLogoutCallbackProvider.get().forceLogoutState.value)
        // After 200 ms of looper time forceLogout is false again, so the flag is a pulse rather
        // than a lasting state.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertFalse(viewModel.state.value.forceLogout)
    }

    @Test
    fun aNewTokenReachesTheServerOnlyForASignedInUser() {
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        // Without a stored hash nothing is sent or stored; the sleep and idle give any background
        // send time to show up first.
        service.onNewToken("token-0")
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertNull(stub.fcmToken("hash-ana-1f3c"))
        assertEquals("", ShPref.getString("fcm_token_key", ""))

        ShPref.put("user_hash_key_api", "hash-ana-1f3c")
        service.onNewToken("token-1")
        waitFor { ShPref.getString("fcm_token_key", "") == "token-1" }
        assertEquals("token-1", stub.fcmToken("hash-ana-1f3c"))
    }

    @Test
    fun theStartRegistersAChangedFcmToken() {
        app.plantFcmToken("fcm-token-9")
        ShPref.put("user_hash_key_api", "hash-ana-1f3c")
        startMain()
        waitFor { ShPref.getString("fcm_token_key", "") == "fcm-token-9" }
        assertEquals("fcm-token-9", stub.fcmToken("hash-ana-1f3c"))
    }

    @Test
    fun theConnectivityObserverSetsOffline() {
        val viewModel = startMain().viewModelDelegate.value
        ShadowLooper.idleMainLooper()
        assertFalse(viewModel.state.value.isOffline)
        val manager = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // toList() copies the callbacks before calling them. A lost network sets isOffline, and an
        // available one clears it.
        manager.networkCallbacks.toList().forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        waitFor { viewModel.state.value.isOffline }
        manager.networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        waitFor { !viewModel.state.value.isOffline }
    }

    @Test
    fun aPushIsPostedOnTheGeneralChannelWithTheLaunchIntentAndItsData() {
        startMain()
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("server@fcm.example")
            .addData("title", "Overspeed").addData("message", "Truck at 120 km/h")
            .addData("device_id", "7").addData("notificationId", "5").build())

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications.single()
        // The data-only push lands on the general channel, titled from the data, and its tap
        // intent carries device_id, message and push=true to MainActivity.
        assertEquals("general", posted.channelId)
        assertEquals("Overspeed", posted.extras.getString("android.title"))
        val intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("7", intent.getStringExtra("device_id"))
        assertEquals("Truck at 120 km/h", intent.getStringExtra("message"))
        assertTrue(intent.getBooleanExtra("push", false))
    }
}
