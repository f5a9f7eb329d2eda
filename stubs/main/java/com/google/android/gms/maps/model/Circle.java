/* Stand-in for the Google Maps Android API (not served on Maven Central): it keeps what the app
 * draws and passes a run's taps to the app's listeners; it renders nothing. */
package com.google.android.gms.maps.model;

/** A circle the app drew; a run counts them. */
public final class Circle {

    /**
     * Keeps no options, unlike the library's getters.
     */
    public Circle(CircleOptions options) {
    }
}
