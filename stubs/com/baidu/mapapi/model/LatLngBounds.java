// Stand-in for the Baidu map SDK (a renderer: no tiles, no projection): the box around the points included.
package com.baidu.mapapi.model;

public class LatLngBounds {
    /**
     * This builder has no build(); the real one builds a LatLngBounds from the points included.
     */
    public static class Builder {
        double south = 90, west = 180, north = -90, east = -180;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }
    }
}
