/*
 * Sends a refreshed FCM token to the server through NetworkingManager, but only when a stored user
 * hash is present.
 */
package android.gpswox.com.gpswoxclientv3.utils.networking

import android.util.Log
import net.prirara.shpref.ShPref

object FreeRequestCallers {

    fun updateTokenServerRequest(token: String) {
        val userHash = ShPref.getString("user_hash_key_api", "")

        // An empty hash, which is also the default when the key is absent, skips the request
        // entirely.
        if(userHash == "") {
            Log.w("updateTokenServerRequest", "User hash key is missing or empty, FCM token update skipped.")
            return
        }

        // enqueue returns at once; UpdateTokenCallback gets the response along with the token.
        NetworkingManager
            .invoke()
            .refreshFcmToken(token)
            .enqueue(UpdateTokenCallback(token))
    }

}
