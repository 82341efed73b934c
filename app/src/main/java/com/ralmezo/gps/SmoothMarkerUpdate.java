/*
 * Animation listener that places the marker by linear interpolation between a fixed start and
 * target, using the animator's fraction after the interpolator is applied. For example, a fraction
 * of 0.5 between latitudes 10 and 20 gives 15.
 */
package com.ralmezo.gps;

import maps.MapMarker;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

public final class SmoothMarkerUpdate implements ValueAnimator.AnimatorUpdateListener {
    private final MapMarker marker;
    private final LatLng start;
    private final LatLng target;

    public SmoothMarkerUpdate(MapMarker marker, LatLng start, LatLng target) {
        this.marker = marker;
        this.start = start;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        LatLng position = new LatLng(
                animatedFraction * (this.target.latitude - this.start.latitude) + this.start.latitude,
                animatedFraction * (this.target.longitude - this.start.longitude) + this.start.longitude);
        this.marker.setPosition(position);
    }
}
