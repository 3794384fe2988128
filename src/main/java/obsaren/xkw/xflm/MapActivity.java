/*
 * Shows a Baidu map centred either on fixed default coordinates or on coordinates passed in with a
 * shop id, and tracks the device location every 3000 ms. After each location fix, it runs a cloud
 * nearby search around the current map centre, but only when that centre has moved more than 5000
 * from the previously searched one. Search results replace every overlay with markers whose icon
 * follows the POI's ShopType and whose title carries "shopid|name". Tapping the same marker twice
 * within 2000 ms hands that shop id back to the calling activity and finishes. onDestroy nulls
 * mMapView so that late location callbacks are dropped.
 */
package obsaren.xkw.xflm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.Locale;

public class MapActivity extends Activity implements CloudListener {
    //上次LBS查询的中心点
    private LatLng MemLBSCenter;

    // 定位相关
    LocationClient mLocClient;

    MapView mMapView = null;
    BaiduMap mBaiduMap = null;
    /**
     * Only the first accepted fix may recentre the map; later fixes just move the location dot.
     */
    boolean isFirstLoc = true;// 是否首次定位
    public MyLocationListenner myListener = new MyLocationListenner();

    //记录用户第1次点击图标的时间，连续第2次点击图标间隔相较时间短，并且是同一ID，则认为点击有效
    private long OpenTime = 0;
    private int OpenShopID = -1;


    /**
     * -1 means the map was opened without a shop; any value of 0 or more makes onCreate centre on
     * the passed coordinates and stops the first fix from recentring.
     */
    private int SaveShopIDs = -1;//上个页面传入的商家ID，用于突出显示该商家  shopid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before setContentView inflates the layout that holds the MapView.
        SDKInitializer.initialize(getApplicationContext());//百度地图
        setContentView(R.layout.activity_map);

        Bundle bundle = this.getIntent().getExtras();
        // Without extras both stay -1.0, but they are read only when a shop id of 0 or more
        // arrived.
        Double Locationx = -1.0;
        Double Locationy = -1.0;
        if (bundle != null)  //地图定位
        {
            SaveShopIDs = bundle.getInt("shopid", -1);
            Locationx = bundle.getDouble("Locationx", -1);
            Locationy = bundle.getDouble("Locationy", -1);
        }

        // 地图初始化
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        MemLBSCenter = new LatLng(0, 0);//初始化
        LatLng cenpt = new LatLng(26.578876, 106.715237); //默认中心点

        if (SaveShopIDs >= 0) {
            // x is longitude and y is latitude, so they go into LatLng(latitude, longitude)
            // swapped; for example, x=106.712143 and y=26.579257 give LatLng(26.579257,
            // 106.712143).
            cenpt = new LatLng(Locationy, Locationx); //预置中心点
        }

        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(15).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        //初始化百度搜索API
        CloudManager.getInstance().init(this);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //点名称格式：shopid|shopname
                String[] titleParts = marker.getTitle().split("\\|");  //点名称
                // onGetSearchResult writes titles as "id|name", so part 0 must parse as an int and
                // part 1 is shown in the toasts.
                int shopID = Integer.parseInt(titleParts[0]);

                // For example, a tap on shop 7 at t=1000 ms and a second tap on shop 7 at t=2500
                // ms differ by 1500 ≤ 2000 with matching ids, so the shop opens; a tap on another
                // shop in between replaces OpenShopID and restarts the window.
                if (((System.currentTimeMillis() - OpenTime) <= 2000) && (shopID == OpenShopID)) {
                    Toast.makeText(getApplicationContext(), "打开店铺[" + titleParts[1] + "]中", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent();
                    intent.putExtra("shopid", OpenShopID);
                    // The caller receives the tapped shop id under "shopid" with RESULT_OK.
                    setResult(RESULT_OK, intent);//用于向上一个页面返回数据
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "[" + titleParts[1] + "]\n再次点击查看详情", Toast.LENGTH_SHORT).show();
                    OpenTime = System.currentTimeMillis();
                    OpenShopID = shopID;
                }
                // Returning false keeps the map's default marker-click handling.
                return false;
            }
        });

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());

        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setPriority(2);
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A fix is requested every 3000 ms, so the listener and the search check run repeatedly
        // while the client is started.
        option.setScanSpan(3000);//定时定位
        option.setNeedDeviceDirect(true); //获取方向
        mLocClient.setLocOption(option);

        mLocClient.start();
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Fixes whose latitude or longitude is exactly 0.0 are skipped entirely, including the
         * search check.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            //地图更新通知
            if ((location.getLatitude() != 0.0) && (location.getLongitude() != 0.0)) {
                // The direction is fixed at 100 rather than taken from the fix.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(locData);

                if (isFirstLoc) {
                    isFirstLoc = false;
                    // When the map was opened for a shop, it stays on the shop's coordinates
                    // instead of jumping to the device.
                    if(SaveShopIDs<0) //主界面打开
                    {
                        LatLng ll = new LatLng(location.getLatitude(),
                                location.getLongitude());
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(ll).zoom(15.0f);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }
                }
                // 获取LBS位置点
                LatLng currentLatLng = mBaiduMap.getMapStatus().target;
                // The search is centred on what the map currently shows, not on the device, so
                // after the user pans, the next fix searches around the panned area.
                UpdateLBSPoints(currentLatLng);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Sends a request only when targetCenter is more than 5000 from the last searched centre, as
     * measured by BaseCode.Distance, which takes longitude before latitude; results arrive later
     * in onGetSearchResult.
     */
    private void UpdateLBSPoints(LatLng targetCenter) {
        double distance = BaseCode.Distance(targetCenter.longitude, targetCenter.latitude, MemLBSCenter.longitude, MemLBSCenter.latitude);
        if (distance > 5000) //间隔超过5000米，重新初始读取该范围的点
        {
            MemLBSCenter = targetCenter;   //要写在前面，避免数据没更新时多次请求
            // 设置搜索条件
            NearbySearchInfo info = new NearbySearchInfo();
            info.ak = "YOUR_BAIDU_AK";         //百度地图
            info.geoTableId = 138386;         //百度地图
            // The radius is four times the 5000 re-query threshold, so a new search area overlaps
            // the previous one.
            info.radius = 20000;
            // The string is "longitude,latitude" with six decimals, such as
            // "106.715237,26.578876"; Locale.US keeps the decimal separator a dot whatever the
            // device locale.
            info.location = String.format(Locale.US, "%.6f", targetCenter.longitude) + "," + String.format(Locale.US, "%.6f", targetCenter.latitude);
            CloudManager.getInstance().nearbySearch(info);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates and cloud search stop before the map is torn down, and mMapView is
        // nulled last so that any fix still delivered returns early in the listener.
        mLocClient.stop();
        CloudManager.getInstance().destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();//百度
        mMapView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();//百度
        // The MapView follows the activity lifecycle, here and in onPause.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();//百度
        mMapView.onPause();
    }

    @Override
    public void onGetDetailSearchResult(DetailSearchResult result, int error) {
        // Only shows a toast: the POI title when present, otherwise the numeric status; a null
        // result is ignored.
        if (result != null) {
            if (result.poiInfo != null) {
                Toast.makeText(this, result.poiInfo.title,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "status:" + result.status,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onGetSearchResult(CloudSearchResult result, int status) {
        // A null or empty result leaves the existing markers; a non-empty one first clears every
        // overlay, so the markers show only the latest search.
        if (result != null && result.poiList != null
                && result.poiList.size() > 0) {
            mBaiduMap.clear();
            BitmapDescriptor bd = null;

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (CloudPoiInfo info : result.poiList) {
                // Each POI must carry "shopid" and "ShopType" extras whose text parses as an int.
                int ShopIDs = Integer.parseInt(info.extras.get("shopid").toString());
                int ShopType = Integer.parseInt(info.extras.get("ShopType").toString());
                switch (ShopType) {
                    case 0:
                        bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_ngcoding_0);
                        break;
                    case 1:
                        bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_ngcoding_1);
                        break;
                    case 2:
                        bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_ngcoding_2);
                        break;
                    case 3:
                        bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_ngcoding_3);
                        break;
                    case 4:
                        bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_ngcoding_4);
                        break;
                }
                // The shop passed in from the previous page gets icon_gcoding instead of its type
                // icon, so it stands out.
                if (SaveShopIDs == ShopIDs) {  //当前展示商店
                    bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
                }
                LatLng ll = new LatLng(info.latitude, info.longitude);
                MarkerOptions markerOptions = new MarkerOptions().icon(bd)
                        .position(ll);
                String shopname = info.title;
                // The click handler splits this back on "|".
                markerOptions.title(ShopIDs + "|" + shopname); //设置点名称来记录内容
                mBaiduMap.addOverlay(markerOptions); //及时刷新

                builder.include(ll);
            }
        }
    }
}
