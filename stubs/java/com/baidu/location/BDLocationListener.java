// Plain stand-in for Baidu location SDK's BDLocationListener, written from this project's callers.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
