package android.gpswox.com.gpswoxclientv3.utils.helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri

class IntentHelper {
    /** Opens a web page. */
    fun testLink(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Lets the user pick a mail app for a message to the given addresses. */
    fun openEmailIntent(activity: Activity, chooserTitle: String, subject: String, addresses: Array<String>) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, addresses)
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        activity.startActivity(Intent.createChooser(intent, chooserTitle))
    }
}
