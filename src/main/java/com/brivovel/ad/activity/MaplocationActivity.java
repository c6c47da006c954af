/*
 * Lets the user pick a map location and a radius in kilometres, and stores the choice in the
 * public static select_* fields, which keep their values after the activity finishes. On start it
 * places a marker on the device's first location fix. A map tap or an address search then moves
 * the single marker. Each of these three paths geocodes the point, in one direction or the other,
 * through one shared GeoCoder and writes the address, latitude and longitude into the fields.
 * Confirming the address opens a radius dialog, which records the range, appends it to the place
 * text and closes the activity.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.view.ToastView;
import com.brivovel.ad.component.DialogKindInputName;

public class MaplocationActivity extends BaseActivity implements
		BDLocationListener,BaiduMap.OnMapClickListener,View.OnClickListener{

	/**
	 * Last chosen address text; it stays empty until a geocode result arrives, and the radius
	 * dialog appends a suffix to it.
	 */
	public static String select_place="";
	/**
	 * Radius as typed, in kilometres; only the radius dialog sets it.
	 */
	public static String select_range = "";
	/**
	 * Coordinates are stored as decimal strings by joining the double with an empty string, e.g.
	 * 39.915 becomes "39.915".
	 */
	public static String select_latitude="";
	public static String select_longitude="";
	
	private ImageView map_location_back;
	private MapView mMapView;
    private EditText map_explore;
	private Button map_explore_submit,map_address_submit;
	/**
	 * Only the first location callback places the marker and recentres the map, so later fixes,
	 * which arrive every 30 seconds, leave the user's pick alone.
	 */
	private boolean isFirstLoc = true;
	/**
	 * Shared by the location, tap and search paths; each path replaces the result listener, so the
	 * listener set most recently handles whatever result comes back.
	 */
	private GeoCoder geocoder;
	private LocationClient locationClient;
	private BaiduMap mBaiduMap;
	
	private DialogKindInputName dialoginputRange;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before setContentView because the layout holds the MapView, which needs the SDK set
		// up when it is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.map_location);
		map_location_back = (ImageView) findViewById(R.id.map_location_back);
		map_explore = (EditText) findViewById(R.id.map_explore);
		map_explore_submit = (Button) findViewById(R.id.map_explore_submit);
		map_address_submit = (Button) findViewById(R.id.map_address_submit);
		
		mMapView = (MapView) findViewById(R.id.map_location_show);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);//允许显示定位图层
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setOnMapClickListener(this);
		
		//定位初始化
		locationClient = new LocationClient(this);
		//设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); 
		option.setOpenGps(true);// 打开gps
		option.setLocationNotify(true);
		option.setIsNeedAddress(true); 
		option.setIsNeedLocationDescribe(true);
		// bd09ll matches the map's own coordinate system, so fix points can be placed on the map
		// without conversion.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(2); 
		option.setProdName("LocationDemo"); // 设置产品线名称
		option.setScanSpan(30000);// 设置发起定位请求的间隔时间为30000ms
		locationClient.setLocOption(option);
		//注册位置监听器
		locationClient.registerLocationListener(this);
		//开启定位
		if(!locationClient.isStarted()){
			locationClient.start();
			locationClient.requestLocation();
			
		}
		else 
			Toast.makeText(this, "AlreadyStart!", 1000).show();
		
		geocoder=GeoCoder.newInstance();
		
		/**监听事件*/
		
		
		map_location_back.setOnClickListener(this);
		map_explore_submit.setOnClickListener(this);
		map_address_submit.setOnClickListener(this);	
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView gets its lifecycle calls forwarded here and in onResume and onPause; the
		// location listener is unregistered and the client stopped so this activity stops
		// receiving fixes.
		mMapView.onDestroy();
		mMapView=null;
		locationClient.unRegisterLocationListener(this);
		locationClient.stop();
		geocoder.destroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			
			if(isFirstLoc){
				isFirstLoc=false;
				//设置并显示中心点
				LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
			
						
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.dingwei);
				// The stored coordinates come only from geocode results, not from this marker's
				// position.
				OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).draggable(true);
				mBaiduMap.addOverlay(option);
				
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
				
				// Reverse geocoding turns the fix into an address; a null result or a missing
				// location leaves the select_* fields unchanged.
				geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
				geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
					
					@Override
					public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
						if (result == null || result.getLocation() == null) {
							return;
						}
						select_place=result.getAddress();
						select_latitude=result.getLocation().latitude+"";
						select_longitude=result.getLocation().longitude+"";
					}
					
					@Override
					public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
					}
				});
			}
		
			if (location.getLocType() != BDLocation.TypeGpsLocation) {
				location.getLocType();
			}
		}
	}
	
	@Override
	public void onMapClick(LatLng point) {
		// Clearing removes every overlay first, so the tapped point ends up as the only marker.
		mBaiduMap.clear();
		
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.dingwei);
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).draggable(true);
		mBaiduMap.addOverlay(option);
		
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
		
		// The tapped point's address and coordinates overwrite select_*; a result with no location
		// keeps the previous selection.
		geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
		geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result == null || result.getLocation() == null) {
					return;
				}
				select_place=result.getAddress();
				select_latitude=result.getLocation().latitude+"";
				select_longitude=result.getLocation().longitude+"";
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
			}
		});
	}
	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// Returning false reports POI taps as not handled; they do not move the marker.
		return false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back finishes without touching select_*, so any selection already made stays in the
		// static fields.
		case R.id.map_location_back:
			this.finish();
			break;
		case R.id.map_address_submit:
			//输入广告投放半径
			dialogInputRange();
			
			break;
		case R.id.map_explore_submit:
			//获取输入框内容，whwre地址，来定位
			if(map_explore.getText().toString().equals("")){
				ToastView toast = new ToastView(this, "请输入正确的地理位置");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				
			}else {
				// With an empty city name, the address text is the only search input.
				geocoder.geocode(new GeoCodeOption().city("").address(map_explore.getText().toString()));
				geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
					
					@Override
					public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseResult) {}
					
					@Override
					public void onGetGeoCodeResult(GeoCodeResult result) {
						if(result==null||result.getLocation()==null){
							ToastView toast = new ToastView(MaplocationActivity.this, "未知地点");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}else {
							LatLng point=new LatLng(result.getLocation().latitude,result.getLocation().longitude);
							// Same single-marker update as a tap, but the coordinates come from
							// the forward geocode result.
							mBaiduMap.clear();
							
							BitmapDescriptor bitmap = BitmapDescriptorFactory
									.fromResource(R.drawable.dingwei);
							OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).draggable(true);
							mBaiduMap.addOverlay(option);
							
							mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
							select_place=result.getAddress();
							select_latitude=result.getLocation().latitude+"";
							select_longitude=result.getLocation().longitude+"";
						}
						
					}
				});
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 输入投放范围的内容
	 */
	private void dialogInputRange(){
		// A new dialog is built on each confirm press; the field accepts digits only, so the
		// radius is a whole number of kilometres.
		dialoginputRange = new DialogKindInputName(this);
		dialoginputRange.setTitle("半径范围");
		dialoginputRange.input.setHint("填写区域半径范围(公里)");
		dialoginputRange.input.setInputType(InputType.TYPE_CLASS_NUMBER);
		dialoginputRange.submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!dialoginputRange.input.getText().toString().equals("")) {
					String range = dialoginputRange.input.getText().toString();
					select_range = range;
					// E.g. place "X" and range "5" become "X（投放半径为5公里）"; the activity then
					// finishes.
					select_place +="（投放半径为"+range+"公里）";
					dialoginputRange.dismiss();
					MaplocationActivity.this.finish();
					
				} else {
					// An empty radius keeps the dialog open and select_range unchanged.
					Toast.makeText(MaplocationActivity.this, "请输入投放半径", 1000).show();
				}
				
			}
		});

		dialoginputRange.cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Cancel only closes the dialog; the activity and the selection stay as they are.
				dialoginputRange.dismiss();
			}
		});

		dialoginputRange.show();
		
	}
}
