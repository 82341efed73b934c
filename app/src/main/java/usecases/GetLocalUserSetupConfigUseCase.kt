/*
 * Gives the stored config as a property and as a flow that emits the current value on start and
 * again after each write under KEY.
 */
package usecases

import android.content.SharedPreferences
import com.aldevio.client.core.app.LocalUserSetupConfig
import com.aldevio.client.core.jsonNotNull
import com.squareup.moshi.Moshi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The user's stored theme and locale: the current value, then each one stored after it.
 */
class GetLocalUserSetupConfigUseCase(private val preferences: SharedPreferences, moshi: Moshi) {
    /**
     * Stored as JSON under KEY through the jsonNotNull delegate, with LocalUserSetupConfig()
     * passed as its default.
     */
    var config: LocalUserSetupConfig by preferences.jsonNotNull(moshi, KEY, LocalUserSetupConfig())

    operator fun invoke(): Flow<LocalUserSetupConfig> = callbackFlow {
        // The listener is kept in a local so that the same object is unregistered on close.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY) trySend(config)
        }
        // Sending before registering lets a collector get a value even if nothing is ever written.
        trySend(config)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // The flow stays open until its collector cancels, and only then is the listener removed.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    companion object {
        const val KEY = "local_user_setup_config"
    }
}
