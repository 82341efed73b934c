package channels

import android.content.Context
import notification.ChannelType
import notifications.NotificationChannelType

/**
 * The id of the channel, created at start, that a kind of notification is posted on.
 */
fun getChannelId(type: NotificationChannelType, context: Context): String = when (type) {
    NotificationChannelType.GENERIC -> ChannelType.GENERAL.channelId
}
