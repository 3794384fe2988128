// Stand-in for the Baidu LBS cloud search (the map maker's server): the rows a search found.
package com.baidu.mapapi.cloud;

import java.util.ArrayList;
import java.util.List;

public class CloudSearchResult {
    public List<CloudPoiInfo> poiList = new ArrayList<CloudPoiInfo>();
}
