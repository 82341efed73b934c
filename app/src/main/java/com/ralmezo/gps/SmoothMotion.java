/*
 * Returns an animation duration for each device: the time since that device's previous call,
 * clamped to 1200–32000 ms, with 1200 ms on the device's first call. The single put both records
 * the new time and returns the old one for that key.
 */
package com.ralmezo.gps;

import java.util.concurrent.ConcurrentHashMap;

public final class SmoothMotion {
    private static final ConcurrentHashMap<String, Long> lastUpdates = new ConcurrentHashMap<String, Long>();

    public static long duration(String deviceId) {
        long now = System.currentTimeMillis();
        Long previous = lastUpdates.put(deviceId, now);
        if (previous == null) {
            return 1_200L;
        }
        long elapsed = now - previous;
        if (elapsed < 1_200L) {
            return 1_200L;
        }
        if (elapsed > 32_000L) {
            return 32_000L;
        }
        return elapsed;
    }
}
