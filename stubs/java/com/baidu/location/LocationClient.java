// Plain stand-in for Baidu location SDK's LocationClient, written from this project's callers.
// start() reports one fix; its city is the system property "location.city" (default 广州市).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * This posts one fix with zero longitude and latitude and does not repeat it on the scan span,
	 * unlike the Baidu SDK, which reports measured positions.
	 */
	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) return;
				BDLocation location = new BDLocation();
				if (option.needAddress) location.city = System.getProperty("location.city", "广州市");
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(location);
			}
		});
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** "bd09ll2gcj": 百度坐标转 GCJ-02 */
	public static BDLocation getBDLocationInCoorType(BDLocation from, String type) {
		BDLocation to = new BDLocation();
		double x = from.longitude, y = from.latitude;
		if ("bd09ll2gcj".equals(type)) {
			x -= 0.0065;
			y -= 0.006;
			double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
			double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
			x = z * Math.cos(theta);
			y = z * Math.sin(theta);
		}
		to.longitude = x;
		to.latitude = y;
		to.city = from.city;
		return to;
	}
}
