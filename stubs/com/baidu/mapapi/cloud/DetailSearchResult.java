// Stand-in for the Baidu LBS cloud search (the map maker's server): one row asked for by id.
package com.baidu.mapapi.cloud;

public class DetailSearchResult {
    public CloudPoiInfo poiInfo;
    public int status;
}
