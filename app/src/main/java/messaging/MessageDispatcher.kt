package messaging

import android.gpswox.com.gpswoxclientv3.utils.networking.FreeRequestCallers

/**
 * Hands a new FCM token to the server.
 */
class MessageDispatcher {
    fun registerToken(token: String) {
        FreeRequestCallers.updateTokenServerRequest(token)
    }
}
