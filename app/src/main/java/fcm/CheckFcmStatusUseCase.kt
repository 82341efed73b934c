/*
 * Launches a coroutine in the caller's scope that fetches the current FCM token. The token goes to
 * MessageDispatcher only when it differs from fcm_token_key, which UpdateTokenCallback writes once
 * the server accepts it.
 */
package fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import messaging.MessageDispatcher
import net.prirara.shpref.ShPref

/**
 * Registers the device's FCM token at the server when it differs from the one last accepted.
 */
class CheckFcmStatusUseCase(private val messageDispatcher: MessageDispatcher) {
    operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            val token = try {
                FirebaseMessaging.getInstance().token.await()
            } catch (e: Exception) {
                // When the fetch fails, the failure is logged and the coroutine ends without
                // sending anything.
                Log.w("CheckFcmStatusUseCase", "No FCM token: ${e.message}")
                return@launch
            }
            // Once ClearAppUserUseCase has removed fcm_token_key, the stored value is empty, so
            // any token is sent again.
            if (token != null && token != ShPref.getString("fcm_token_key", "")) {
                messageDispatcher.registerToken(token)
            }
        }
    }
}
