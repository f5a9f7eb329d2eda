/* Stand-in for the Google Maps Android API (not served on Maven Central): it keeps what the app
 * draws and passes a run's taps to the app's listeners; it renders nothing. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Remembers what the icon was made from: a resource id, a default marker's hue, or a bitmap. */
public final class BitmapDescriptor {

    public final int resourceId;
    public final float hue;
    public final Bitmap bitmap;

    BitmapDescriptor(int resourceId, float hue, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.hue = hue;
        this.bitmap = bitmap;
    }
}
