/*
 * Moves a map marker to a new position with a decelerating animation whose length follows how
 * often updates arrive for that marker. The marker carries its own animator, last update time and
 * average interval, so each call cancels the running animation and starts from the marker's
 * current position. The first timed update uses 1.2 seconds, and later durations are clamped to
 * 1.2–32 seconds.
 */
package com.ralmezo.gps;

import maps.MapMarker;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.google.android.gms.maps.model.LatLng;

public final class SmoothMarkerAnimator {
    public static void animate(MapMarker marker, LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }

        LatLng startLatLng = marker.getPosition();
        // Returns before lastUpdateTime is touched, so a repeated position does not count as an
        // update.
        if (latLng.equals(startLatLng)) {
            return;
        }

        ValueAnimator animator = marker.animator;
        if (animator != null) {
            animator.cancel();
        }

        long now = System.currentTimeMillis();
        long previousTimestamp = marker.lastUpdateTime;
        marker.lastUpdateTime = now;

        long duration;
        if (previousTimestamp == 0L) {
            duration = 1_200L;
        } else {
            long elapsed = now - previousTimestamp;
            // weighted running average of the update interval
            duration = marker.averageInterval == 0L
                    ? elapsed
                    : (elapsed + marker.averageInterval * 3L) / 4L;
            // The unclamped average is stored. For example, an average of 4000 ms and an elapsed
            // 8000 ms give (8000 + 12000) / 4 = 5000 ms, and a 500 ms burst still lowers the
            // average even though the animation uses 1200 ms.
            marker.averageInterval = duration;
            if (duration < 1_200L) {
                duration = 1_200L;
            } else if (duration > 32_000L) {
                duration = 32_000L;
            }
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new SmoothMarkerUpdate(marker, startLatLng, latLng));
        marker.animator = valueAnimator;
        valueAnimator.start();
    }
}
