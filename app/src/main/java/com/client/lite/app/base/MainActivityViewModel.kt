/*
 * Exposes a single MainActivityState through a StateFlow, fed by collectors that init starts in
 * viewModelScope, so they run until the ViewModel is cleared. The user setup config drives the
 * dark-theme flag and a language-change effect, global error messages become a ShowGlobalError
 * effect, a force-logout signal clears the user and briefly raises forceLogout, and connectivity
 * sets isOffline. There is one effect slot, so a newer effect replaces one not yet handled, and
 * the screen calls clearEffect once it has acted on it.
 */
package com.client.lite.app.base

import usecases.GetGlobalErrorFlowUseCase
import usecases.GetLocalUserSetupConfigUseCase
import user.ClearAppUserUseCase
import fcm.CheckFcmStatusUseCase
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldevio.client.core.app.DeviceColorsThemeType
import com.aldevio.client.core.connectivity.NetworkConnectivityObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import auth.AuthForceLogoutCallback

class MainActivityViewModel(
    private val getLocalUserSetupConfigUseCase: GetLocalUserSetupConfigUseCase,
    private val authForceLogoutCallback: AuthForceLogoutCallback,
    private val getGlobalErrorFlowUseCase: GetGlobalErrorFlowUseCase,
    checkFcmStatusUseCase: CheckFcmStatusUseCase,
    private val clearAppUserUseCase: ClearAppUserUseCase,
    private val connectivityObserver: NetworkConnectivityObserver
) : ViewModel() {
    private val mutableState = MutableStateFlow(MainActivityState())
    internal val state: StateFlow<MainActivityState> = mutableState

    init {
        viewModelScope.launch {
            getLocalUserSetupConfigUseCase().collect { config ->
                if (config.localeCode.isEmpty()) return@collect

                // An unset app locale gives empty tags, so it counts as "en": config "en" then
                // yields no effect, while config "de" yields ChangeLanguage("de").
                val currentAppLocale =
                    AppCompatDelegate.getApplicationLocales().toLanguageTags().ifEmpty { "en" }
                // DARK maps to true and LIGHT to false; any other theme type stores null. When the
                // locales already match, effect is set to null.
                mutableState.update {
                    it.copy(
                        userSetUseDarkTheme = when (config.colorTheme) {
                            DeviceColorsThemeType.DARK -> true
                            DeviceColorsThemeType.LIGHT -> false
                            else -> null
                        }, effect = if (currentAppLocale != config.localeCode) {
                            MainActivityEffect.ChangeLanguage(
                                config.localeCode
                            )
                        } else null
                    )
                }
            }
        }

        viewModelScope.launch {
            // Repeats of the same message are dropped until a blank message arrives, so "A", "A",
            // "", "A" shows "A" twice; blank messages pass the filter but are never shown.
            getGlobalErrorFlowUseCase()
                .distinctUntilChangedWithReset(
                    { message -> message.isBlank() },
                    { current, previous -> current == previous }
                )
                .collect { message ->
                    if (message.isNotBlank()) {
                        mutableState.update {
                            it.copy(
                                effect = MainActivityEffect.ShowGlobalError(
                                    message
                                )
                            )
                        }
                    }
                }
        }


        viewModelScope.launch {
            authForceLogoutCallback.forceLogoutFlow.collect { isNeedFinishApp ->
                if (isNeedFinishApp == true) {
                    // The user is cleared before forceLogout goes up. The flag then stays true for
                    // 200 ms and drops back to false, so observers see a short pulse rather than a
                    // lasting state.
                    clearAppUserUseCase()
                    mutableState.update { it.copy(forceLogout = true) }
                    authForceLogoutCallback.forceLogoutState.value = null
                    delay(200L)
                    mutableState.update { it.copy(forceLogout = false) }
                }
            }
        }

        // Gets viewModelScope, so any work it starts there ends with this ViewModel.
        checkFcmStatusUseCase(viewModelScope)

        viewModelScope.launch {
            connectivityObserver.observe().collect { isConnected ->
                mutableState.update { it.copy(isOffline = !isConnected) }
            }
        }
    }

    /**
     * Called once the screen has handled the pending effect.
     */
    fun clearEffect() {
        mutableState.update { it.copy(effect = null) }
    }

    // Drops an element equivalent to the last one passed on; an element matching
    // shouldReset is always passed on and clears the remembered element.
    private fun <T> Flow<T>.distinctUntilChangedWithReset(
        shouldReset: (T) -> Boolean,
        areEquivalent: (T, T) -> Boolean
    ): Flow<T> = flow {
        // null means nothing is remembered, so after a reset the next non-blank value is always
        // emitted.
        var lastValue: T? = null
        collect { value ->
            val previous = lastValue
            // The reset test runs before the equivalence test, so a reset value is emitted even if
            // it equals the last one.
            if (shouldReset(value)) {
                lastValue = null
                emit(value)
            } else if (previous == null || !areEquivalent(value, previous)) {
                lastValue = value
                emit(value)
            }
        }
    }
}
