// Stand-in for the Google Maps Android API (com.google.android.gms.maps): called members only; keeps markers and the camera, draws nothing.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A support Fragment holding one GoogleMap. It can be declared in a layout with
 * {@code <fragment android:name="com.google.android.gms.maps.SupportMapFragment" .../>}; its view
 * is an empty FrameLayout, since nothing is drawn.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Hands this fragment's map to the callback. The map needs no view or network here, so it is
     * ready at once and the callback runs before this method returns. Every call gets the same map.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback != null) {
            callback.onMapReady(map);
        }
    }
}
