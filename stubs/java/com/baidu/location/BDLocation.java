// Plain stand-in for Baidu location SDK's BDLocation, written from this project's callers.
package com.baidu.location;

public class BDLocation {
	double longitude, latitude;
	String city;

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/** 城市名, 如 "广州市"; 未要求地址时为 null */
	public String getCity() {
		return city;
	}
}
