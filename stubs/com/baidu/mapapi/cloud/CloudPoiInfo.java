// Stand-in for the Baidu LBS cloud search (the map maker's server): one row of a geotable.
package com.baidu.mapapi.cloud;

import java.util.HashMap;
import java.util.Map;

public class CloudPoiInfo {
    public String title;
    public double latitude;
    public double longitude;
    public Map<String, Object> extras = new HashMap<String, Object>();
}
