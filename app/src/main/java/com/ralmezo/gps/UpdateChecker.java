package com.ralmezo.gps;

import android.app.Activity;

/**
 * The add-on's hook in the host's main screen, called as it is created.
 */
public final class UpdateChecker {
    private UpdateChecker() {
    }

    public static void check(Activity activity) {
        ResumeRefreshController.install(activity);
    }
}
