/*
 * Drives MainMapActivity under Robolectric against a TrackingServerStub that each test instance
 * starts and signs in to through the stored API hash. Each test opens the activity with open(),
 * which waits for the shared view model's first device list. It then acts through views, fragments
 * and that view model. It checks the stub's recorded requests, stored preferences, drawer and
 * bottom-sheet states and posted notifications. The main looper only advances when a test runs it,
 * so every animated or asynchronous step is followed by settle(), an idle or waitFor.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views

import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.FirebaseNotificationsService
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.DeviceInfoFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.DevicesFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.gprsCommands.GprsCommandsActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.client.lite.app.base.plantFcmToken
import com.client.lite.app.base.startApp
import com.client.lite.app.base.useServer
import com.client.lite.app.base.waitFor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.RemoteMessage
import kotlinx.android.synthetic.main.activity_main_map.bottom_navigation
import kotlinx.android.synthetic.main.activity_main_map.drawer
import kotlinx.android.synthetic.main.activity_main_map.fabMapType
import kotlinx.android.synthetic.main.activity_main_map.fabNavigationDrawer
import kotlinx.android.synthetic.main.activity_main_map.fabNotificationsDrawer
import kotlinx.android.synthetic.main.activity_main_map.flContainer
import kotlinx.android.synthetic.main.activity_main_map.tabLayout
import kotlinx.android.synthetic.main.activity_main_map.vpNavigation
import net.prirara.shpref.ShPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.TrackingServerStub
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainMapActivityTest {
    /**
     * Property initialisers run in order, so startApp resets process-wide state and creates the
     * providers before the stub starts and the init block points the app at it.
     */
    private val app = startApp()
    private val stub = TrackingServerStub.start(0)

    /**
     * Runs after both properties above and before the controller below is built, so the activity
     * is created with the stub's URL and the hash already stored.
     */
    init {
        // What a sign-in to the stand-in left stored.
        useServer(stub, "hash-ana-1f3c")
    }

    /**
     * JUnit makes a new instance for each test, so each test stops the stub that its own instance
     * started.
     */
    @After
    fun stopStub() = stub.stop()

    /**
     * Only built here; open() runs setup on it, and one test later recreates it.
     */
    private val controller = Robolectric.buildActivity(MainMapActivity::class.java)

    /**
     * setup() drives create, start and resume; the wait then holds for at most five seconds, until
     * the first device list from the stub reaches the shared view model.
     */
    private fun open(): MainMapActivity {
        val activity = controller.setup().get()
        waitFor { sharedViewModel(activity).devices.value!!.isNotEmpty() }
        return activity
    }

    /**
     * Activity-scoped, so this returns the same instance that the activity and its fragments
     * share.
     */
    private fun sharedViewModel(activity: MainMapActivity) =
        ViewModelProviders.of(activity)[MainFragmentsSharedViewModel::class.java]

    /** Lets drawers and sheets finish moving: frames pass and the screen is drawn. */
    private fun MainMapActivity.settle() {
        // 40 rounds of 20 ms advance the main looper by 800 ms in all, and drawing each round into
        // a 1×1 bitmap gives moving views the draw passes they need besides looper time.
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        repeat(40) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            window.decorView.draw(Canvas(bitmap))
        }
    }

    /**
     * One string per adapter item, taken from toString(); an empty adapter gives an empty list.
     */
    private fun ListView.rows(): List<String> = (0 until adapter.count).map { adapter.getItem(it).toString() }

    private fun MainMapActivity.list(containerId: Int): ListView {
        // Depth-first: returns the view itself if it is a ListView, else the first ListView found
        // among its children in order.
        fun find(view: View): ListView? = view as? ListView
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(findViewById(containerId))!!
    }

    private fun MainMapActivity.pickDevice(position: Int) {
        // Page 3 is Devices, since the tabs read Events, Device, Device events, Devices; false
        // skips the smooth scroll so that one idle is enough.
        vpNavigation.setCurrentItem(3, false)
        ShadowLooper.idleMainLooper()
        val devices = supportFragmentManager.fragments.first { it is DevicesFragment }.view as ListView
        // Pins the positions to the stub's order: 0 picks Truck 7 and 1 picks Van 8.
        assertEquals(listOf("Truck 7 · Online", "Van 8 · Offline"), devices.rows())
        shadowOf(devices).performItemClick(position)
        settle()
    }

    @Test
    fun opensWithFourTabsTheEventsDrawerFilledAndChecksTheFcmToken() {
        // Planted before open() so that the start finds this token and reports it for the
        // signed-in hash.
        app.plantFcmToken("fcm-token-3")
        val activity = open()
        waitFor { stub.fcmToken("hash-ana-1f3c") == "fcm-token-3" }
        assertEquals(listOf("Events", "Device", "Device events", "Devices"),
            (0 until activity.tabLayout.tabCount).map { activity.tabLayout.getTabAt(it)!!.text.toString() })
        // The events list fills asynchronously, so the test waits for its three rows before
        // reading them.
        waitFor { activity.list(R.id.flNotificationsContainer).adapter?.count == 3 }
        assertTrue(activity.list(R.id.flNotificationsContainer).rows()[0].startsWith("Overspeed · Truck 7"))

        // Recreated, as on rotation, the screen keeps one events panel.
        controller.recreate()
        // Fragments restored on recreate keep their container id, so a count of 1 shows that no
        // second events panel was added.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it.id == R.id.flNotificationsContainer })
    }

    @Test
    fun fabsToggleTheDrawersAndChooseTheMapType() {
        val activity = open()
        // Each click is followed by settle() because the drawer reports itself open or closed only
        // once it has finished moving.
        activity.fabNavigationDrawer.performClick()
        activity.settle()
        assertTrue(activity.drawer.isDrawerOpen(Gravity.START))
        activity.fabNavigationDrawer.performClick()
        activity.settle()
        assertFalse(activity.drawer.isDrawerOpen(Gravity.START))
        activity.fabNotificationsDrawer.performClick()
        activity.settle()
        assertTrue(activity.drawer.isDrawerOpen(Gravity.END))

        activity.fabMapType.performClick()
        ShadowLooper.idleMainLooper()
        // The latest dialog is the map-type chooser that the fab has just shown.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Picking the item at index 1 stores the string "2" under map_type_key and dismisses the
        // dialog.
        shadowOf(dialog.listView).performItemClick(1)
        assertEquals("2", ShPref.getString("map_type_key", ""))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aPickedDeviceShowsItsBarDetailsEventsAndCommands() {
        val activity = open()
        activity.pickDevice(0)
        assertEquals(View.VISIBLE, activity.bottom_navigation.visibility)

        // Setting selectedItemId fires the item listener as a tap would; here that expands the
        // bottom sheet with the details text.
        activity.bottom_navigation.selectedItemId = R.id.deviceInfoFragment
        activity.settle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(activity.flContainer).state)
        val details = (activity.flContainer.getChildAt(0) as TextView).text.toString()
        // The message argument shows the whole details text if the prefix check fails.
        assertTrue(details, details.startsWith("Truck 7\nStatus: Online"))

        activity.bottom_navigation.selectedItemId = R.id.deviceEventsFragment
        activity.settle()
        // The device's events arrive asynchronously; Truck 7 is expected to have two.
        waitFor { (activity.flContainer.getChildAt(0) as? ListView)?.adapter?.count == 2 }

        // This item starts GprsCommandsActivity instead of showing a fragment; nextStartedActivity
        // takes that recorded intent.
        activity.bottom_navigation.selectedItemId = R.id.deviceSendCommandFragment
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GprsCommandsActivity::class.java.name, intent.component!!.className)
        // Built from the same intent, so the commands screen gets whatever extras the main screen
        // put in it.
        val commands = Robolectric.buildActivity(GprsCommandsActivity::class.java, intent).setup().get()
        val list = commands.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        waitFor { list.adapter?.count == 3 }
        shadowOf(list).performItemClick(0)
        waitFor { ShadowToast.getTextOfLatestToast() == "Command sent." }
        // Row 0 sends exactly one command, which the stub records with type engineStop.
        assertEquals("engineStop", stub.sentCommands().single()["type"].asString)

        // With another hash stored, the next request fails with a not-found error for device 7,
        // and the count staying at 1 shows that the stub recorded no second command.
        ShPref.put("user_hash_key_api", "hash-ben-77a0")
        shadowOf(list).performItemClick(2)
        waitFor { ShadowToast.getTextOfLatestToast() == "Device 7 not found." }
        assertEquals(1, stub.sentCommands().size)
    }

    @Test
    fun anEventClosesTheEventsDrawerAndAShowDevicesRequestMovesThePagerOnce() {
        val activity = open()
        activity.fabNotificationsDrawer.performClick()
        activity.settle()
        val events = activity.list(R.id.flNotificationsContainer)
        waitFor { events.adapter?.count == 3 }
        // Tapping row 1 selects the Ignition off event in the shared view model and closes the end
        // drawer.
        shadowOf(events).performItemClick(1)
        activity.settle()
        assertEquals("Ignition off", sharedViewModel(activity).selectedEvent.value!!.name)
        assertFalse(activity.drawer.isDrawerOpen(Gravity.END))

        // The Device page, with no device picked yet, asks for the devices page when tapped.
        activity.vpNavigation.setCurrentItem(1, false)
        ShadowLooper.idleMainLooper()
        val devicePage = activity.supportFragmentManager.fragments.first { it is DeviceInfoFragment }.view as TextView
        assertEquals("No device selected", devicePage.text.toString())
        // The tap raises shouldNavigateToDevices; the activity moves the pager to page 3 and
        // resets the flag to false.
        devicePage.performClick()
        activity.settle()
        assertEquals(3, activity.vpNavigation.currentItem)
        assertFalse(sharedViewModel(activity).shouldNavigateToDevices.value!!)
        // A manual move to page 0 sticks, because the reset flag does not pull the pager back to
        // Devices.
        activity.vpNavigation.currentItem = 0
        ShadowLooper.idleMainLooper()
        assertEquals(0, activity.vpNavigation.currentItem)
    }

    @Test
    fun backUndoesOneLayerAtATime() {
        val activity = open()
        activity.pickDevice(0)
        // The details sheet is expanded and both drawers are opened, and one settle() lets all
        // three finish moving.
        activity.bottom_navigation.selectedItemId = R.id.deviceInfoFragment
        activity.fabNotificationsDrawer.performClick()
        activity.fabNavigationDrawer.performClick()
        activity.settle()

        // Each press undoes the newest layer: start drawer, end drawer, expanded sheet, picked
        // device. Only the fifth press finishes the activity.
        activity.onBackPressed(); activity.settle()
        assertFalse(activity.drawer.isDrawerOpen(Gravity.START))
        assertTrue(activity.drawer.isDrawerOpen(Gravity.END))
        activity.onBackPressed(); activity.settle()
        assertFalse(activity.drawer.isDrawerOpen(Gravity.END))
        val sheet = BottomSheetBehavior.from(activity.flContainer)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        activity.onBackPressed(); activity.settle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
        assertEquals(View.VISIBLE, activity.bottom_navigation.visibility)
        activity.onBackPressed(); activity.settle()
        assertEquals(View.INVISIBLE, activity.bottom_navigation.visibility)
        assertNull(sharedViewModel(activity).observeSelectedDevice().value)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theDevicesUpdaterPollsOnlyWhileResumed() {
        open()
        // A baseline taken after open(), so the checks below compare against it rather than an
        // exact count.
        val first = stub.devicesRequests()
        // Advancing the looper by one update interval yields exactly one more devices request.
        ShadowLooper.idleMainLooper(MainFragmentsSharedViewModel.UPDATE_INTERVAL_MS, TimeUnit.MILLISECONDS)
        waitFor { stub.devicesRequests() == first + 1 }
        // While paused, three intervals of looper time plus a 200 ms sleep for background sends
        // must leave the count unchanged.
        controller.pause()
        ShadowLooper.idleMainLooper(3 * MainFragmentsSharedViewModel.UPDATE_INTERVAL_MS, TimeUnit.MILLISECONDS)
        Thread.sleep(200)
        assertEquals(first + 1, stub.devicesRequests())
    }

    @Test
    fun thePushServiceShowsNotificationsAndSendsNewTokens() {
        val service = Robolectric.buildService(FirebaseNotificationsService::class.java).create().get()
        val manager = app.getSystemService(NotificationManager::class.java)
        // A data-only message posts no notification.
        service.onMessageReceived(RemoteMessage.Builder("server@fcm.example").addData("title", "data only").build())
        assertTrue(shadowOf(manager).allNotifications.isEmpty())

        // A bundle with notification title and body keys posts one notification, and tapping it
        // opens MainMapActivity.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Overspeed")
            putString("gcm.n.body", "Truck 7 at 112 km/h")
        }))
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Overspeed", posted.extras.getString("android.title"))
        assertEquals(MainMapActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)

        // A new token is stored locally and sent under the hash that the init block stored.
        service.onNewToken("token-7")
        waitFor { ShPref.getString("fcm_token_key", "") == "token-7" }
        assertEquals("token-7", stub.fcmToken("hash-ana-1f3c"))
    }
}
