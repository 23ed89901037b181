/*
 * Shows charging devices on an AMap map and handles the user's actions around them. Each time the
 * camera comes to rest, the map centre is sent to maps.do and the returned devices become markers.
 * Tapping a marker fetches that device's details into a bottom popup and plans a ride route from
 * the first location fix. Buttons open the QR scanner (to charge or, for staff, to report a
 * position), the fault popup and the battery screen. User info is re-fetched on resume, on
 * charging broadcasts and after the price screen returns; an open order starts a timer that
 * recomputes charge progress every 20 seconds and hands it to a Handler that updates the views.
 * Every request puts its parameters into a map, encrypts their JSON text under a single "data" key
 * and posts it through NetWorkManager.
 */
package com.example.zyp.chargingpile.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.base.MyApplication;
import com.example.zyp.chargingpile.bean.DeviceListBean;
import com.example.zyp.chargingpile.bean.UserInfoBean;
import com.example.zyp.chargingpile.net.IsNet;
import com.example.zyp.chargingpile.net.NetWorkManager;
import com.example.zyp.chargingpile.overlay.RideRouteOverlay;
import com.example.zyp.chargingpile.ui.BatteryActivity;
import com.example.zyp.chargingpile.ui.ChargingFailureActivity;
import com.example.zyp.chargingpile.ui.EquipmentFailureActivity;
import com.example.zyp.chargingpile.ui.LoginActivity;
import com.example.zyp.chargingpile.ui.MainActivity;
import com.example.zyp.chargingpile.ui.OtherProblemsActivity;
import com.example.zyp.chargingpile.ui.PositionReportActivity;
import com.example.zyp.chargingpile.ui.ScannerPriceActivity;
import com.example.zyp.chargingpile.utils.AesUtils;
import com.example.zyp.chargingpile.utils.RefreshOrderEvent;
import com.example.zyp.chargingpile.utils.SPF;
import com.example.zyp.chargingpile.utils.ToastEmile;
import com.example.zyp.chargingpile.utils.ToastError;
import com.example.zyp.chargingpile.utils.ToastRech;
import com.example.zyp.chargingpile.view.BatteryView;
import com.example.zyp.chargingpile.view.ScanCodeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//必须实现LocationSource接口
public class MapFragment extends SupportMapFragment implements LocationSource,
        AMapLocationListener, AMap.OnCameraChangeListener, View.OnClickListener, RouteSearch.OnRouteSearchListener, AMap.OnMapLoadedListener {
    /**
     * Map view taken from the layout. The fragment passes its own onCreateView, onResume, onPause,
     * onSaveInstanceState and onDestroyView calls on to it, as the map view needs.
     */
    MapView mMapView = null;
    /**
     * Starts at 1 and becomes 2 after the first failed fix. This keeps the failure toast to at
     * most one per fragment instance.
     */
    private int inLoc = 1;//首次定位
    private int mBs = 1;
    /**
     * Taken from mMapView in onCreateView. Markers, listeners, the location source and route
     * overlays are all attached to this map.
     */
    AMap aMap = null;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Set by the map through activate() and cleared by deactivate(). onLocationChanged hands the
     * first successful fix to it so the map can draw the my-location icon.
     */
    private OnLocationChangedListener mListener = null;
    //是否是第一次定位
    private boolean isFirstLoc = true;
    /**
     * Devices from the latest successful maps.do response. The whole list is replaced on each
     * success, and it is reused to redraw markers after aMap.clear().
     */
    private List<DeviceListBean> list;
    /**
     * Markers drawn for devices. setDeviceList removes every marker in this list before it draws
     * the next batch.
     */
    private List<Marker> deviceMarkers = new ArrayList<>();
    private MainActivity mAct;
    LinearLayout li_dc;
    private TextView tv_no, tv_fault, tv_location, tv_scanner, tv_chong_bfb, tv_cdzt, text_pop, tv_ft;
    TextView tv_location_commit;
    /**
     * Recomputed just before each network-dependent action instead of being kept current by a
     * listener.
     */
    private boolean networkAvailable;

    /**
     * Parsed from the last successful userInfo.do response. The charge timer task reads the first
     * order from it on every run.
     */
    UserInfoBean userInfoBean;
    RelativeLayout ll_start;

    /**
     * Raw JSON text of the last userInfo.do result. It is handed to BatteryActivity as the
     * "userList" extra.
     */
    private String listResult;
    private PopupWindow mPopupWindow;
    private RelativeLayout rl_tk,ll_fail;

    /**
     * Request code for a scan that starts a charge. onActivityResult sends its result to
     * getScannerCode.
     */
    private int REQUEST_CODE_SCAN = 0;
    private BatteryView verticalBattery;
    /**
     * Stay empty until the first successful fix fills them. lat and lon become the route start
     * point, and all three go to PositionReportActivity.
     */
    private String lat = "", lon = "", addre = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be MainActivity; any other host makes onCreate
        // throw ClassCastException.
        mAct = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_map_frag, null);
        // A fresh empty list for each created view, so tv_location and onRideRouteSearched redraw
        // nothing until maps.do answers.
        list = new ArrayList<>();
        //初始化地图
        mMapView = (MapView) view.findViewById(R.id.map);
        // The map view must receive onCreate with the saved state before getMap() is called on it.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        verticalBattery = (BatteryView) view.findViewById(R.id.verticalBattery);
        verticalBattery.setColor(Color.GREEN);
         ll_fail = (RelativeLayout) view.findViewById(R.id.ll_fail);
        tv_ft=(TextView)view.findViewById(R.id.tv_ft);
        li_dc = (LinearLayout) view.findViewById(R.id.li_dc);
        tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_chong_bfb = (TextView) view.findViewById(R.id.tv_chong_bfb);
        tv_cdzt = (TextView) view.findViewById(R.id.tv_cdzt);
        ll_start = (RelativeLayout) view.findViewById(R.id.ll_start);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        text_pop = (TextView) view.findViewById(R.id.text_pop);
        tv_scanner = (TextView) view.findViewById(R.id.tv_scanner);
        tv_fault = (TextView) view.findViewById(R.id.tv_fault);
        rl_tk = (RelativeLayout) view.findViewById(R.id.rl_tk);
        tv_location_commit = (TextView) view.findViewById(R.id.tv_location_commit);
        // Five views share the onClick method below, which picks the action by view id:
        // tv_location_commit, tv_location, tv_scanner, tv_fault and li_dc.
        tv_location_commit.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tv_scanner.setOnClickListener(this);
        tv_fault.setOnClickListener(this);
        // Camera events drive device loading: onCameraChangeFinish requests devices for each
        // resting position.
        aMap.setOnCameraChangeListener(this);
        li_dc.setOnClickListener(this);
        // showAmap installs this fragment as the location source and turns on the my-location
        // layer. initLoc then starts the fixes that onLocationChanged hands to that layer.
        showAmap();
        initLoc();
        // User info is fetched here only when a user id is stored. The same empty-id test sends
        // the user to LoginActivity elsewhere in this class.
        if (!SPF.getStorageID(getActivity(), "userId").equals("")) {
            networkAvailable = IsNet.isNetworkAvailable(getActivity());

            getUserInfo();
        }
        // Charging push broadcasts reach mBroadcastReceiver through this filter. The registration
        // is paired with the unregister call in onDestroyView.
        IntentFilter intentfilter = new IntentFilter();
        // 添加要监听的Action
        intentfilter.addAction("www.com.quchogndian.cn");
        // 在Activity中添加Receiver
        getActivity().registerReceiver(mBroadcastReceiver,
                intentfilter);
        // 初始化routeSearch对象
        mRouteSearch = new RouteSearch(getActivity());
        // Route plans come back asynchronously; only onRideRouteSearched acts on them.
        mRouteSearch.setRouteSearchListener(this);
        // When the map finishes loading, onMapLoaded tries a ride search. It only proceeds if both
        // route points are already set.
        aMap.setOnMapLoadedListener(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView. The two calls must stay paired, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        // Stops the 3-second location updates before the client is released.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Makes this fragment the map's location source and styles the my-location marker with a
     * custom icon. Besides onCreateView, it is called again after each aMap.clear() in this class
     * so that this setup is reapplied.
     */
    private void showAmap() {
        //设置定位数据源
        aMap.setLocationSource(this);
        //获取地图控件引用
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-50);//隐藏logo
        uiSettings.setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_dw));
        // A transparent fill and stroke hide the accuracy circle, so only the icon is drawn.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);
    }


    /**
     * Sets up a continuous client that reports a fix every 3000 ms in high-accuracy mode. Address
     * resolution is on because onLocationChanged builds addre from the province, city, district
     * and street of the fix.
     */
    private void initLoc() {
        //实例化定位类
        mLocationClient = new AMapLocationClient(getActivity());
        // 为定位类添加监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Handles each result from the location client. A fix with error code 0 acts only while
     * isFirstLoc is true: it zooms to level 17, centres on the fix, passes the fix to the map's
     * location layer and records lat, lon and addre. Any non-zero error code shows a toast, but
     * only if no failure has happened before.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                amapLocation.getAddress();
                amapLocation.getCountry();

                if (isFirstLoc) {
                    // Zoom and centre are applied as two separate camera moves: zoom first, then
                    // position.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    //以指定的zoom等级将地图中心移动到设置的位置。
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                    // This is the only place the map's location layer receives a fix, and it
                    // happens once per fragment instance.
                    mListener.onLocationChanged(amapLocation);
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(amapLocation.getCountry() + "" + amapLocation.getProvince() + "" + amapLocation.getCity() + "" + amapLocation.getDistrict() + "" + amapLocation.getStreet() + "" + amapLocation.getStreetNum());
                    // Stored as strings. The marker click handler parses them back into the route
                    // start point, and skips that step while they are still empty.
                    lat = amapLocation.getLatitude() + "";
                    lon = amapLocation.getLongitude() + "";
                    // The parts are joined with no separators. The result is passed to
                    // PositionReportActivity under the key "addres".
                    addre = amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet();
                    Log.e("address", "address==" + addre);
                    isFirstLoc = false;
                }

            } else {
                //定位失败只提示一次
                if (inLoc == 1) {
                    Toast.makeText(getActivity(), "定位失败...", Toast.LENGTH_LONG).show();
                }
                // Any failure sets this flag, so later failures stay silent even if successful
                // fixes come in between.
                inLoc = 2;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // batterTask stays null until getBatter first schedules it, hence the null check.
        if (batterTask != null) {
            batterTask.cancel();
        }
    }

    //调用onResume()方法
    @Override
    public void onResume() {
        super.onResume();
        // The map view must receive the same lifecycle calls as the fragment.
        mMapView.onResume();
        // Runs on every resume while a user id is stored. Returning from other screens therefore
        // refreshes the balance, the message count and the charge state.
        if (!TextUtils.isEmpty(SPF.getStorageID(getActivity(), "userId")))
            getUserInfo();
    }

    //调用onPause()方法
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    //必须重写以下方法
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map supplies this listener once the my-location layer is enabled. It receives the
        // fixes handed over in onLocationChanged.
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Runs each time the camera comes to rest after a pan, zoom or programmatic move, so every
     * stop reloads devices around the new centre. With no network it only shows a dialog that can
     * open the wireless settings screen, and no request is sent.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng lng = getMapCenterPoint();
        networkAvailable = IsNet.isNetworkAvailable(getActivity());
        if (!networkAvailable) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("设置网络")
                    .setMessage("当前没有网络，请前往设置！")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();

        } else {
            //获取中心经纬度
            getRDeviceList(lng.latitude, lng.longitude);


        }
    }

    //获取充电设备列表接口
    public void getRDeviceList(double latitude, double longitude) {
        // Posts maps.do with the centre coordinates and device details. On code "0" it replaces
        // list with the parsed devices, shows or hides the no-device label, and redraws markers
        // through setDeviceList. Any other code toasts the server's "msg", a null result toasts a
        // connect-to-network message, and a JSONException is only printed.
        Map<String, Object> pa = new HashMap<>();
        pa.put("latitude", latitude);
        pa.put("longitude", longitude);
        // 系统标识(安卓android 或 ios)
        pa.put("platform", "android");
        //手机唯一标识
        pa.put("uuid", MyApplication.getUDID(getActivity()));
        //app版本号
        pa.put("appVersion", "1.0.0");
        //手机品牌
        pa.put("phoneModel", MyApplication.getDeviceBrand());
        //手机系统版本
        pa.put("phoneVersion", MyApplication.getSystemVersion());
        // The JSONObject keeps its own copy of the entries. That is why pa can be cleared
        // afterwards and reused as the envelope while toString() still produces the full payload.
        final JSONObject jsonObject = new JSONObject(pa);
        pa.clear();
        try {
            // The envelope holds only the encrypted JSON text under "data". If encryption throws,
            // pa stays empty and the request below is still sent without it.
            pa.put("data", AesUtils.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Skips the request once the fragment is no longer attached, because the toasts in the
        // callback use getActivity().
        if (getActivity() == null || MyApplication.getAppLication() == null) {
            return;
        }
        NetWorkManager.getInstance().postStringRequest("maps.do", pa, new NetWorkManager.NetWorkerListener() {
            @Override
            public void onResult(JSONObject result) {
                if (result != null) {
                    try {
                        if ("0".equals(result.getString("code"))) {
                            list.clear();
                            Type listType = new TypeToken<List<DeviceListBean>>() {
                            }.getType();
                            // The "result" field holds a JSON array string. Gson parses it into a
                            // new list that replaces the field, so the list cleared just above is
                            // discarded.
                            list = new Gson().fromJson(result.getString("result"), listType);
                            // An empty result shows the no-device label. setDeviceList is still
                            // called, so the old markers are removed.
                            if (list.size() == 0) {
                                tv_no.setVisibility(View.VISIBLE);
                            } else {
                                tv_no.setVisibility(View.GONE);
                            }

                            setDeviceList(list);
                        } else {
                            Toast.makeText(getActivity(), result.getString("msg"), Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "请链接网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Computes the centre of the map view in screen pixels and asks the map's projection for the
     * geographic point under it. For example, with getX() 0, getY() 100, left 0, right 1080, top
     * 100 and bottom 1900, x = 0 + 1080/2 = 540 and y = 100 + 1800/2 = 1000. Point (540, 1000) is
     * then converted to a LatLng.
     */
    public LatLng getMapCenterPoint() {
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();
        //将屏幕坐标系中心点转换成地理坐标，屏幕坐标系中心点是与地图的中心点重合的
        int x = (int) (mMapView.getX() + (right - left) / 2);
        int y = (int) (mMapView.getY() + (bottom - top) / 2);
        Projection projection = aMap.getProjection();
        //此点便是地图的中心点
        LatLng pt = projection.fromScreenLocation(new Point(x, y));

        return pt;
    }

    /**
     * Removes every marker tracked in deviceMarkers, draws one marker per device with its device
     * code as the title, and installs the click handler that opens device details and plans a
     * route. Because the marker list is cleared first, repeated camera stops do not stack
     * duplicate markers.
     */
    private void setDeviceList(final List<DeviceListBean> list) {
        //移除上次的设备标记
        for (Marker marker : deviceMarkers) {
            marker.remove();
        }
        deviceMarkers.clear();
        for (int i = 0; i < list.size(); i++) {
            MarkerOptions markerOption = new MarkerOptions();
            // Coordinates arrive as strings. Double.parseDouble throws NumberFormatException on
            // text that is not a number.
            markerOption.position(new LatLng(Double.parseDouble(list.get(i).getLatitude()), Double.parseDouble(list.get(i).getLongitude())));
            markerOption.draggable(false);
            // The title carries the device code, and the click handler reads it back to look the
            // device up.
            markerOption.title(list.get(i).getDeviceCode());
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.dwf));
            deviceMarkers.add(aMap.addMarker(markerOption));
        }
        // A new listener replaces the previous one on each call. The one set last handles every
        // marker tap.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String id = marker.getTitle();
                // 骑行路线的起点、终点没有设备编号
                if (id == null) {
                    return true;
                }
                //高德导航路线
                getDeviceCodeAdress(id);
                // 尚未定位成功时没有起点
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                    // Before the first fix, mStartPoint keeps whatever value it had, which is null
                    // at first. In that case searchRouteResult returns without searching.
                    mStartPoint = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lon));
                }
                mEndPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
                searchRouteResult(ROUTE_TYPE_RIDE, 0);
                // Returning true consumes the tap, so the map's default marker handling does not
                // run.
                return true;
            }
        });
    }


    /**
     * Opens a full-width popup, 550 px high, anchored at the bottom centre over text_pop, with
     * three fault categories and a close button. The popup is focusable, so it takes input while
     * it is shown.
     */
    private void showPop() {
        final View popupView = getLayoutInflater().inflate(R.layout.layout_popupwindow_faild, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 550, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set, even one with a null bitmap, so that outside touches can
        // dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(text_pop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        LinearLayout ll_equip_failure = (LinearLayout) popupView.findViewById(R.id.ll_equip_failure);
        LinearLayout ll_cd_faild = (LinearLayout) popupView.findViewById(R.id.ll_cd_faild);
        LinearLayout ll_cd_qita = (LinearLayout) popupView.findViewById(R.id.ll_cd_qita);
        ImageView im_close = (ImageView) popupView.findViewById(R.id.im_close);
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        ll_equip_failure.setOnClickListener(new View.OnClickListener() {

            //			equip_failure
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Each category first dismisses the popup, then opens LoginActivity if no user id
                // is stored, or otherwise the matching report screen.
                if (SPF.getStorageID(getActivity(), "userId").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), EquipmentFailureActivity.class));
                }
            }
        });
        ll_cd_faild.setOnClickListener(new View.OnClickListener() {
            //			chargingfailure
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (SPF.getStorageID(getActivity(), "userId").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ChargingFailureActivity.class));
                }
            }
        });
        ll_cd_qita.setOnClickListener(new View.OnClickListener() {
            //			other_problems
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (SPF.getStorageID(getActivity(), "userId").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), OtherProblemsActivity.class));
                }
            }
        });

    }

    /**
     * Builds an intent: URI for a driving route from the literal point 0,0, labelled as the user's
     * position, to the given address. It launches the URI only when the package com.baidu.BaiduMap
     * is installed; otherwise it shows a toast.
     */
    public void invokingBD(String address) {
        Intent intent = null;
        try {
            String uri = "intent://map/direction?" +
                    "origin=latlng:0,0|name:我的位置" +   //起点
                    "&destination=" + address +        //终点
                    "&mode=driving" +           //导航路线方式
                    "&region=城市" +
                    "&referer=Autohome|GasStation" +    //应用名称
                    "#Intent;" +
                    "scheme=bdapp;" +
                    "package=com.baidu.BaiduMap;" +
                    "end";

            // Intent.getIntent parses the intent: URI, including its scheme and package parts,
            // into an Intent. If it throws URISyntaxException, intent stays null.
            intent = Intent.getIntent(uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        if (isInstallByread("com.baidu.BaiduMap")) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "您没有安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Launches a keyword place search for the address in the package com.autonavi.minimap if it is
     * installed; otherwise it shows a toast. The navi URI given to the constructor is replaced by
     * the setData call below, so only the poi URI is used.
     */
    public void invokingGD(String address) {
        Log.e("TAG222", "address===" + address);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("androidamap://navi?sourceApplication=应用名称&lat=" + "" + "&dev=0"));
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname" + "&keywords=" + address));
        if (isInstallByread("com.autonavi.minimap")) {
            startActivity(intent);
            Log.e("GasStation", "高德地图客户端已经安装");
        } else {
            Toast.makeText(getActivity(), "您没有安装高德地图", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Returns true when the package manager finds the package. getPackageInfo throws
     * NameNotFoundException when it does not.
     */
    private boolean isInstallByread(String packageName) {
        try {
            getActivity().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_dc:
                // getUserInfo is asynchronous. The intent below therefore carries the listResult
                // from the previous response, or null if none has arrived yet.
                getUserInfo();
                Intent intent = new Intent(getActivity(), BatteryActivity.class);
                intent.putExtra("userList", listResult);
                startActivity(intent);

                break;
            case R.id.tv_fault:
                // tv_fault, tv_location_commit and tv_scanner all show the same offline dialog and
                // stop there. tv_location instead returns silently.
                networkAvailable = IsNet.isNetworkAvailable(getActivity());
                if (!networkAvailable) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("设置网络")
                            .setMessage("当前没有网络，请前往设置！")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                    return;
                }
                if (SPF.getStorageID(getActivity(), "userId").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                //故障
                showPop();
                break;
            case R.id.tv_location:
                networkAvailable = IsNet.isNetworkAvailable(getActivity());
                if (!networkAvailable) {
                    return;
                }
                // aMap.clear() removes everything on the map, including a route overlay. Markers
                // are redrawn from the cached list with no new request, and showAmap reapplies the
                // location setup. New markers are appended to deviceMarkers, and the next
                // setDeviceList call removes them.
                aMap.clear();
                for (int i = 0; i < list.size(); i++) {
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(new LatLng(Double.parseDouble(list.get(i).getLatitude()), Double.parseDouble(list.get(i).getLongitude())));
                    markerOption.draggable(false);
                    markerOption.title(list.get(i).getDeviceCode());
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.dwf));
                    deviceMarkers.add(aMap.addMarker(markerOption));
                }
                showAmap();
                break;
            case R.id.tv_location_commit:
                networkAvailable = IsNet.isNetworkAvailable(getActivity());
                if (!networkAvailable) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("设置网络")
                            .setMessage("当前没有网络，请前往设置！")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                    return;
                }
                // 申请相机权限。
                AndPermission.with(this)
                        .permission(Manifest.permission.CAMERA)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                //处理点击
                                Intent intent = new Intent(getActivity(), ScanCodeActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_SCAN_SB);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                Toast.makeText(getActivity(), "您没有给权限，请检查", Toast.LENGTH_SHORT).show();

                            }
                        })
                        .start();


                break;
            case R.id.tv_scanner:
                networkAvailable = IsNet.isNetworkAvailable(getActivity());
                if (!networkAvailable) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("设置网络")
                            .setMessage("当前没有网络，请前往设置！")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                    return;
                }
                // Scanning to charge needs a stored user id; without one the user is sent to
                // LoginActivity.
                if (SPF.getStorageID(getActivity(), "userId").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }

                // 申请相机权限。
                AndPermission.with(this)
                        .permission(Manifest.permission.CAMERA)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                //处理点击
                                Intent intent = new Intent(getActivity(), ScanCodeActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                Toast.makeText(getActivity(), "您没有给权限，请检查", Toast.LENGTH_SHORT).show();

                            }
                        })
                        .start();


                break;

        }

    }
    /**
     * Request code for a staff position-report scan. It is kept apart from REQUEST_CODE_SCAN (0)
     * and from the 10 used for ScannerPriceActivity.
     */
    private int REQUEST_CODE_SCAN_SB = 1;

    //启动另外的Activity是的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent skips every branch, including the user-info refresh for request code
        // 10.
        if (data != null) {
            if (requestCode == REQUEST_CODE_SCAN) {
                String content = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(content)) {
                    // The device code is the text after the last '/'. For "a/b/DEV01" lastIndexOf
                    // gives 3, so substring(4) is "DEV01". Text with no slash gives -1, so
                    // substring(0) keeps the whole string.
                    int one = content.lastIndexOf("/");
                    getScannerCode(content.substring(one + 1));
                }
            } else if (requestCode == REQUEST_CODE_SCAN_SB) {
                String content = data.getStringExtra("codedContent");
                // Extracts the device code the same way as the charge branch. lat, lon and addre
                // are still empty strings if no fix has succeeded yet.
                int one = content.lastIndexOf("/");
                Intent intent = new Intent(getActivity(), PositionReportActivity.class);
                intent.putExtra("device", content.substring(one + 1));
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                intent.putExtra("addres", addre);
                startActivity(intent);
            } else if (requestCode==10){
                // The price screen, started from getScannerCode, returned with data. The refresh
                // picks up any new order and starts the charge timer.
                getUserInfo();
            }
        }
    }

    //获取扫码设备号
    public void getScannerCode(String content) {
        // Posts scan.do with the scanned device code. On code "0", a deviceStatus of "0" shows an
        // unavailable-device toast. Any other status opens ScannerPriceActivity with the full
        // result JSON text under request code 10. A non-zero code toasts the server's "message".
        Map<String, Object> pa = new HashMap<>();
        pa.put("deviceCode", content);
        // 系统标识(安卓android 或 ios)
        pa.put("platform", "android");
        //手机唯一标识
        pa.put("uuid", MyApplication.getUDID(getActivity()));
        //app版本号
        pa.put("appVersion", "1.0.0");
        //手机品牌
        pa.put("phoneModel", MyApplication.getDeviceBrand());
        //手机系统版本
        pa.put("phoneVersion", MyApplication.getSystemVersion());
        final JSONObject jsonObject = new JSONObject(pa);
        pa.clear();
        try {
            pa.put("data", AesUtils.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getActivity() == null || MyApplication.getAppLication() == null) {
            return;
        }
        NetWorkManager.getInstance().postStringRequest("scan.do", pa, new NetWorkManager.NetWorkerListener() {
            @Override
            public void onResult(JSONObject result) {
                if (result != null) {
                    try {
                        if ("0".equals(result.getString("code"))) {
                            if (result.getJSONObject("result").getString("deviceStatus").equals("0")) {
                                Toast.makeText(getActivity(), "当前设备不可用，请选择其他设备！", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(getActivity(), ScannerPriceActivity.class);
                                intent.putExtra("result", result.getString("result"));
                                startActivityForResult(intent, 10);
                            }
                        } else {
                            Toast.makeText(getActivity(), result.getString("message"), Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Uses the application context, which stays valid while getActivity() may not.
                    Toast.makeText(MyApplication.getAppLication(), "网络状态不佳，请稍候重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void getDeviceCodeAdress(String device) {
        // Posts deviceInfo.do for the tapped marker's device code. On code "0" it passes the
        // "result" object to showAdressMarker. Otherwise it toasts the server's "message", or a
        // connect-to-network message when the result is null.
        Map<String, Object> pa = new HashMap<>();
        pa.put("deviceCode", device);
        // 系统标识(安卓android 或 ios)
        pa.put("platform", "android");
        //手机唯一标识
        pa.put("uuid", MyApplication.getUDID(getActivity()));
        //app版本号
        pa.put("appVersion", "1.0.0");
        //手机品牌
        pa.put("phoneModel", MyApplication.getDeviceBrand());
        //手机系统版本
        pa.put("phoneVersion", MyApplication.getSystemVersion());
        final JSONObject jsonObject = new JSONObject(pa);
        pa.clear();
        try {
            pa.put("data", AesUtils.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getActivity() == null || MyApplication.getAppLication() == null) {
            return;
        }
        NetWorkManager.getInstance().postStringRequest("deviceInfo.do", pa, new NetWorkManager.NetWorkerListener() {
            @Override
            public void onResult(JSONObject result) {
                if (result != null) {
                    try {
                        if ("0".equals(result.getString("code"))) {

                            JSONObject result1 = result.getJSONObject("result");
                            showAdressMarker(result1);

                        } else {
                            Toast.makeText(getActivity(), result.getString("message"), Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "请链接网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showAdressMarker(JSONObject result) {
        // Opens a full-width navigation popup, 600 px high, with the device's address, type, free
        // ports, power, payment type and code. Each call creates a new popup and stores it in
        // mPopupWindow. The close handler dismisses whatever mPopupWindow refers to at the moment
        // it is tapped.
        final View popupView = getLayoutInflater().inflate(R.layout.layout_popupwindow_navigation, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 600, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(text_pop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        RelativeLayout iv_native_close = (RelativeLayout) popupView.findViewById(R.id.iv_native_close);
        TextView tv_native_adress = (TextView) popupView.findViewById(R.id.tv_native_adress);
        TextView tv_device = (TextView) popupView.findViewById(R.id.tv_device);
        ImageView iv_native_gaode = (ImageView) popupView.findViewById(R.id.iv_native_gaode);
        ImageView iv_native_baidu = (ImageView) popupView.findViewById(R.id.iv_native_baidu);
        ImageView iv_daohang = (ImageView) popupView.findViewById(R.id.iv_daohang);
        final TextView address = (TextView) popupView.findViewById(R.id.address);
        TextView tv_type = (TextView) popupView.findViewById(R.id.tv_type);
        TextView tv_duankou = (TextView) popupView.findViewById(R.id.tv_duankou);
        TextView tv_gl = (TextView) popupView.findViewById(R.id.tv_gl);
        TextView tv_pay_type = (TextView) popupView.findViewById(R.id.tv_pay_type);
        final RelativeLayout rl_one = (RelativeLayout) popupView.findViewById(R.id.rl_one);
        final LinearLayout li_two = (LinearLayout) popupView.findViewById(R.id.li_two);
        // Fields are read in order. The first missing key throws JSONException, which is only
        // printed, and every view after it keeps its layout text.
        try {
            address.setText(result.getString("address"));
            tv_native_adress.setText(result.getString("address"));
            tv_type.setText(result.getString("productType"));
            tv_duankou.setText(result.getString("freePort"));
            tv_gl.setText(result.getString("power"));
            tv_pay_type.setText(result.getString("payType"));
            tv_device.setText("设备编号："+result.getString("deviceCode"));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The navigate button swaps the information panel for the panel that holds the two map-app
        // buttons.
        iv_daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_one.setVisibility(View.GONE);
                li_two.setVisibility(View.VISIBLE);
            }
        });

        iv_native_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        iv_native_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The address is read from the view when the button is tapped. That is the
                // "address" value set above, or the layout's text if reading it failed.
                invokingGD(address.getText().toString());
            }
        });
        iv_native_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                invokingBD(address.getText().toString());
            }
        });
    }

    /**
     * Refreshes the logged-in user's state from userInfo.do. It returns early when offline, when
     * the fragment is detached, or when MyApplication.getVersionCode returns empty text. On code
     * "0" it stores the raw result, shows the staff button, saves the balance and message count,
     * notifies EventBus subscribers, and either starts the charge timer or hides the charge views.
     */
    public void getUserInfo() {
        networkAvailable = IsNet.isNetworkAvailable(getActivity());
        if (!networkAvailable) {
            return;
        }
        if (getActivity() == null || MyApplication.getAppLication() == null) {
            return;
        }
        if (TextUtils.isEmpty(MyApplication.getVersionCode(getActivity()))) {
            return;
        }
        // The user id is read through the application context, unlike the earlier checks, which
        // use the activity.
        String userId = SPF.getStorageID(MyApplication.getAppLication(), "userId");
        Map<String, Object> pa = new HashMap<>();
        pa.put("userId", userId);
        //手机唯一标识
        pa.put("uuid", MyApplication.getUDID(getActivity()));
        //app版本号
        pa.put("appVersion", "1.0.0");
        //手机品牌
        pa.put("phoneModel", MyApplication.getDeviceBrand());
        //手机系统版本
        pa.put("phoneVersion", MyApplication.getSystemVersion());
        final JSONObject jsonObject = new JSONObject(pa);
        pa.clear();
        try {
            pa.put("data", AesUtils.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getActivity() == null || MyApplication.getAppLication() == null) {
            return;
        }
        NetWorkManager.getInstance().postStringRequest("userInfo.do", pa, new NetWorkManager.NetWorkerListener() {
            @Override
            public void onResult(JSONObject result) {
                if (result != null) {
                    try {
                        if ("0".equals(result.getString("code"))) {
                            listResult = result.getString("result");
                            userInfoBean = new Gson().fromJson(result.getString("result"), UserInfoBean.class);
                            // An isStaff of 1 reveals the position-report button. Nothing here
                            // hides it again, so a later non-staff response leaves it as it is.
                            if (userInfoBean.getIsStaff()==1){
                                tv_location_commit.setVisibility(View.VISIBLE);

                            }
                            // The balance is divided by 100 and formatted with at least one
                            // integer digit and two decimals. For example, 1234 becomes "12.34"
                            // and 5 becomes "0.05". Zero is stored directly as "0.00".
                            if (userInfoBean.getBalance() == 0) {
                                SPF.setStorageID(getActivity(), "yue", "0.00");
                            } else {
                                DecimalFormat df = new DecimalFormat("######0.00");
                                SPF.setStorageID(getActivity(), "yue", df.format((userInfoBean.getBalance()) / 100.00) + "");
                            }
                            // The count is stored first, then the "messageNum" event tells
                            // subscribers to read the new value.
                            SPF.setStorageID(getActivity(), "messageNum", userInfoBean.getMessNum() + "");
                            EventBus.getDefault().post(new RefreshOrderEvent("messageNum"));
                            // Any open order starts the progress timer through getBatter. With
                            // none, both the battery strip and ll_start are hidden.
                            if (userInfoBean.getOrderInfos().size() > 0) {

                                getBatter();
                            } else {
                                li_dc.setVisibility(View.GONE);
                                ll_start.setVisibility(View.GONE);
                            }
                        } else {
                            if (MapFragment.this != null) {
                                Toast.makeText(getActivity(), result.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MyApplication.getAppLication(), "网络状态不佳，请稍候重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Receives the charging push broadcasts registered in onCreateView. The "start", "fail",
     * "end", "success" and "noJoin" types re-fetch user info and show content with the matching
     * toast style. "start" also reveals the battery strip before the refresh finishes. "recharge"
     * only shows a toast, and "refund" and unknown types do nothing.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String content = intent.getStringExtra("content");
            String pushType = intent.getStringExtra("pushType");
            if (action.equals("www.com.quchogndian.cn")) {
                if (pushType.equals("start")) {
                    li_dc.setVisibility(View.VISIBLE);
                    //开始充电
                    getUserInfo();
                    ToastEmile.ToastShow(MyApplication.getAppLication(), null, content);

                } else if (pushType.equals("fail")) {
                    //开始充电失败
                    getUserInfo();
                    ToastError.ToastShow(MyApplication.getAppLication(), null, content);

                } else if (pushType.equals("end")) {
                    //充电结束
                    getUserInfo();
                    ToastError.ToastShow(MyApplication.getAppLication(), null, content);

                } else if (pushType.equals("success")) {
                    //充电成功
                    getUserInfo();
                    ToastEmile.ToastShow(MyApplication.getAppLication(), null, content);

                } else if (pushType.equals("noJoin")) {
                    //长时间无操作
                    getUserInfo();
                    ToastError.ToastShow(MyApplication.getAppLication(), null, content);

                } else if (pushType.equals("refund")) {
                    //退款，不做处理
                } else if (pushType.equals("recharge")) {
                    //充值
                    ToastRech.ToastShow(MyApplication.getAppLication(), null, content);
                }
            }

        }
    };

    /**
     * Timer whose background thread runs batterTask. It is created along with the fragment.
     */
    Timer timer2 = new Timer();
    TimerTask batterTask;
    /**
     * Route-type code passed to searchRouteResult, which handles only this type.
     */
    private final int ROUTE_TYPE_RIDE = 4;

    /**
     * Written by the timer task and read by the handler. It is the fraction of the order's charge
     * time that has elapsed, and it can exceed 1.
     */
    double chargeProgress;
    /**
     * chargeProgress as a whole percentage, passed unclamped to the battery view.
     */
    int round;

    /**
     * Applies the timer task's results to the views, because the task runs on the timer's thread.
     * Code 2 updates the percentage label and the battery view. Codes 1 and 4 hide a panel and
     * re-fetch user info.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    rl_tk.setVisibility(View.GONE);
                    tv_chong_bfb.setText("0%");
                    //重新调取充电详情界面
                    getUserInfo();
                    break;
                case 2:
                    // The label is capped at 100%. For example, a chargeProgress of 1.2 rounds to
                    // 120 and shows "100%", while 0.456 rounds to 46 and shows "46%".
                    if (Math.round(chargeProgress * 100.0) >= 100) {
                        tv_chong_bfb.setText("100%");
                    } else {
                        tv_chong_bfb.setText(Math.round(chargeProgress * 100.0) + "%");

                    }
                    verticalBattery.setPower(round);
                    break;
                case 4:
                    ll_fail.setVisibility(View.GONE);
                    getUserInfo();

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows the battery strip, then on a new thread cancels any earlier task and schedules a new
     * one on timer2. Only the newest schedule keeps running.
     */
    public void getBatter() {
        li_dc.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //开始充电的时可以计算这个电池的详情，只留最新的一个任务
                if (batterTask != null) {
                    batterTask.cancel();
                }
                batterTask = new TimerTask() {
                    @Override
                    public void run() {
                        // userInfoBean is read on every run, so a later getUserInfo response
                        // changes which order the task measures.
                        if (userInfoBean.getOrderInfos().size() != 0) {
                            String startDate = userInfoBean.getOrderInfos().get(0).getStartDate();
                            long startDa = Long.parseLong(startDate);
                            String nowData = getNowData();
                            long aLong = Long.parseLong(nowData);
                            // startDate is treated as epoch seconds and chargeTime as minutes.
                            // Example: startDate 1000, now 1900 and chargeTime 30 give i = 1800
                            // and chargeProgress = 900/1800 = 0.5, so round is 50.
                            int i = userInfoBean.getOrderInfos().get(0).getChargeTime() * 60;
                            chargeProgress = Double.valueOf(aLong - (startDa)) / i;

                            round = (int) Math.round(chargeProgress * 100.0);
                            Message message = new Message();
                            message.what = 2;
                            handler.sendMessage(message);

                        }
                    }
                };
                // The first run is immediate, then the task repeats every 20000 ms on timer2's
                // thread.
                timer2.schedule(batterTask, 0, 20000);
            }
        }).start();

    }

    public String getNowData() {
        // Whole seconds since the epoch, to match the units used for startDate in the progress
        // calculation.
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        String str = String.valueOf(time);
        return str;
    }


    /**
     * Only ride routes are ever requested, so the bus, drive and walk callbacks have nothing to
     * handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Clears the map, reapplies the location setup and redraws the cached device markers, whatever
     * the outcome. It then draws the first ride path between the result's start and target
     * positions and fits the camera to it. The path is drawn only on success with at least one
     * path; errors and empty results show nothing further.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        aMap.clear();
        showAmap();
        for (int i = 0; i < list.size(); i++) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(Double.parseDouble(list.get(i).getLatitude()), Double.parseDouble(list.get(i).getLongitude())));
            markerOption.draggable(false);
            markerOption.title(list.get(i).getDeviceCode());
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.dwf));
            deviceMarkers.add(aMap.addMarker(markerOption));
        }
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mRideRouteResult = result;
                    // Only the first of the returned paths is drawn.
                    final RidePath ridePath = mRideRouteResult.getPaths()
                            .get(0);
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            getActivity(), aMap, ridePath,
                            mRideRouteResult.getStartPos(),
                            mRideRouteResult.getTargetPos());
                    // The overlay adds its own start and end markers. Their null titles make the
                    // marker click handler ignore them.
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();
                }
            }
        }

    }

    private RouteSearch mRouteSearch;
    /**
     * Set from lat and lon in the marker click handler, so it reflects the first location fix.
     */
    private LatLonPoint mStartPoint;//起点，
    /**
     * Set to the position of the device marker that was last tapped.
     */
    private LatLonPoint mEndPoint;//终点，
    private RideRouteResult mRideRouteResult;

    /**
     * On a first load both route points are still null, so the search returns immediately. A route
     * is planned here only if a marker was tapped before the map finished loading.
     */
    @Override
    public void onMapLoaded() {
        //加载完成回调.
        searchRouteResult(ROUTE_TYPE_RIDE, 0);


    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // Without both a start and an end point no query is sent, and onRideRouteSearched does not
        // run.
        if (mEndPoint == null||mStartPoint == null) {
            return;
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_RIDE) {
            // The mode value is passed through unchanged, and every caller in this class passes 0.
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        }
    }

}
