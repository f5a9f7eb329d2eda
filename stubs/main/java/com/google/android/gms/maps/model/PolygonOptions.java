/* Stand-in for the Google Maps Android API (not served on Maven Central): it keeps what the app
 * draws and passes a run's taps to the app's listeners; it renders nothing. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<LatLng>();
    int fillColor;

    public PolygonOptions add(LatLng... added) {
        Collections.addAll(points, added);
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> added) {
        for (LatLng point : added) {
            points.add(point);
        }
        return this;
    }

    /**
     * Stroke settings are ignored, unlike the library.
     */
    public PolygonOptions strokeColor(int color) {
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }
}
