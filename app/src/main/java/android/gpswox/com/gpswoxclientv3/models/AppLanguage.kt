package android.gpswox.com.gpswoxclientv3.models

import com.aldevio.client.core.app.AppSupportedLanguage

/**
 * A language the app offers, and whether it is the one in use.
 */
data class AppLanguage(val language: AppSupportedLanguage, val isSelected: Boolean) {
    val languageCode: String get() = language.languageCode
}
