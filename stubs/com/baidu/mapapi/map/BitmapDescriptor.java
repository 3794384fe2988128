// Stand-in for the Baidu map SDK (a renderer: no tiles, no projection): a marker's icon, a drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }
}
