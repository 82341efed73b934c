package notifications

import android.content.Context

/**
 * Builds the app's notifications for pushes; holds the application context they are built with.
 */
class DefaultMessageHandler(val context: Context)
