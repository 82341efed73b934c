/*
 * Recreates one particular main activity when it comes back to the foreground after at least
 * thirty minutes in the background. install registers a single set of lifecycle callbacks on the
 * application. A real stop records a timestamp, and the next resume of that activity measures the
 * gap and may schedule a recreate. All state lives in static fields shared by the callbacks.
 */
package com.ralmezo.gps;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

public final class ResumeRefreshController {
    /**
     * 30 * 60 * 1000 = 1,800,000 ms; the check below is strictly less-than, so a gap of exactly 30
     * minutes triggers a refresh.
     */
    private static final long FULL_REFRESH_AFTER_MS = 30 * 60 * 1000L;
    /**
     * elapsedRealtime stamp of the last real stop; 0 means nothing to measure, so a resume with no
     * prior stop does nothing.
     */
    private static long backgroundSinceMs;
    private static boolean refreshing;
    private static boolean installed;

    private ResumeRefreshController() {
    }

    /**
     * The installed flag turns repeated calls into no-ops so callbacks register once per process;
     * synchronized protects that check.
     */
    public static synchronized void install(Activity activity) {
        if (activity == null || installed) {
            return;
        }
        installed = true;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity createdActivity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity startedActivity) {
            }

            @Override
            public void onActivityResumed(Activity resumedActivity) {
                if (isMainActivity(resumedActivity)) {
                    resumeMainActivity(resumedActivity);
                }
            }

            @Override
            public void onActivityPaused(Activity pausedActivity) {
            }

            @Override
            public void onActivityStopped(Activity stoppedActivity) {
                // Rotation and other configuration changes also stop the activity, so they are
                // excluded to keep them from starting the timer.
                if (isMainActivity(stoppedActivity) && !stoppedActivity.isChangingConfigurations()) {
                    onStopped();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity savedActivity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyedActivity) {
            }
        });
    }

    private static boolean isMainActivity(Activity activity) {
        return "com.client.lite.app.base.MainActivity".equals(activity.getClass().getName());
    }

    private static void resumeMainActivity(Activity activity) {
        onResumed(activity);
    }

    private static void onStopped() {
        backgroundSinceMs = SystemClock.elapsedRealtime();
    }

    // Recreates the activity once it comes back after a long time in the background.
    private static void onResumed(Activity activity) {
        if (activity == null || refreshing || backgroundSinceMs == 0) {
            return;
        }
        long elapsedMs = SystemClock.elapsedRealtime() - backgroundSinceMs;
        // Clearing the stamp first means each stop is measured once: a 10-minute gap returns
        // below, and a later resume with no new stop is ignored.
        backgroundSinceMs = 0;
        if (elapsedMs < FULL_REFRESH_AFTER_MS) {
            return;
        }
        refreshing = true;
        // Posting runs recreate after the current resume callback finishes, and refreshing blocks
        // a second schedule until the posted task runs.
        activity.getWindow().getDecorView().post(() -> {
            if (!activity.isFinishing()) {
                activity.recreate();
            }
            refreshing = false;
        });
    }
}
