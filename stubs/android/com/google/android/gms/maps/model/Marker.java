// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): called members only; keeps markers and the camera, draws nothing.
package com.google.android.gms.maps.model;

/** A marker placed on a map by GoogleMap.addMarker; keeps the options it was made with. */
public final class Marker {

    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    /** Made by GoogleMap.addMarker (public only because that class is in another package). */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Not in the real API: the marker's image, for tests. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
