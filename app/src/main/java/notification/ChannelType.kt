package notification

import androidx.core.app.NotificationManagerCompat

/**
 * The app's notification channels, each with its id and importance.
 */
enum class ChannelType(val channelId: String, val importance: Int) {
    GENERAL("general", NotificationManagerCompat.IMPORTANCE_DEFAULT)
}
