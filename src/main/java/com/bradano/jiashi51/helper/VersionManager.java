/*
 * Checks for a newer release by fetching a JSON document with xUtils HttpUtils, reading its
 * "current_version", and comparing it with the installed versionName. The outcome goes to the
 * single static VersionDetectionListener. The fetched version is also kept in a static field so
 * that showLoadAppDialog can name it before opening the download page. Only one check runs at a
 * time, because each new check first cancels the handle stored in detectionHttp.
 */
package com.bradano.jiashi51.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bradano.jiashi51.base.BaseApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前版本更新类
 */
public class VersionManager {
	private static String TAG="VersionManager";
	/**
	 * Set by the latest successful parse in hasNewVersion and shown in showLoadAppDialog's
	 * message, so run the check before showing the dialog.
	 */
	private static String newVersion;
	public static boolean hasNewVersion=false;
	public static final String APP_LOAD_URL = "http://app.qq.com/#id=detail&appid=YOUR_APP_ID";
	/**
	 * Handle of the in-flight check; it is kept so that cancelNewVersion can abort it.
	 */
	public static HttpHandler<String> detectionHttp;
	
	public interface VersionDetectionListener{
		void hasNewVersion(String newVersion);
		void noNewVersion(String newVersion);
	}
	/**
	 * With no listener registered, a finished check has no visible effect apart from updating
	 * newVersion.
	 */
	private static VersionDetectionListener mVersionListener;
	public static void setVersionDetectionListener(VersionDetectionListener listener){
		mVersionListener=listener;
	}
	
	public static void showLoadAppDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("检测到新版本 V "+newVersion+"，是否下载新版本")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int whichButton) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(APP_LOAD_URL));
								context.startActivity(intent);
							}
						}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int whichButton) {
							}
						}).create().show();
	}
	/**
	 * A failed request, unparsable JSON or a non-numeric version part produces no listener
	 * callback at all.
	 */
	public static void hasNewVersion(final Context context) {
		HttpUtils http=new HttpUtils();
		// Aborting the previous request keeps an older response from reaching the listener after a
		// newer check has started.
		cancelNewVersion();
		String url = "http://www.app-host.example/api.php/Index-get_version.html";
		detectionHttp=http.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					// getString throws JSONException when the key is missing; the exception is
					// caught below.
					String curreString = jo.getString("current_version");
					if (curreString != null) {
						newVersion=curreString.trim();
						// Compared part by part as numbers, so "1.10" is newer than "1.9"; a missing
						// part counts as 0.
						String[] newParts = newVersion.split("\\."), appParts = getAppVersion(BaseApplication.getInstance()).split("\\.");
						// Holds the sign of the first differing part; the loop stops as soon as it
						// becomes non-zero.
						int i = 0;
						// With server "2.0" and app "2.0.1", parts 0 and 1 are equal and part 2
						// compares 0 with 1, giving -1, so noNewVersion is called; equal versions
						// leave i at 0 and take the same branch.
						for (int k = 0; i == 0 && k < Math.max(newParts.length, appParts.length); k++) {
							i = Integer.compare(Integer.parseInt(k < newParts.length ? newParts[k] : "0"), Integer.parseInt(k < appParts.length ? appParts[k] : "0"));
						}
						if (i>0) {
							if (mVersionListener!=null) {
								// The listener receives the untrimmed string, while the comparison
								// used the trimmed one.
								mVersionListener.hasNewVersion(curreString);
								
							}
						}else{
							if (mVersionListener!=null) {
								mVersionListener.noNewVersion(curreString);
							}
						}
					}
				} catch (JSONException | NumberFormatException e) {
					// A part such as "1-beta" makes parseInt throw, so this path is also taken and
					// no callback fires.
					e.printStackTrace();
				}
			}
			// Network failures are ignored, so the listener hears nothing.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	/**
	 * Returns the installed package's versionName, or null when the package lookup fails.
	 */
	public static String getAppVersion(Context context) {
		String version = null;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Safe to call when nothing is pending; it also clears the handle so that a second call does
	 * nothing.
	 */
	public static void cancelNewVersion(){
		if(detectionHttp!=null){
			detectionHttp.cancel(true);
			detectionHttp=null;
		}
	}
}
