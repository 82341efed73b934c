/*
 * Backs the sign-in screen by keeping the typed email and password, listing the offered languages
 * and servers from resources, and handing sign-in to a RemoteLoginActivityData. That object is
 * built with this model's own LoginScreenRepository, and userInfo is that repository's LiveData,
 * so whatever is set there reaches the screen. The language, server and flavour lookups read the
 * application's resources and manifest on each call and keep no state.
 */
package android.gpswox.com.gpswoxclientv3.login.viewModels

import android.app.Application
import android.content.pm.PackageManager
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.login.repository.LoginScreenRepository
import android.gpswox.com.gpswoxclientv3.login.repository.remote.RemoteLoginActivityData
import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.aldevio.client.core.app.AppSupportedLanguage

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = LoginScreenRepository()
    private val remoteData = RemoteLoginActivityData(application, repository)
    /**
     * Both start as empty strings, so userEmail and userPassword never hold null before the first
     * edit.
     */
    private val email = MutableLiveData("")
    private val password = MutableLiveData("")

    val userEmail: LiveData<String> = email
    val userPassword: LiveData<String> = password
    val userInfo: LiveData<LoginResponse> = repository.userInfo

    /**
     * The build's flavour, from the manifest's "app_flavor" setting: "branded" for an app tied to
     * one server.
     */
    fun getAppFlavor(): String {
        // With no meta-data block or no app_flavor entry, the elvis falls back to "standard".
        val app = getApplication<Application>()
        return app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("app_flavor") ?: "standard"
    }

    /**
     * The languages the app offers, in the order of their English names, the one in use selected.
     */
    fun getSimpleCountryList(): List<AppLanguage> {
        // This is the first application locale's language code, such as "de" for de-AT. It is null
        // when no app locale is set, and then no language is marked selected.
        val current = AppCompatDelegate.getApplicationLocales()[0]?.language
        // Each Triple is destructured as code, name resource, flag resource, but
        // AppSupportedLanguage takes them as name, code, flag, so the two orders must not be mixed
        // up. A language counts as selected only when its code equals current exactly.
        return LANGUAGES.map { (code, name, flag) ->
            AppLanguage(AppSupportedLanguage(name, code, flag), code == current)
        }
    }

    /**
     * These are the titles shown in the server picker. Entry i pairs with entry i of
     * getActualServerList, so both arrays need the same length and order.
     */
    fun getDisplayedServerList(): List<String> =
        getApplication<Application>().resources.getStringArray(R.array.server_titles).toList()

    /** The servers' addresses, in the displayed order; "custom" asks for one. */
    fun getActualServerList(): List<String> =
        getApplication<Application>().resources.getStringArray(R.array.server_urls).toList()

    fun connectUser(email: String, password: String) {
        // The outcome is not returned here; remoteData holds the repository whose data userInfo
        // exposes.
        remoteData.connectUser(email, password)
    }

    fun setUserEmail(value: String) {
        // This assigns value directly, so it must be called on the main thread, unlike the
        // repository's postValue.
        email.value = value
    }

    fun setUserPassword(value: String) {
        password.value = value
    }

    private companion object {
        /**
         * getSimpleCountryList compares each code here with the locale's language, and the string
         * and drawable ids become each language row's name and flag.
         */
        val LANGUAGES = listOf(
            Triple("sq", R.string.language_albanian, R.drawable.flag_sq),
            Triple("ar", R.string.language_arabic, R.drawable.flag_ar),
            Triple("az", R.string.language_azerbaijani, R.drawable.flag_az),
            Triple("bg", R.string.language_bulgarian, R.drawable.flag_bg),
            Triple("zh", R.string.language_chinese, R.drawable.flag_zh),
            Triple("hr", R.string.language_croatian, R.drawable.flag_hr),
            Triple("cs", R.string.language_czech, R.drawable.flag_cs),
            Triple("da", R.string.language_danish, R.drawable.flag_da),
            Triple("nl", R.string.language_dutch, R.drawable.flag_nl),
            Triple("en", R.string.language_english, R.drawable.flag_en),
            Triple("et", R.string.language_estonian, R.drawable.flag_et),
            Triple("fi", R.string.language_finnish, R.drawable.flag_fi),
            Triple("fr", R.string.language_french, R.drawable.flag_fr),
            Triple("ka", R.string.language_georgian, R.drawable.flag_ka),
            Triple("de", R.string.language_german, R.drawable.flag_de),
            Triple("el", R.string.language_greek, R.drawable.flag_el),
            Triple("he", R.string.language_hebrew, R.drawable.flag_he),
            Triple("hi", R.string.language_hindi, R.drawable.flag_hi),
            Triple("hu", R.string.language_hungarian, R.drawable.flag_hu),
            Triple("id", R.string.language_indonesian, R.drawable.flag_id),
            Triple("it", R.string.language_italian, R.drawable.flag_it),
            Triple("ja", R.string.language_japanese, R.drawable.flag_ja),
            Triple("ko", R.string.language_korean, R.drawable.flag_ko),
            Triple("lv", R.string.language_latvian, R.drawable.flag_lv),
            Triple("lt", R.string.language_lithuanian, R.drawable.flag_lt),
            Triple("no", R.string.language_norwegian, R.drawable.flag_no),
            Triple("fa", R.string.language_persian, R.drawable.flag_fa),
            Triple("pl", R.string.language_polish, R.drawable.flag_pl),
            Triple("pt", R.string.language_portuguese, R.drawable.flag_pt),
            Triple("ro", R.string.language_romanian, R.drawable.flag_ro),
            Triple("ru", R.string.language_russian, R.drawable.flag_ru),
            Triple("sr", R.string.language_serbian, R.drawable.flag_sr),
            Triple("sk", R.string.language_slovak, R.drawable.flag_sk),
            Triple("sl", R.string.language_slovenian, R.drawable.flag_sl),
            Triple("es", R.string.language_spanish, R.drawable.flag_es),
            Triple("sv", R.string.language_swedish, R.drawable.flag_sv),
            Triple("tr", R.string.language_turkish, R.drawable.flag_tr),
            Triple("uk", R.string.language_ukrainian, R.drawable.flag_uk)
        )
    }
}
