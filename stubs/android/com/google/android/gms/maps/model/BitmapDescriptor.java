// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): called members only; keeps markers and the camera, draws nothing.
package com.google.android.gms.maps.model;

/** A marker image; here only the hue of a default marker. */
public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    /** Not in the real API: the hue given to BitmapDescriptorFactory.defaultMarker, for tests. */
    public float getHue() {
        return hue;
    }
}
