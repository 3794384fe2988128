// Stand-in for the Baidu location SDK (a device): takes real fixes from Android's own
// LocationManager (GPS provider, every scan span) and hands them on as BDLocation, with the
// Geocoder's first address line when the option asks for it. No coordinate conversion.
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private LocationListener updates;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return; // no location permission: no fixes
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location fix) {
                BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(), address(fix));
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        };
        // Fixes come only from the GPS provider, and a span under 1000 ms still repeats; the real
        // client also uses network fixes and locates once below 1000.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, updates, Looper.getMainLooper());
    }

    public void stop() {
        if (updates != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
            updates = null;
        }
    }

    private String address(Location fix) {
        if (option.isNeedAddress) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                    return found.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                // no geocoder answer: no address
            }
        }
        return "";
    }
}
