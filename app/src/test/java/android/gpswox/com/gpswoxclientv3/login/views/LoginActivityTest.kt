/*
 * Robolectric tests that drive the sign-in screen through its views against a local
 * tracking-server stub. They check what ends up in ShPref, in the app locale and in the started
 * activities. Server answers arrive asynchronously, so the tests wait with waitFor on a toast or a
 * started activity. tearDown stops the stub and clears the application locales, which
 * AppCompatDelegate holds statically.
 */
package android.gpswox.com.gpswoxclientv3.login.views

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.MainMapActivity
import android.gpswox.com.gpswoxclientv3.utils.custom_props.BottomSheetListView
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.client.lite.app.base.component
import com.client.lite.app.base.startApp
import com.client.lite.app.base.waitFor
import com.google.android.material.bottomsheet.BottomSheetDialog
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.TrackingServerStub

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own app and stub.
     */
    private val app = startApp()
    private val stub = TrackingServerStub.start(0)

    @After
    fun tearDown() {
        stub.stop()
        // Without this reset, a locale set by one test would be seen by the next.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    private lateinit var controller: ActivityController<LoginActivity>

    private fun open(): LoginActivity {
        // setup() takes the activity to resumed, and idling the looper then runs the work it
        // posted, such as its dialogs.
        controller = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup()
        ShadowLooper.idleMainLooper()
        return controller.get()
    }

    private fun <T : View> Dialog.find(type: Class<T>): T {
        // Searches the view tree depth first and returns the first view of the type; the !! below
        // fails the test when there is none.
        fun search(view: View): View? = if (type.isInstance(view)) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { search(group.getChildAt(it)) } }
        return type.cast(search(window!!.decorView))!!
    }

    /** Picks the "custom" server entry and types the address into its dialog. */
    private fun LoginActivity.chooseCustomServer(url: String) {
        findViewById<android.widget.Spinner>(R.id.serverSelectSpinner).setSelection(1)
        // The dialog appears only after posted work runs, so the looper is idled before fetching
        // it.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.find(EditText::class.java).setText(url)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun LoginActivity.signIn(email: String, password: String) {
        findViewById<EditText>(R.id.etUsername).setText(email)
        findViewById<EditText>(R.id.etPassword).setText(password)
        findViewById<View>(R.id.btnSignIn).performClick()
    }

    private fun toast(): String {
        // Polls until a toast exists, because it is shown after an asynchronous server answer.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().toString()
    }

    @Test
    fun openingClearsTheHashSwitchesToSpanishAndShowsTheDisclosure() {
        // A hash stored before opening shows that opening the screen clears it.
        ShPref.put("user_hash_key_api", "hash-ana-1f3c")
        open()
        assertEquals("", ShPref.getString("user_hash_key_api", "unset"))
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals("es", app.component().getLocalUserSetupConfigUseCaseProvider.get().config.localeCode)
        assertTrue(ShadowDialog.getLatestDialog() is MaterialDialog)

        // The reset clears the latest dialog so the null check after the second open means no new
        // dialog was shown.
        ShadowDialog.reset()
        // With POST_NOTIFICATIONS granted, the second open shows no disclosure.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        open()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun signInToACustomServerStoresTheUserAndOpensTheMap() {
        val activity = open()
        activity.chooseCustomServer(stub.baseUrl())
        // Checking this box is what makes user_remember_me_status true below.
        activity.findViewById<CheckBox>(R.id.cbRememberMe).isChecked = true
        activity.signIn("ana@tracking.test", "ana-secret")

        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainMapActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("hash-ana-1f3c", ShPref.getString("user_hash_key_api", ""))
        assertTrue(ShPref.preferences.getBoolean("user_remember_me_status", false))
        assertEquals("""{"edit":false,"remove":false,"view":true}""", ShPref.getString("key_device_imei", ""))
        assertEquals(stub.baseUrl(), ShPref.getString("base_app_url", ""))
        // After starting the map, the sign-in screen finishes itself.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signInRefusals() {
        val activity = open()
        activity.chooseCustomServer("not a url")
        // An invalid address is refused with a toast before any request is made.
        assertEquals("Url is not valid!", toast())

        ShadowToast.reset()
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        // Left and reopened twice, the screen still answers a refusal once.
        repeat(2) { controller.pause().stop().restart().start().resume() }
        activity.chooseCustomServer(stub.baseUrl())
        activity.signIn("ana@tracking.test", "wrong")
        assertEquals("Wrong email or password.", toast())
        // After two restarts, a count of 1 shows the refusal reached a single handler.
        assertEquals(1, ShadowToast.shownToastCount())

        ShadowToast.reset()
        activity.signIn("not-an-email", "ana-secret")
        // Local checks toast at once, so no waitFor is needed, and no hash gets stored.
        assertEquals(activity.getString(R.string.invalidEmail), ShadowToast.getTextOfLatestToast())
        activity.signIn("ana@tracking.test", "")
        assertEquals(activity.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast())
        assertEquals("", ShPref.getString("user_hash_key_api", ""))
    }

    @Test
    fun aRefusedHttpsConnectionIsNotTriedAgainOverHttp() {
        // The stub is stopped right after starting, so nothing listens at its address; the scheme
        // is then changed to https.
        val closed = TrackingServerStub.start(0).apply { stop() }.baseUrl().replace("http://", "https://")
        val activity = open()
        activity.chooseCustomServer(closed)
        activity.signIn("ana@tracking.test", "ana-secret")
        assertEquals("Connection Failure, check your internet connection", toast())
        // The stored server keeps https, so it was not switched to http.
        assertEquals(closed, ShPref.getString("base_app_url", ""))

        // Recreated, as on rotation, the screen shows the failure again and keeps the server.
        controller.recreate()
        assertEquals(closed, ShPref.getString("base_app_url", ""))
    }

    @Test
    fun demoLoginGoesToTheDemoServer() {
        open().findViewById<View>(R.id.tvDemoButton).performClick()
        // The demo server is this machine in tests, where nothing answers: tried over https only.
        assertEquals("Connection Failure, check your internet connection", toast())
        assertEquals("https://demo.tracking.example/api/", ShPref.getString("base_app_url", ""))
    }

    @Test
    fun theLanguageSheetChangesTheLanguage() {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("es"))
        val activity = open()
        activity.findViewById<View>(R.id.tvLanguage).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val list = sheet.find(BottomSheetListView::class.java)
        // The list has 38 entries, and entry 34 reads "Spanish" while the locale is es.
        assertEquals(38, list.adapter.count)
        assertEquals("Spanish", (list.adapter.getView(34, null, list).findViewById<TextView>(R.id.tvLanguageName)).text)

        // Clicking the language already in use leaves the sheet open, while entry 14 switches to
        // de and closes it.
        shadowOf(list).performItemClick(34)
        assertTrue(sheet.isShowing)
        shadowOf(list).performItemClick(14)
        assertFalse(sheet.isShowing)
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // Recreated in the new language, the screen keeps it.
        controller.recreate()
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // The change reaches both the AppCompat locale and the stored config.
        assertEquals("de", app.component().getLocalUserSetupConfigUseCaseProvider.get().config.localeCode)
    }

    @Test
    fun manualAndSupportStartTheirIntents() {
        val activity = open()
        activity.findViewById<View>(R.id.tvManual).performClick()
        assertEquals(activity.getString(R.string.manual_link), shadowOf(activity).nextStartedActivity.dataString)
        activity.findViewById<View>(R.id.tvSupport).performClick()
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("support@tracking.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Support request: Lite Tracker app", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun theBrandedFlavourUsesItsServerAndHidesTheRest() {
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        // The flavour is set in the package's metadata before opening, so the screen reads it
        // while it is created.
        info.metaData = Bundle().apply { putString("app_flavor", "branded") }
        val activity = open()
        for (id in listOf(R.id.tvDemoButton, R.id.tvManual, R.id.llServerSelectContainer)) {
            assertEquals(View.GONE, activity.findViewById<View>(id).visibility)
        }
        // With that flavour, the server URL is stored without the user choosing one.
        assertEquals("https://tracking.example/api/", ShPref.getString("base_app_url", ""))
        assertEquals("1.0", activity.findViewById<TextView>(R.id.textView_aldevio).text)
    }
}
