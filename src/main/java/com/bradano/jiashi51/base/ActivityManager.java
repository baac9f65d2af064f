/*
 * Keeps a lazily created single list of open activities. addActivity ignores duplicates, and exit
 * finishes each activity not already finishing.
 */
package com.bradano.jiashi51.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity列表，退出时全部关闭
 */
public class ActivityManager {
	private static ActivityManager instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void exit() {
		// 复制一份，finish后onDestroy会调removeActivity
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared at once rather than waiting for each finished activity to be removed.
		activities.clear();
	}
}
