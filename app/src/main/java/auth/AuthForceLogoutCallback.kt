package auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Raised when the server refuses a call made with the stored api hash: the user must sign in again.
 * The state is true while a logout is pending and is set back to null once it was handled.
 */
class AuthForceLogoutCallback {
    val forceLogoutState = MutableStateFlow<Boolean?>(null)
    val forceLogoutFlow: Flow<Boolean?> = forceLogoutState

    fun onUnauthorized() {
        forceLogoutState.value = true
    }
}
