/* Stand-in for the Google Maps Android API (not served on Maven Central): it keeps what the app
 * draws and passes a run's taps to the app's listeners; it renders nothing. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Works without map initialisation here, unlike the library.
 */
public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, Float.NaN, null);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, hue, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, Float.NaN, bitmap);
    }
}
