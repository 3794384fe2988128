// Stand-in for the Baidu map SDK (a renderer: no tiles, no projection): keeps the status, the user's location and the markers it is given; a tap on a marker's
// view calls the marker-click listener.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private MapStatus status = new MapStatus.Builder().build();
    private MyLocationData myLocationData;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) { this.view = view; }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * This stub ignores the type, while the real BaiduMap switches the map's layer, for example
     * between normal and satellite.
     */
    public void setMapType(int type) { }

    public void setMapStatus(MapStatusUpdate update) { status = update.status; }

    /**
     * This stub applies the status at once, while the real BaiduMap animates the move.
     */
    public void animateMapStatus(MapStatusUpdate update) { status = update.status; }

    public MapStatus getMapStatus() { return status; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setMyLocationData(MyLocationData data) {
        if (myLocationEnabled) {
            myLocationData = data;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public Marker addOverlay(MarkerOptions options) {
        final Marker marker = new Marker(options);
        ImageView icon = new ImageView(view.getContext());
        if (options.icon != null) {
            icon.setImageResource(options.icon.resourceId);
        }
        icon.setContentDescription(options.title);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        view.addView(icon);
        return marker;
    }

    public void clear() { view.removeAllViews(); }
}
