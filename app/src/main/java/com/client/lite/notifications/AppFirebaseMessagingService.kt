/*
 * Turns each incoming push message into one generic notification and hands new registration tokens
 * to the dispatcher. The title and body come from the message's notification part first, then from
 * the data keys "title" and "message". If there is still no title, a string resource is used.
 * Tapping the notification opens the app's launch activity with the message data copied into
 * extras. Every notification is posted with the same tag and id 0, so a newer message replaces the
 * one already shown.
 */
package com.client.lite.notifications

import channels.getChannelId

import messaging.MessageDispatcher

import notifications.DefaultMessageHandler
import notifications.NotificationChannelType

import com.client.lite.app.base.R
import com.google.firebase.messaging.RemoteMessage

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AppFirebaseMessagingService : Hilt_AppFirebaseMessagingService() {

    @Inject
    lateinit var defaultMessageHandler: DefaultMessageHandler

    @Inject
    lateinit var messageDispatcher: MessageDispatcher

    @Inject
    lateinit var scope: CoroutineScope

    override fun onMessageReceived(message: RemoteMessage) {
        val context = defaultMessageHandler.context
        val payloadData = message.data
        // A notification title wins over data, so a data-only message with "title" = "Hi" gets
        // "Hi".
        var title: String? = message.notification?.title ?: payloadData["title"]
        if (title == null) {
            title = context.getString(R.string.default_notification_title)
        }

        // The body has no fallback and may stay null.
        val body: String? = message.notification?.body ?: payloadData["message"]

        // The channel type is fixed to GENERIC, so the when below has a single branch.
        val nt = NotificationChannelType.GENERIC
        val builder = NotificationCompat.Builder(context, getChannelId(nt, context))
        var pendingIntent: PendingIntent? = null

        val notification = when (nt) {
            NotificationChannelType.GENERIC -> {
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                builder.setSmallIcon(R.drawable.ic_notification)
                builder.setColor(ContextCompat.getColor(context, R.color.notification_color))
                builder.setContentTitle(title)
                builder.setContentText(body)
                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(body)
                builder.setStyle(bigTextStyle)
                builder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                // This is null when the package has no launcher activity; then pendingIntent stays
                // null and tapping the notification opens nothing.
                val resultIntent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
                if (resultIntent != null) {
                    resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    resultIntent.putExtra("push", true)
                    resultIntent.putExtra("from", message.from)
                    resultIntent.putExtra("collapse_key", message.collapseKey)
                    resultIntent.putExtra("actionType", message.messageType)
                    val extraValues = message.data
                    val intentBundle = Bundle(extraValues.size)
                    // Each data entry is copied as a string extra. Because putExtras runs after
                    // the extras above, a data key such as "from" overwrites them.
                    for ((key, value) in extraValues) {
                        intentBundle.putString(key, value)
                    }
                    resultIntent.putExtras(intentBundle)
                }
                if (resultIntent != null) {
                    // These are set after the bundle, so the resolved title and body replace any
                    // raw data "title" or "message".
                    resultIntent.putExtra("title", title)
                    resultIntent.putExtra("message", body)
                    // A missing or non-numeric "notificationId" such as "abc" gives 0. With
                    // FLAG_UPDATE_CURRENT, messages with equal ids share one PendingIntent, and
                    // the latest extras replace the older ones.
                    val requestId = payloadData["notificationId"]?.toIntOrNull() ?: 0
                    val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    pendingIntent = PendingIntent.getActivity(
                        context,
                        requestId,
                        resultIntent,
                        flags
                    )
                }
                builder.setContentIntent(pendingIntent)
                builder.setAutoCancel(true)
                builder.build()
            }
        }

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // Nothing is posted, and nothing is queued, while the user has notifications turned off.
        if (notificationManagerCompat.areNotificationsEnabled()) {
            notificationManagerCompat.notify("default_notification", 0, notification)
        }
    }

    override fun onNewToken(token: String) {
        // Registration runs without waiting, so onNewToken returns before the token is sent.
        scope.launch {
            messageDispatcher.registerToken(token)
        }
    }
}
