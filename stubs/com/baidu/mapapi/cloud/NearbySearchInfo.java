// Stand-in for the Baidu LBS cloud search (the map maker's server): a search around a point ("lng,lat") within radius metres.
package com.baidu.mapapi.cloud;

public class NearbySearchInfo {
    public String ak;
    public int geoTableId;
    public int radius;
    public String location;
}
