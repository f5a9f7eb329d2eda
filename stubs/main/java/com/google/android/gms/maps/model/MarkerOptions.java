/* Stand-in for the Google Maps Android API (not served on Maven Central): it keeps what the app
 * draws and passes a run's taps to the app's listeners; it renders nothing. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;
    String title;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /**
     * Snippet and visibility are ignored; the library keeps both.
     */
    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        return this;
    }
}
