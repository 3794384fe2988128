// Stand-in for the Baidu map SDK (a renderer: no tiles, no projection): a change of MapStatus.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) { this.status = status; }
}
