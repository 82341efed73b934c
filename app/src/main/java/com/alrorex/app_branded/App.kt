package com.alrorex.app_branded

import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import component.SingletonComponentImpl

/**
 * The application; its component comes from [Hilt_App].
 */
class App : Hilt_App() {
    /** The running application, whichever instance is asked. */
    fun mMainApplicationInstance(): App = app as App

    /** Keeps the chosen language as the user's locale, which the app applies from then on. */
    fun onLanguageChanged(language: AppLanguage) {
        val setup = (mMainApplicationInstance().generatedComponent() as SingletonComponentImpl)
            .getLocalUserSetupConfigUseCaseProvider.get()
        setup.config = setup.config.copy(localeCode = language.languageCode)
    }
}
