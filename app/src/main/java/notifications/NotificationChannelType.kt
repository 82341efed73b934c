package notifications

/**
 * The kinds of notification a push can become.
 */
enum class NotificationChannelType {
    GENERIC
}
