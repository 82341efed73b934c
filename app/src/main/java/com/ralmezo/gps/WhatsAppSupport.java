/*
 * Opens a support chat with a prefilled, URI-encoded message, falling back from one app package to
 * another and then to a web link.
 */
package com.ralmezo.gps;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class WhatsAppSupport {
    // Tries WhatsApp, then WhatsApp Business, then the web link.
    public static void open() {
        // The current application serves as the context, so no activity is needed. Because of
        // that, NEW_TASK is required when starting an activity.
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return;
        }

        String text = Uri.encode("Hola, necesito soporte con la aplicacion DEMOTRAK.");
        Uri appUri = Uri.parse("whatsapp://send?phone=555010000000&text=" + text);
        Intent intent = new Intent(Intent.ACTION_VIEW, appUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.whatsapp");
        try {
            app.startActivity(intent);
            return;
        } catch (ActivityNotFoundException ignored) {
        }

        intent.setPackage("com.whatsapp.w4b");
        try {
            app.startActivity(intent);
            return;
        } catch (ActivityNotFoundException ignored) {
        }

        intent.setData(Uri.parse("https://wa.me/555010000000?text=" + text));
        // Clearing the package lets any handler of the https link, such as a browser, take it; if
        // none exists, the failure is ignored.
        intent.setPackage(null);
        try {
            app.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
