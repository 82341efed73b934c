/*
 * A login screen that picks a backend address, signs the user in through LoginViewModel and stores
 * what the server returns before handing off to MainMapActivity. onCreate clears the stored API
 * hash, asks about notifications, then either fixes the server to a built-in address (branded
 * flavor) or fills a server spinner. It also applies a default language and wires observers. Every
 * chosen address goes through getWithRightPrefix, which saves it under "base_app_url" and rebuilds
 * Retrofit, so networking calls made after that use the new host. Login results arrive on
 * userInfo. A -99 result may cause one retry, and a status of 1 with a non-empty hash saves the
 * session and leaves this screen.
 */
package android.gpswox.com.gpswoxclientv3.login.views

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.gpswox.com.gpswoxclientv3.R
import com.alrorex.app_branded.App as MainApplication
import android.gpswox.com.gpswoxclientv3.login.viewModels.LoginViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.MainMapActivity
import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse
import com.aldevio.client.core.models.user.Permissions
import android.gpswox.com.gpswoxclientv3.utils.adapters.LanguageSelectAdapter
import android.gpswox.com.gpswoxclientv3.utils.custom_props.BottomSheetListView
import android.gpswox.com.gpswoxclientv3.utils.custom_props.SameSelectionSpinner
import android.gpswox.com.gpswoxclientv3.utils.getAppVersion
import android.gpswox.com.gpswoxclientv3.utils.helpers.DialogsHelper
import android.gpswox.com.gpswoxclientv3.utils.helpers.InputDialogListener
import android.gpswox.com.gpswoxclientv3.utils.helpers.IntentHelper
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingHelper
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import net.prirara.shpref.ShPref
import java.util.Locale

class LoginActivity : AppCompatActivity() {

    /**
     * Created on first use through ViewModelProviders, so the same LoginViewModel instance
     * outlives configuration changes and keeps the typed email and password.
     */
    private val mViewModel by lazy { ViewModelProviders.of(this)[LoginViewModel::class.java] }
    /**
     * Set in both onCreate branches before any click handler reads it. Holds a raw spinner or
     * custom value until onSignInClick normalises it.
     */
    private lateinit var selectedServer: String
    /**
     * Never reset, so each instance of this screen allows at most one fallback retry after a -99
     * result.
     */
    private var connectionAttempts = 0
    private var appFlavor: String? = null
    lateinit var appLanguagesList: List<AppLanguage>
    lateinit var displayedServersList: List<String>
    lateinit var actualServerList: List<String>
    lateinit var urlPrefix: String
    /**
     * Registered as a field because registerForActivityResult must be called before the activity
     * reaches STARTED. The result is only logged.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted)
                Log.i(TAG, "onCreate: NOTIFICATION PERMISSION GRANTED")
            else
                Log.w(TAG, "NOTIFICATION PERMISSION NOT GRANTED")
        }

    companion object {
        val TAG: String = LoginActivity::class.java.simpleName
        val mInstance = MainApplication().mMainApplicationInstance()
        var httpsEnabled = false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Clears the stored API hash on every creation, so a session is only stored again by
        // loginUserToMainContent after a successful login.
        ShPref.put("user_hash_key_api", "")
        //SET ENDPOINTS:
        NetworkingManager.invoke()
        // Notification permission disclosure
        displayNotificationProminentDisclosure()
        appFlavor = mViewModel.getAppFlavor()

        // Reads the https_on string resource, so HTTPS use is fixed at build time: "on" or "1"
        // enable it, and any other value disables it.
        httpsEnabled = getString(R.string.https_on) == "on" || getString(R.string.https_on) == "1"
        appLanguagesList = mViewModel.getSimpleCountryList()

        // Only the "branded" flavor hides server choice. Every other flavor value, including null,
        // gets the spinner.
        if (appFlavor == "branded") {
            changeConstrainSet()
            disableButtonsAndServerSelect()
        } else {
            enableServerSelect()
        }
        // A recreated screen keeps the language the user picked.
        if (savedInstanceState == null) changeLanguageToSpanish()
        // Observers are attached last, after selectedServer and urlPrefix exist in both branches,
        // since the login callback reads selectedServer.
        observeUserLoginResponse()
        setViewObservers()
    }

    private fun changeLanguageToSpanish() {
        // Applies the list entry at index 34, so the list from getSimpleCountryList must hold at
        // least 35 entries or this throws IndexOutOfBoundsException.
        mInstance.onLanguageChanged(appLanguagesList[34])
        val newLanguageCode = appLanguagesList[34].languageCode
        Log.i(TAG, "New language code: $newLanguageCode")
        val appLocale: LocaleListCompat =
            LocaleListCompat.forLanguageTags(newLanguageCode)
        // Setting application locales through AppCompatDelegate can recreate the activity.
        // savedInstanceState is then non-null, so this default is not reapplied.
        AppCompatDelegate.setApplicationLocales(appLocale)
    }

    private fun changeConstrainSet() {
        val button: Button = findViewById(R.id.btnSignIn)
        // Re-anchors the sign-in button under the button container and centres it horizontally
        // between the container's start and end. It must be reassigned to the button for the
        // change to take effect.
        val layoutParams: ConstraintLayout.LayoutParams = button.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToBottom = R.id.linearLayout_buttons_container
        layoutParams.startToStart = R.id.linearLayout_buttons_container
        layoutParams.endToEnd = R.id.linearLayout_buttons_container
        button.layoutParams = layoutParams
    }

    private fun displayNotificationProminentDisclosure() {
        // The dialog appears only while POST_NOTIFICATIONS is not granted. Declining does nothing,
        // so the disclosure shows again on the next creation.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            Log.i(TAG,"displayNotificationProminentDisclosure: PERMISSION NOT GRANTED")
            MaterialDialog(this).show {
                title(R.string.notifications)
                message(R.string.notification_prominent_text)
                icon(R.drawable.ic_notifications_primary)
                positiveButton {
                    checkNotificationPermissionStatus()
                }
                negativeButton {

                }
            }
        } else {
            Log.i(TAG,"displayNotificationProminentDisclosure: PERMISSION GRANTED")
        }
    }

    private fun checkNotificationPermissionStatus() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG,"checkNotificationPermissionStatus: PERMISSION GRANTED")
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            Log.w(TAG, "checkNotificationPermissionStatus: shouldShowRequestPermissionRationale")
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // Directly ask for the permission
            Log.i(TAG,"checkNotificationPermissionStatus: requestPermissionLauncher")

            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onStart() {
        super.onStart()

        val serverSelectSpinner = findViewById<SameSelectionSpinner>(R.id.serverSelectSpinner)
        // A new listener replaces the old one on each onStart. It reads actualServerList, which
        // only enableServerSelect fills.
        serverSelectSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapter: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // An entry equal to "custom", in any letter case, opens the input dialog instead
                // of choosing a server. selectedServer is then set only if the user enters a valid
                // URL.
                if (actualServerList[i].lowercase(Locale.getDefault()) == "custom") {
                    showCustomServerDialog()
                } else {
                    setIfServerNotSelected(actualServerList[i])
                    selectedServer = actualServerList[i]
                }
            }

            override fun onNothingSelected(adapter: AdapterView<*>?) {
            }
        }
    }

    /**
     * Stores the given value under "language_key_pref" only while no "base_app_url" has been saved
     * yet. Once a server has been saved, this is a no-op.
     */
    private fun setIfServerNotSelected(language: String) {
        //SET LANGUAGE
        if (ShPref.getString("base_app_url", "") == "") {
            ShPref.put("language_key_pref", language)
        }
    }

    fun onLanguageClick(v: View) {
        openLanguageSelectBottomDialog()
    }

    fun onManualClick(v: View) {
        IntentHelper().testLink(this, getString(R.string.manual_link))
    }

    fun onDemoClick(v: View) {
        // Normalising the demo address also saves it and rebuilds Retrofit before connectUser
        // runs. The demo login does not set the view model's email or password.
        selectedServer = getWithRightPrefix("https://demo.tracking.example/")
        mViewModel.connectUser("demo@tracking.example", "<demo-password>")
    }

    fun onSupportClick(v: View) {
        val supportIntent = IntentHelper()
        supportIntent.openEmailIntent(
            this, getString(R.string.getSupport), getString(
                R.string.support_prefix_text
            ) + getString(R.string.app_name) + " app",
            arrayOf(getString(R.string.support_email))
        )
    }

    fun onSignInClick(v: View) {
        // Normalisation runs before validation, so even a rejected form saves the address and
        // rebuilds Retrofit.
        selectedServer = getWithRightPrefix(selectedServer)
        if (fieldsValidationStatus()) {
            val email = findViewById<EditText>(R.id.etUsername).text.toString().trim()
            // The password is not trimmed, unlike the email, so surrounding spaces are sent as
            // typed.
            val password = findViewById<EditText>(R.id.etPassword).text.toString()
            mViewModel.setUserEmail(email)
            mViewModel.setUserPassword(password)
            mViewModel.connectUser(email, password)
        }
    }

    private fun fieldsValidationStatus(): Boolean {
        // The email is checked first, so at most one toast appears: the email message, or else the
        // password message. An empty password fails only if the email passed.
        if (isValidEmail(findViewById<EditText>(R.id.etUsername).text.trim().toString())) {
            if (findViewById<EditText>(R.id.etPassword).length() > 0) {
                return true
            } else notifyUserAboutIssue(getString(R.string.invalid_password))
        } else notifyUserAboutIssue(getString(R.string.invalidEmail))
        return false
    }

    private fun setViewObservers() {
        // Refills the fields from the view model after recreation, such as a locale change. Empty
        // values are skipped so existing text is not wiped.
        mViewModel.userEmail.observe(this) { s: String ->
            if (s.isNotEmpty())
                findViewById<EditText>(R.id.etUsername).setText(s)
        }
        mViewModel.userPassword.observe(this) { s: String ->
            if (s.isNotEmpty())
                findViewById<EditText>(R.id.etPassword).setText(s)
        }
    }

    private fun observeUserLoginResponse() {
        mViewModel.userInfo.observe(this) { loginResponse: LoginResponse ->
            if (loginResponse.status == 1) {
                // A status of 1 with an empty hash is treated as an API-key failure: status is
                // rewritten to -401 so notifyUserAboutConnectionProblem picks the matching text.
                if (loginResponse.user_api_hash != "") {
                    loginUserToMainContent(loginResponse.user_api_hash)
                    // finish() inside openMainMapActivity does not end this method, so the
                    // permissions are still written after the main screen is requested.
                    savePermissions(loginResponse.permissions)
                } else {
                    loginResponse.status = -401
                    notifyUserAboutConnectionProblem(loginResponse)
                }
            } else if (loginResponse.status == -99) {
                // Only a server already on plain http is tried again; https is never dropped.
                if (connectionAttempts == 0 && selectedServer.startsWith("http://")) {
                    // changePrefixToHttp also saves the address and rebuilds Retrofit before the
                    // retry. The retry reads the credentials stored by onSignInClick.
                    selectedServer = changePrefixToHttp(selectedServer)
                    mViewModel.connectUser(
                        mViewModel.userEmail.value!!,
                        mViewModel.userPassword.value!!
                    )
                    // Incremented after the retry is issued. A second -99 result then takes the
                    // else branch and shows the connection message.
                    connectionAttempts++
                } else {
                    notifyUserAboutConnectionProblem(loginResponse)
                }
            } else {
                val message = loginResponse.message.toString()
                Toast.makeText(this@LoginActivity, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun savePermissions(permissions: Permissions) {
        // Each permission field is serialised to JSON with Gson and stored under its own key.
        ShPref.put("key_device_name", Gson().toJson(permissions.devices))
        ShPref.put("key_device_imei", Gson().toJson(permissions.deviceImei))
        ShPref.put(
            "key_device_expiration_date",
            Gson().toJson(permissions.deviceExpirationDate)
        )

        ShPref.put(
            "key_checklist_template",
            Gson().toJson(permissions.checklistTemplate)
        )
        ShPref.put(
            "key_checklist_qr_code",
            Gson().toJson(permissions.checklistQrCode)
        )
    }

    private fun loginUserToMainContent(apiKey: String) {
        ShPref.put("user_hash_key_api", apiKey)
        // Saved alongside the API hash so the remember-me choice is available once this screen is
        // gone.
        ShPref.put("user_remember_me_status", findViewById<CheckBox>(R.id.cbRememberMe).isChecked)
        openMainMapActivity()
    }

    private fun openMainMapActivity() {
        val openMainActivity = Intent(this@LoginActivity, MainMapActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the map cannot
        // return to this screen.
        openMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        openMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(openMainActivity)
        this@LoginActivity.finish()
    }

    private fun saveAndRecreateServer(selectedServerFinal: String) {
        ShPref.put("base_app_url", selectedServerFinal)
        // Saving must come before createRetrofit so the rebuilt client can use the new base URL.
        NetworkingManager.createRetrofit()
    }

    private fun notifyUserAboutConnectionProblem(loginResponse: LoginResponse?) {
        val message: String
        // Maps status codes to fixed English text: null gives "Connection Failure", -99 adds the
        // internet hint, -401 gives the API-key text, and anything else gives "Failure".
        message = if (loginResponse == null) {
            "Connection Failure"
        } else if (loginResponse.status == -99) {
            "Connection Failure, check your internet connection"
        } else if (loginResponse.status == -401) {
            "Error while getting API KEY"
        } else {
            "Failure"
        }
        Toast.makeText(this@LoginActivity, message, Toast.LENGTH_SHORT).show()
    }

    private fun notifyUserAboutIssue(problemString: String) {
        Toast.makeText(this@LoginActivity, problemString, Toast.LENGTH_LONG).show()
    }

    private fun changePrefixToHttp(selectedServer: String): String {
        var selectedServer = selectedServer
        if (selectedServer.contains("https")) {
            selectedServer = selectedServer.replace("https", "http")
        }
        saveAndRecreateServer(selectedServer)
        return selectedServer
    }

    private fun getWithRightPrefix(selectedServer: String): String {
        var selectedServer = selectedServer
        // Only addresses without an http or https scheme get urlPrefix, so urlPrefix must be
        // initialised before the first call. A user-typed scheme is kept.
        selectedServer = if (selectedServer.startsWith("http://") || selectedServer.startsWith("https://")) {
            selectedServer
        } else {
            urlPrefix + selectedServer
        }
        //FORMAT URL
        if (!selectedServer.endsWith("/")) selectedServer += "/"
        if (!selectedServer.contains("/api/")) selectedServer += "api/"
        saveAndRecreateServer(selectedServer)
        return selectedServer
    }

    private fun getWithRightPrefixDebugVariant(selectedServer: String): String {
        var selectedServer = selectedServer
        selectedServer = if (selectedServer.startsWith("http://") || selectedServer.startsWith("https://")) {
            selectedServer
        } else {
            urlPrefix + selectedServer
        }
        //FORMAT URL
        if (!selectedServer.endsWith("/")) selectedServer += "/"

        if (!selectedServer.contains("/api/")) selectedServer += "api/"
        saveAndRecreateServer(selectedServer)
        return selectedServer
    }

    private fun enableServerSelect() {
        displayedServersList = mViewModel.getDisplayedServerList()
        actualServerList = mViewModel.getActualServerList()
        urlPrefix = NetworkingHelper.getCorrectUrlPrefix(httpsEnabled)
        val serverListAdapter = ArrayAdapter(this, R.layout.spinner_item, displayedServersList)
        findViewById<SameSelectionSpinner>(R.id.serverSelectSpinner).adapter = serverListAdapter
        // Starts with the first actual entry, which is still raw. onSignInClick adds the prefix
        // and "api/" later.
        selectedServer = actualServerList[0]
        displayAppVersion()
    }

    private fun disableButtonsAndServerSelect() {
        urlPrefix = NetworkingHelper.getCorrectUrlPrefix(httpsEnabled)
        // The built-in address from the ip resource is normalised, saved and used at once. The
        // previous line must run first so urlPrefix is set.
        selectedServer = getWithRightPrefix(getString(R.string.ip))
        findViewById<TextView>(R.id.tvDemoButton).visibility = View.GONE
        findViewById<TextView>(R.id.tvManual).visibility = View.GONE
        findViewById<TextView>(R.id.tvDemoButton).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llServerSelectContainer).visibility = View.GONE
        findViewById<TextView>(R.id.textView_powered_by).visibility = View.GONE
        findViewById<TextView>(R.id.textView_aldevio).visibility = View.GONE
        // Runs after the hiding above and makes both version views visible again, so branded
        // builds still show the version.
        displayAppVersion()
    }

    private fun displayAppVersion(){
        val appVersion = getAppVersion(this)
        // Shows an empty string when getAppVersion returns null.
        val version = appVersion?.versionNumber ?: ""
        findViewById<TextView>(R.id.textView_aldevio).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textView_powered_by).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textView_powered_by).text = "V:"
        findViewById<TextView>(R.id.textView_aldevio).text = version.toString()
    }

    private fun openLanguageSelectBottomDialog(){
        val bottomSheetDialog = BottomSheetDialog(this)
        val langView = layoutInflater.inflate(R.layout.dialog_languages_select, null)

        val languageSelectAdapter = LanguageSelectAdapter(layoutInflater, appLanguagesList)
        langView.findViewById<BottomSheetListView>(R.id.lvLanguage).adapter = languageSelectAdapter

        bottomSheetDialog.setContentView(langView)
        langView.findViewById<BottomSheetListView>(R.id.lvLanguage).onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position: Int, _ ->
                if (!appLanguagesList[position].isSelected) {
                    updateLocale(position, bottomSheetDialog)
                }
            }
        bottomSheetDialog.show()
    }
    private fun updateLocale(languagePosition: Int, bottomSheetDialog: BottomSheetDialog) {

        // Notifies the application object first, then applies the locale. The sheet is dismissed
        // last.
        mInstance.onLanguageChanged(appLanguagesList[languagePosition])
        val newLanguageCode = appLanguagesList[languagePosition].languageCode
        Log.i(TAG, "New language code: $newLanguageCode")
        val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(newLanguageCode)
        AppCompatDelegate.setApplicationLocales(appLocale)
        bottomSheetDialog.dismiss()
    }

    private fun showCustomServerDialog(){
        DialogsHelper.showInputDialog(
            this,
            getString(R.string.custom),
            getString(R.string.inputCustom),
            getString(R.string.continuestr),
            getString(R.string.cancel),
            selectedServer, object : InputDialogListener {
                override fun onPositiveButtonClick(dialog: Dialog, inputText: String) {
                    // An invalid URL only shows a toast and leaves the dialog open. A valid one is
                    // stored as typed and normalised when sign-in runs.
                    if (inputText.isUrlValid()) {
                        selectedServer = inputText
                        dialog.dismiss()
                    } else
                        Toast.makeText(
                            this@LoginActivity,
                            "Url is not valid!", Toast.LENGTH_SHORT
                        ).show()
                }

                override fun onNegativeButtonClick(dialog: Dialog) {

                }
            }
        )

    }
}
