/*
 * Stand-in for the Google Maps SDK for Android (play-services-maps), because its map renderer needs
 * Google Play services, which this host (Robolectric / a plain JVM) does not have. Written from what
 * the app's MapsActivity calls; it keeps markers, polylines and camera in memory and draws nothing.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that holds one GoogleMap. getMapAsync hands the map to its callback on the main thread
 * once the fragment's view exists; the map's loaded callback runs once that view has been laid
 * out. The view is a plain blank area.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<OnMapReadyCallback>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SupportMapFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xFFE8EAD3);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.isLaidOut()) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutListener = null;
                    map.onLaidOut();
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        for (OnMapReadyCallback callback : pendingCallbacks) {
            postMapReady(callback);
        }
        pendingCallbacks.clear();
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        if (view != null && layoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }

    /** Hands the map to callback on the main thread; call it on the main thread. */
    public void getMapAsync(@NonNull OnMapReadyCallback callback) {
        // No thread check is made here, while the Maps SDK throws IllegalStateException when
        // getMapAsync is called off the main thread.
        if (getView() != null) {
            postMapReady(callback);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    private void postMapReady(OnMapReadyCallback callback) {
        mainHandler.post(() -> callback.onMapReady(map));
    }

    /** The stand-in's own member, for the host: the map this fragment holds. */
    public GoogleMap getGoogleMap() {
        return map;
    }
}
