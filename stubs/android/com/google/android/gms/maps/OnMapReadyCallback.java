// Stand-in for the Google Maps Android API (com.google.android.gms.maps): called members only; keeps markers and the camera, draws nothing.
package com.google.android.gms.maps;

/** Receives the map once it is ready. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
