/*
 * Runs one shared Baidu LocationClient and passes every location fix on to registered listeners.
 * init must supply a Context before the first getLocationClient call, because that call builds the
 * client from it. startLocation, stopLocation and getLocationStatus all go through
 * getLocationClient, so each of them creates the client on demand. The client asks for high
 * accuracy with GPS, bd09ll coordinates, a fix about every 1000 ms and full address data. Each fix
 * is handed to locationIsChange.
 */
package com.bradano.jiashi51.helper;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 定位工具类
 * 
 *
 */
public class LocationManager {
	private static Context mContext;
	private static String TAG = "TAG-LocationManager";
	// 单例对象
	private static LocationClient myLocationClient = null;

	/**
	 * 定位数据回调接口
	 * 
	 *
	 */
	public interface LocationChangeListener {
		void onLocationChange(BDLocation location);
	}

	/**
	 * Static and kept in registration order; contains uses equals, so an equal listener is
	 * registered only once.
	 */
	private static List<LocationChangeListener> list = new ArrayList<LocationChangeListener>();

	public static void init(Context context) {
		mContext = context;
	}

	/**
	 * 注册回调
	 * 
	 * @param listener
	 */
	public static void addLocationListener(LocationChangeListener listener) {
		if (listener != null) {
			if (!list.contains(listener)) {
				list.add(listener);
			}
		}
	}

	/**
	 * 移除回调
	 * 
	 * @param listener
	 */
	public static void removeLocationListener(LocationChangeListener listener) {
		if (listener != null) {
			if (list.contains(listener)) {
				list.remove(listener);
			}
		}
	}

	/**
	 * 定位数据回调
	 * 
	 * @param location
	 */
	public static void locationIsChange(BDLocation location) {
		// Listeners must not add or remove listeners from inside onLocationChange, because that
		// changes the list under this iterator and makes next throw
		// ConcurrentModificationException.
		Iterator<LocationChangeListener> it = list.iterator();
		LocationChangeListener listener;
		while (it.hasNext()) {
			listener = it.next();
			if (listener != null) {
				listener.onLocationChange(location);
			}
		}
	}

	/**
	 * 获取LocationClient
	 * @return
	 */
	public static LocationClient getLocationClient() {
		Log.i(TAG, "getLocationClient()");
		if (myLocationClient == null) {
			Log.i(TAG, "getLocationClient()-1");
			myLocationClient = new LocationClient(mContext);
			LocationClientOption option = new LocationClientOption();
			// 设置定位模式
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			// 打开GPS
			option.setOpenGps(true);
			// 返回值LatLng的坐标类型
			option.setCoorType("bd09ll");
			// 返回值的定位信息间隔
			option.setScanSpan(1000);
			option.setIsNeedAddress(true);
			option.setAddrType("all");
			// Registered once, when the client is first built, so every fix the client reports
			// reaches locationIsChange.
			myLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation bdLocation) {
					Log.i(TAG,"registerLocationListener");
					locationIsChange(bdLocation);
				}
			});
			myLocationClient.setLocOption(option);
		}
		return myLocationClient;
	}

	/**
	 * 开始定位
	 */
	public static void startLocation() {
		// The guard makes repeated start calls harmless: a second call only logs.
		if (!getLocationStatus()) {
			Log.i(TAG, "startLocation()");
			getLocationClient().start();
		} else {
			Log.i(TAG, "定位服务已经开启,不需要重新开启");
		}
	}

	/**
	 * 停止定位
	 */
	public static void stopLocation() {
		if (getLocationStatus()) {
			Log.i(TAG, "stopLocation()");
			getLocationClient().stop();
		} 
	}
	
	/**
	 * 转化 GCJ-02坐标系
	 * @param Lon
	 * @param Lat
	 * @return
	 */
	public static BDLocation getBDLocation(double Lon,double Lat) {
		BDLocation location = new BDLocation();
		location.setLongitude(Lon);
		location.setLatitude(Lat);
		// Converts the given bd09ll point to GCJ-02 through Baidu's static conversion; longitude
		// comes first and latitude second.
		return 	LocationClient.getBDLocationInCoorType(location,"bd09ll2gcj");
	}

	/**
	 * 定位服务状态 
	 * @return 定位服务状态 开--->true 关--->false
	 */
	public static boolean getLocationStatus(){
		// Even a status check builds the client when none exists, so init must already have run.
		return getLocationClient().isStarted();
	}
}
