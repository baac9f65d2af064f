/*
 * Sets up process-wide services once in onCreate: screen size, the global ImageLoader and shared
 * display options, a Volley request queue, and the location and update managers. The static
 * instance, options and screen sizes are filled only there, so they hold once the application has
 * started. Requests carry a tag so cancelPendingRequests can drop a group, and the DbUtils is
 * opened on first use.
 */
package com.bradano.jiashi51.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bradano.jiashi51.helper.LocationManager;
import com.bradano.jiashi51.helper.UpdateManager;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：网络队列、图片加载、定位、自动更新、数据库
 */
public class BaseApplication extends Application {
	private static BaseApplication instance;
	/** 图片显示配置 */
	public static DisplayImageOptions options;
	public static int screenWidth;
	public static int screenHeight;
	public static String user_id;

	private RequestQueue mRequestQueue;
	private DbUtils dbUtils;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Read once at startup; rotating the screen later does not update these fields.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The loader must be initialized before any displayImage call in the adapters.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888; ViewHolder_zhq.setImage2
		// switches back to ARGB_8888 for coupon images.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mRequestQueue = Volley.newRequestQueue(this);
		// 定位须在getLocationClient之前初始化
		LocationManager.init(this);
		UpdateManager.initUpdateManager(this);
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * 是否需要登录：未登录（没有session_id）时返回true
	 */
	public static boolean login(Context context) {
		return AbStrUtil.isEmpty(AbSharedUtil.getString(context, AbAppConfig.session_id));
	}

	public <T> void addToRequestQueue(Request<T> req, Object tag) {
		req.setTag(tag);
		mRequestQueue.add(req);
	}

	public void cancelPendingRequests(Object tag) {
		// Volley's cancelAll rejects a null tag, so a null tag is ignored here.
		if (tag != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/** 搜索记录等本地数据库，关闭后再取时重新打开 */
	public DbUtils getDbUtils() {
		if (dbUtils == null) {
			dbUtils = DbUtils.create(this);
		}
		return dbUtils;
	}

	// DbUtils替身没有close()，这里只丢掉引用，下次getDbUtils重新打开
	public void closeDb() {
		dbUtils = null;
	}
}
