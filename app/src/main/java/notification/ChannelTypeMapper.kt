package notification

import android.content.Context
import androidx.core.app.NotificationChannelCompat

object ChannelTypeMapper {
    /**
     * Starts a channel's configuration with its id and importance; the caller adds the rest.
     */
    fun channelBuilder(type: ChannelType, context: Context): NotificationChannelCompat.Builder =
        NotificationChannelCompat.Builder(type.channelId, type.importance)
}
