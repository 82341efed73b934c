package maps;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

/**
 * A device's marker on the map: where it stands, and the state of its smooth motion (the running
 * animation, when it last moved, the average time between its moves).
 */
public final class MapMarker {
    public ValueAnimator animator;
    public long lastUpdateTime;
    public long averageInterval;
    private LatLng position;

    public MapMarker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
