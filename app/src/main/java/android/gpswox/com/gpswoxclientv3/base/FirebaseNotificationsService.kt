/*
 * Shows Firebase push messages as system notifications and forwards each new Firebase token to the
 * server. Firebase calls onNewToken and onMessageReceived; a received message that carries a
 * notification payload is passed to showNotificationNew, which makes sure the channel exists on
 * Android O and later, then posts a notification that opens MainMapActivity. The counter number is
 * shared by both display methods and goes up by one with each notification posted by this service
 * instance.
 */
package android.gpswox.com.gpswoxclientv3.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.MainMapActivity
import android.gpswox.com.gpswoxclientv3.utils.networking.FreeRequestCallers
import com.client.lite.app.base.MainActivity as SplashActivity
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Random
import net.prirara.shpref.ShPref

class FirebaseNotificationsService : FirebaseMessagingService() {

    /**
     * Badge count passed to setNumber; starts at 1 and is post-incremented, so the first
     * notification shows 1, the next 2, and so on.
     */
    private var number = 1
    private val NOTIFICATION_CHANNEL_ID = "notifications_chanel_in_app"

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        sendNewTokenToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Messages without a notification block, such as data-only messages, produce nothing here.
        remoteMessage.notification?.let {
            showNotificationNew(it)
        }
    }

    private fun showNotificationNew(remoteNotification: RemoteMessage.Notification) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Configure the notification channel.
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                val name: CharSequence = getString(R.string.app_name)
                val mChannel =
                    NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        name,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                notificationManager.createNotificationChannel(mChannel)
            }
        }

        val resultIntent = Intent(this, MainMapActivity::class.java)
        // CLEAR_TASK together with NEW_TASK drops any existing task before MainMapActivity starts.
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        val resultPendingIntent = PendingIntent.getActivity(
            this,
            uniqueId,  /* Request code */
            resultIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notifications_active)
            .setContentTitle(remoteNotification.title)
            .setContentText(remoteNotification.body)
            .setContentIntent(resultPendingIntent)
            .setAutoCancel(true)
            .setNumber(number++)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setColor(Color.MAGENTA)
            .build()

        // The same uniqueId value is used as both the PendingIntent request code and the
        // notification id, so each notification gets its own intent slot.
        notificationManager.notify(uniqueId, notification)
    }

    private fun showNotification(remoteNotification: RemoteMessage.Notification) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent slot.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, SplashActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(remoteNotification.title)
            .setContentText(remoteNotification.body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setColor(Color.MAGENTA)
            .setSmallIcon(R.drawable.ic_notifications_active)
            .setNumber(number++)

        // The notification id is random within 1 to 1000, so a new notification can replace an
        // earlier one that drew the same id.
        notificationManager.notify(Random().nextInt(1000) + 1, builder.build())
    }


    /**
     * Recomputed on every read as the current time modulo 10000, giving 0 to 9999; for example,
     * 1700000012345 ms gives 2345, so ids repeat every 10 seconds.
     */
    private val uniqueId: Int
        get() = ((System.currentTimeMillis() % 10000).toInt())

    private fun sendNewTokenToServer(token: String?) {
        // The token is sent only when it is non-null and differs from the value stored under
        // fcm_token_key, with an empty string as the default.
        if (ShPref.getString("fcm_token_key", "") != token && token != null) {
            Log.e("fcm", token)
            FreeRequestCallers.updateTokenServerRequest(token)
        }
    }
}
