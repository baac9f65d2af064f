/*
 * Drives the self-update SDK through static state: initUpdateManager creates the SDK instance and
 * registers selfupdateListener, and checkVersion stores a CheckVersionListener and asks the SDK
 * for a check. The SDK's answer arrives in OnCheckNeedUpdateInfo, which turns the new APK size
 * into a yes/no result for the stored listener. showUpdateDialog lets the user either update
 * through the SDK's store client or open the download URL from the info. The other SDK callbacks
 * only log. initUpdateManager has to run before any other method, since each of them dereferences
 * sdk.
 */
package com.bradano.jiashi51.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;

/**
 * 当前版本更新类
 */
public class UpdateManager {
	private static final String TAG = "UpdateManager";
	private static final String WEBLOAD_URL="http://app.qq.com/#id=detail&appid=YOUR_APP_ID";
	/**
	 * Stays null until initUpdateManager runs, so onResume, onDestroy, checkVersion and the
	 * dialog's confirm button all depend on that call coming first.
	 */
	private static TMSelfUpdateSDK sdk;

	public static void initUpdateManager(Context context){
		// 实例化腾讯自动更新实例
		// 获取单例
		sdk = TMSelfUpdateSDK.getInstance();
		// 初始化应用宝自动更新SDK
		sdk.initTMSelfUpdateSDK(context, 1104931292L, "", selfupdateListener);
	}
	/** 必需接口：TMSelfUpdateSDK回调事件处理接口  */
	private static ITMSelfUpdateSDKListener selfupdateListener= new ITMSelfUpdateSDKListener() {
		
		/** 下载应用宝，回调事件处理 */
		@Override
		public void OnDownloadYYBStateChanged(String pkgName, int state, int errorCode, String errorMsg) {
			// The store-client and app download callbacks below only log; they notify no caller.
			Log.i(TAG, "下载应用宝状态变化");
		}
		
		/** 下载应用宝进度变化 */
		@Override
		public void OnDownloadYYBProgressChanged(String pkgName, long currentSize, long totalSize) {
			Log.i(TAG, "应用宝下载中... 下载大小:"+totalSize+"--------当前进度:"+currentSize);
		}
		
		
		/** 下载app回调事件处理 */
		@Override
		public void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg) {
			Log.i(TAG, "应用宝下载更新APP状态变化\n" + "OnDownloadAppStateChanged(): "
					+ "state = " + state + "; errorCode=" + errorCode + "; errorMsg=" + errorMsg);			
		}

		/** 下载app进度变化 */
		@Override
		public void OnDownloadAppProgressChanged(long current, long total) {
			Log.i(TAG, "app下载中...下载大小:"+total+"--------当前进度:"+current);
		}
		
		/** 检查是否需要进行app更新情况回调 */
		@Override
		public void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo info) {
			Log.i(TAG, "检查APP是否有更新\n" + "OnCheckNeedUpdateInfo: " + 
						"NewApkSize = " + info.getNewApkSize() + 
						"; PatchSize=" + info.getPatchSize() + 
						"; status=" + info.getStatus() + 
						";UpdateMethod=" + info.getUpdateMethod()+
						"UpdateDownloadUrl="+info.getUpdateDownloadUrl());
			// If onDestroy has already cleared the listener, the result is only logged.
			if(mCheckListener!=null){
				// A new APK size of exactly 0 is read as "already up to date"; any other size,
				// such as 2048, yields checkResult(true, ...).
				if (info.getNewApkSize()==0) {
					mCheckListener.checkResult(false, "当前是最新版本",info);
				}else{
					mCheckListener.checkResult(true, "检测到新版本",info);
				}
			}
		}
	};
	public static void onResume(Context context) {
		sdk.onResume(context);
	}
	public static void onDestroy() {
		// 处理检查是否需要更新回调监听器
		sdk.destroySelfUpdateSDK(selfupdateListener);
		// Cleared so that a check result arriving after destruction cannot reach a stale caller.
		mCheckListener=null;
	}
	public interface CheckVersionListener{
		public void checkResult(boolean hasNewVersion,String updeteContent,TMSelfUpdateSDKUpdateInfo info);
	}
	/**
	 * Holds one listener at a time; each checkVersion call replaces the previous one.
	 */
	private static CheckVersionListener mCheckListener;
	/** 检测本地应用更新 
	 * @param checkListener */
	public static void checkVersion(CheckVersionListener checkListener) {
		// Stored before the check is started, so the asynchronous result finds the right listener.
		mCheckListener=checkListener;
		sdk.checkNeedUpdate();
	}
		
	/**
	 * The info argument is read only on the fallback path, for its download URL.
	 */
	public static void showUpdateDialog(final Context context,final TMSelfUpdateSDKUpdateInfo info){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("检测到新版本,是否要更新到最新版本");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String tagMsg = null;
				tagMsg = "应用宝是否安装:" + sdk.checkYYBInstalled();
				// According to the inline comment, a return value of 0 means the store client is
				// installed, and the update is then handed to the SDK.
				if (sdk.checkYYBInstalled() == 0) {// 应用宝已安装，通过应用宝更新
					sdk.startSaveUpdate(context);
					tagMsg += "已安装";
				}else{
					tagMsg += "未安装";
					// Without the store client, the info's update URL is opened with ACTION_VIEW
					// using the context passed in.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);    
					Uri content_url = Uri.parse(info.getUpdateDownloadUrl());   
					intent.setData(content_url);  
					context.startActivity(intent);
				}
				Log.i(TAG, tagMsg);
			}
		});
		// A null listener means cancel just closes the dialog.
		builder.setNegativeButton("取消", null);
		builder.show();
	}
}
