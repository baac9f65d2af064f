/*
 * Logging hooks that do nothing, except logError, which writes the message at info level under tag
 * "123" with an "Error:" prefix.
 */
package com.bradano.jiashi51.util;

import android.util.Log;

public class MyLog {
	
	public static void logUrl(String url){
	}
	
	public static void logJson(String json){
	}
	
	public static void logResponse(String response){
	}
	
	public static void logString(String TAG,String message){
	}
	
	public static void logError(String message){
		Log.i("123", "Error:"+message);
	}
}
