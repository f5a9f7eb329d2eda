/* Stand-in for the Google Maps Android API (not served on Maven Central): it keeps what the app
 * draws and passes a run's taps to the app's listeners; it renders nothing. */
package com.google.android.gms.maps.model;

/**
 * Every setter ignores its value, unlike the library.
 */
public final class CircleOptions {

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }
}
