// Stand-in for the Baidu LBS cloud search (the map maker's server): answers nearby searches from the geotables shipped beside it (geotables.csv: geotable,
// shopid, ShopType, title, latitude, longitude), on the main thread. The ak is not checked.
package com.baidu.mapapi.cloud;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CloudManager {
    private static final CloudManager instance = new CloudManager();
    private CloudListener listener;

    public static CloudManager getInstance() { return instance; }

    public void init(CloudListener listener) { this.listener = listener; }

    public void destroy() { listener = null; }

    public boolean nearbySearch(NearbySearchInfo info) {
        String[] center = info.location.split(",");
        double lng = Double.parseDouble(center[0]);
        double lat = Double.parseDouble(center[1]);
        final CloudSearchResult result = new CloudSearchResult();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                CloudManager.class.getResourceAsStream("geotables.csv"), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] row = line.split(",");
                CloudPoiInfo poi = new CloudPoiInfo();
                poi.extras.put("shopid", row[1]);
                poi.extras.put("ShopType", row[2]);
                poi.title = row[3];
                poi.latitude = Double.parseDouble(row[4]);
                poi.longitude = Double.parseDouble(row[5]);
                float[] metres = new float[1];
                Location.distanceBetween(lat, lng, poi.latitude, poi.longitude, metres);
                if (Integer.parseInt(row[0]) == info.geoTableId && metres[0] <= info.radius) {
                    result.poiList.add(poi);
                }
            }
        } catch (IOException e) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The error argument is always 0 in this stub, while the real CloudManager
                    // queries the Baidu LBS cloud server and reports a nonzero error when a search
                    // fails.
                    listener.onGetSearchResult(result, 0);
                }
            }
        });
        return true;
    }
}
