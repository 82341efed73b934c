/*
 * Robolectric tests for the quick-command screen, section switching, smooth marker motion, the
 * background-restart rule and WhatsApp support, run against a local tracking server stub. JUnit
 * makes a new instance per test, so init points the app at a fresh stub and installs a
 * RecordingLauncher before each test body runs, and stopStub shuts the stub down afterwards.
 * Quick-command tests call confirm, which launches the activity and answers its dialog, then
 * loadedAndToasted, which hands a command list to QuickCommandActivity and waits for the toast.
 * HostDeviceController, HostDeviceState and HostStateHolder give openSection a controller whose
 * state the tests read back.
 */
package com.ralmezo.gps

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.aldevio.client.core.models.history.CommandType
import com.aldevio.client.core.models.history.CommandsListResponse
import com.client.lite.app.base.MainActivity
import com.client.lite.app.base.component
import com.client.lite.app.base.startApp
import com.client.lite.app.base.useServer
import com.client.lite.app.base.waitFor
import com.google.android.gms.maps.model.LatLng
import maps.MapMarker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.TrackingServerStub
import java.net.URL
import java.util.concurrent.TimeUnit

/** The original command launcher, as the host hands it in: it records the device it opened. */
class RecordingLauncher : Function2<Any?, Any?, Unit> {
    /**
     * Device ids in call order; the tests compare this list to count how often the host's own
     * command screen was opened.
     */
    val opened = mutableListOf<Any?>()
    override fun invoke(context: Any?, deviceId: Any?) {
        opened += deviceId
    }
}

/** The host's device screen state: field b is the selected device id, a() its copier. */
class HostDeviceState(@JvmField val b: String, @JvmField val section: Any?) {
    companion object {
        /**
         * Returns a new state with the same b and the given section; p1, p2, p3 and mask are
         * ignored, so a call can only change the section.
         */
        @JvmStatic
        fun a(state: HostDeviceState, p1: Any?, p2: Any?, p3: Any?, section: Any?, mask: Int) =
            HostDeviceState(state.b, section)
    }
}

/** The host's device screen controller: field j holds its state. */
class HostDeviceController(selectedId: String) {
    /**
     * The holder openSection updates; the tests read the new section back through getValue().
     */
    @JvmField
    val j = HostStateHolder(HostDeviceState(selectedId, null))
}

class HostStateHolder(@Volatile private var value: HostDeviceState) {
    fun getValue(): HostDeviceState = value

    @Synchronized
    fun compareAndSet(expect: Any?, update: Any?): Boolean {
        // Compares by reference, so a caller holding an older state object gets false and must
        // reread getValue() before trying again.
        if (value !== expect) return false
        // An update that is not a HostDeviceState throws ClassCastException here, before value is
        // written.
        value = update as HostDeviceState
        return true
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralmezo.gps"]) // its clock reads follow the test's clock
class AddOnTest {
    private val app = startApp()
    private val stub = TrackingServerStub.start(0)
    private val launcher = RecordingLauncher()

    /**
     * Runs after the three property initializers above, so app, stub and launcher all exist before
     * the app is pointed at the stub.
     */
    init {
        useServer(stub, "hash-ana-1f3c")
        QuickCommandActivity.setOriginalLauncher(launcher)
    }

    /**
     * Stops the stub after each test so the next instance starts its own.
     */
    @After
    fun stopStub() = stub.stop()

    /**
     * Reads the device's command list from the stub over HTTP and parses it with the app's own
     * Moshi adapter; !! fails the test if the body is JSON null.
     */
    private fun commandsOf(deviceId: String): CommandsListResponse =
        app.component().moshiProvider.get().adapter(CommandsListResponse::class.java).fromJson(
            URL("${stub.baseUrl()}send_command_data?device_id=$deviceId&user_api_hash=hash-ana-1f3c").readText())!!

    /** Launches the quick command as the host's button does and answers its dialog. */
    private fun confirm(deviceId: String, action: String, confirmed: Boolean = true): AlertDialog {
        QuickCommandActivity.launch(deviceId, action)
        // Pops the intent that launch() started, so the activity runs with the same extras the
        // host button would pass.
        val intent = shadowOf(app).nextStartedActivity
        // setup() takes the activity through create, start and resume before the dialog is looked
        // up.
        Robolectric.buildActivity(QuickCommandActivity::class.java, intent).setup()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(if (confirmed) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE).performClick()
        // Runs the work the click posted to the main looper before the caller checks its results.
        ShadowLooper.idleMainLooper()
        return dialog
    }

    private fun loadedAndToasted(deviceId: String, commands: CommandsListResponse = commandsOf(deviceId)): String {
        // The tests expect true after a confirmed dialog and false after a cancelled one or a
        // failing launcher.
        assertTrue(QuickCommandActivity.onCommandsLoaded(null, commands, listOf(deviceId)))
        // Polls because the toast can arrive after onCommandsLoaded returns; callers reset
        // ShadowToast first so an older toast cannot end the wait.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun quickLockSendsTheEngineCommandWithItsDefaultAttributes() {
        val dialog = confirm("7", "lock")
        assertEquals("Bloquear motor", shadowOf(dialog).title)
        // Confirming opened the host's own command screen for device 7 exactly once.
        assertEquals(listOf<Any?>("7"), launcher.opened)

        assertEquals("Comando enviado correctamente.", loadedAndToasted("7"))
        // single() also checks that exactly one command reached the stub.
        val sent = stub.sentCommands().single()
        assertEquals("engineStop", sent["type"].asString)
        assertEquals("1234", sent["pin"].asString)
        // Only pin is filled in from the command's attributes; the body has no note key.
        assertFalse(sent.has("note"))
        // device_id is sent as an array even for one device, here holding the number 7.
        assertEquals(7, sent["device_id"].asJsonArray[0].asInt)

        // An unlock title listed first does not match "lock": the lock command is sent.
        val unlockFirst = CommandsListResponse(listOf(CommandType("engineResume", "Desbloquear motor", null),
            CommandType("engineStop", "Bloquear motor", null)))
        // Clears the earlier success toast so the next wait sees only the new one.
        ShadowToast.reset()
        confirm("7", "lock")
        assertEquals("Comando enviado correctamente.", loadedAndToasted("7", unlockFirst))
        assertEquals("engineStop", stub.sentCommands().last()["type"].asString)
    }

    @Test
    fun quickCommandOutcomes() {
        confirm("7", "unlock")
        assertEquals("Comando enviado correctamente.", loadedAndToasted("7"))
        assertEquals("engineResume", stub.sentCommands().single()["type"].asString)
        assertEquals("1234", stub.sentCommands().single()["pin"].asString)

        ShadowToast.reset()
        confirm("8", "lock")
        // The toast shows that device 8's own list from the stub has no lock command.
        assertEquals("Este dispositivo no tiene disponible ese comando.", loadedAndToasted("8"))

        ShadowToast.reset()
        confirm("8", "lock")
        // Feeding device 7's list for device 8 gets past the lookup, but sending fails with a
        // different toast.
        assertEquals("No fue posible enviar el comando.", loadedAndToasted("8", commandsOf("7")))
        // Still one: neither device 8 attempt added to the stub's sent commands.
        assertEquals(1, stub.sentCommands().size)

        confirm("7", "lock", confirmed = false)
        // The cancelled dialog did not call the launcher, so only the three confirmed runs are
        // listed.
        assertEquals(listOf<Any?>("7", "8", "8"), launcher.opened)
        // A cancel leaves nothing pending, so a later list returns false and sends nothing.
        assertFalse(QuickCommandActivity.onCommandsLoaded(null, commandsOf("7"), listOf("7")))
        assertEquals(1, stub.sentCommands().size)

        // A launcher that fails leaves no action for a later command list.
        QuickCommandActivity.setOriginalLauncher(object : Function2<Any?, Any?, Unit> {
            override fun invoke(context: Any?, deviceId: Any?) = throw IllegalStateException("host screen gone")
        })
        confirm("7", "lock")
        // The failure shows its toast at once, before any command list arrives.
        assertEquals("No fue posible abrir el comando del vehículo.", ShadowToast.getTextOfLatestToast())
        assertFalse(QuickCommandActivity.onCommandsLoaded(null, commandsOf("7"), listOf("7")))
    }

    @Test
    fun openSectionMovesTheHostToEventsOrCommands() {
        QuickCommandActivity.openSection("events")
        // The toast only shows after the main looper runs.
        ShadowLooper.idleMainLooper()
        assertEquals("Selecciona primero un vehículo.", ShadowToast.getTextOfLatestToast())

        val controller = HostDeviceController("7")
        QuickCommandActivity.setDeviceController(controller)
        QuickCommandActivity.openSection("events")
        // The section changes synchronously: it is read back without idling the looper.
        assertEquals("7", (controller.j.getValue().section as F5.F).deviceId)
        QuickCommandActivity.openSection("commands")
        assertEquals("7", (controller.j.getValue().section as F5.G).deviceId)

        ShadowToast.reset()
        // A blank id counts as no selection and gives the same toast.
        QuickCommandActivity.setDeviceController(HostDeviceController(" "))
        QuickCommandActivity.openSection("events")
        ShadowLooper.idleMainLooper()
        assertEquals("Selecciona primero un vehículo.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun markerMovesSmoothlyWithClampedDurations() {
        val marker = MapMarker(LatLng(10.0, 20.0))
        SmoothMarkerAnimator.animate(marker, LatLng(12.0, 24.0))
        // A first move has no earlier interval to go on and takes the 1.2 s floor.
        assertEquals(1_200L, marker.animator.duration)
        // Halfway through, the decelerating fraction is 0.75.
        marker.animator.currentPlayTime = 600
        // Lat 10 + 0.75 * 2 = 11.5 and lng 20 + 0.75 * 4 = 23: both axes move by the same
        // fraction.
        assertEquals(LatLng(11.5, 23.0), marker.position)
        marker.animator.end()
        assertEquals(LatLng(12.0, 24.0), marker.position)

        val finished = marker.animator
        SmoothMarkerAnimator.animate(marker, LatLng(12.0, 24.0))
        // A target equal to the current position keeps the finished animator instead of starting a
        // new one.
        assertSame(finished, marker.animator)

        val durations = listOf(700L, 8_000L, 200_000L).map { wait ->
            ShadowLooper.idleMainLooper(wait, TimeUnit.MILLISECONDS)
            SmoothMarkerAnimator.animate(marker, LatLng(marker.position.latitude + 1, 24.0))
            marker.animator.duration
        }
        // 700 ms is raised to the 1.2 s floor; then the weighted average (8000 + 3 * 700) / 4;
        // then (200000 + 3 * 2525) / 4, held to the 32 s ceiling.
        assertEquals(1_200L, durations[0])
        // A range, since the measured interval can run a little past 8000 ms; 2600 matches (8300 +
        // 2100) / 4.
        assertTrue(durations[1].toString(), durations[1] in 2_525L..2_600L)
        assertEquals(32_000L, durations[2])
        try {
            // A null target must throw IllegalArgumentException; getting past this call fails the
            // test.
            SmoothMarkerAnimator.animate(marker, null)
            throw AssertionError("a null target was accepted")
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Test
    fun smoothMotionDurationFollowsTheSameBoundsPerDevice() {
        val durations = listOf(0L, 500L, 5_000L, 60_000L).map { wait ->
            ShadowLooper.idleMainLooper(wait, TimeUnit.MILLISECONDS)
            SmoothMotion.duration("device-a")
        }
        // 0 and 500 ms rise to the 1.2 s floor, 5 s comes back unchanged with no averaging, and 60
        // s is cut to the 32 s ceiling.
        assertEquals(listOf(1_200L, 1_200L, 5_000L, 32_000L), durations)
        // A device not seen before starts at the floor, unaffected by device-a's history.
        assertEquals(1_200L, SmoothMotion.duration("device-b"))
    }

    @Test
    fun resumeAfterThirtyMinutesInTheBackgroundRecreatesMainActivity() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val first = controller.get()
        controller.pause().stop()
        // 29 minutes in the background keeps the existing activity.
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES)
        controller.restart().start().resume()
        ShadowLooper.idleMainLooper()
        assertSame(first, controller.get())

        controller.pause().stop()
        // At 30 minutes the resumed activity is a new instance.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES)
        controller.restart().start().resume()
        ShadowLooper.idleMainLooper()
        assertNotSame(first, controller.get())
    }

    @Test
    fun whatsAppSupportOpensWhatsAppThenBusinessThenTheLink() {
        // Makes startActivity throw for any intent no installed activity resolves, so each start
        // below must match an installed filter.
        shadowOf(app).checkActivities(true)
        install("com.android.browser", "https")
        WhatsAppAction.INSTANCE.invoke()
        // With only a browser installed, the https link is the fallback.
        assertEquals("https", shadowOf(app).nextStartedActivity.data!!.scheme)

        install("com.whatsapp.w4b")
        WhatsAppSupport.open()
        // Business WhatsApp is chosen over the link once it is installed.
        assertEquals("com.whatsapp.w4b", shadowOf(app).nextStartedActivity.`package`)

        install("com.whatsapp")
        WhatsAppSupport.open()
        val intent = shadowOf(app).nextStartedActivity
        // With both apps present the consumer app wins, opened through its whatsapp scheme.
        assertEquals("com.whatsapp", intent.`package`)
        assertEquals("whatsapp", intent.data!!.scheme)
        // Each open started exactly one activity; no second intent is queued.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    private fun install(packageName: String, scheme: String = "whatsapp") {
        // Resolution depends only on the package name and the intent filter, so any activity class
        // name works.
        val component = ComponentName(packageName, "$packageName.View")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        // The VIEW action, DEFAULT category and data scheme are what an implicit VIEW intent needs
        // to resolve to this activity.
        shadowOf(app.packageManager).addIntentFilterForActivity(component,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
    }
}
