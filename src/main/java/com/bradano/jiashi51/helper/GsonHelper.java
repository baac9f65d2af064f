/*
 * Turns JSON text into Java objects with one shared Gson that reads dates as "yyyy-MM-dd
 * HH:mm:ss". getInstance must run before any parser method, because it is the only place that
 * creates that Gson. The list overloads refill a caller's list in place and then refresh the
 * adapter bound to it.
 */
package com.bradano.jiashi51.helper;

import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonHelper {

	public static GsonHelper gsonHelper = null;
	
	public static Gson gson = null;
	
	public static GsonHelper getInstance(){
		if(gsonHelper==null){
			gsonHelper = new GsonHelper();
			// Gson is created only together with the first instance, so the static field stays
			// null until getInstance has been called.
			gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		}
		return gsonHelper;
	}
	
	/**
	 * 解析方法
	 * @param json
	 * @param t
	 * @param adapter
	 * @param typeToken
	 */
	public <T> void parser(String json,List<T> t, BaseAdapter adapter,TypeToken<List<T>> typeToken){
		JsonParser parser = new JsonParser();
        // The text must hold a top-level JSON array, because an object or a scalar makes
        // getAsJsonArray throw.
        JsonArray array  = parser.parse(json).getAsJsonArray();
        List<T> data = gson.fromJson(array.toString(), typeToken.getType());
        // On a null result the list and adapter stay untouched; otherwise old items are cleared
        // before the new ones are added.
        if(data!=null){
            t.clear();
            t.addAll(data);
            adapter.notifyDataSetChanged();
        }
	}
	
	/**
	 * JsonArry转化class
	 * @return
	 */
	public <T> List<T> parser(String json,TypeToken<List<T>> typeToken){
        return gson.fromJson(json.toString(), typeToken.getType());
	}
	
	/**
	 * 解析方法
	 * @param array
	 * @param t
	 * @param adapter
	 * @param typeToken
	 */
	public <T> void parser(JsonArray array,List<T> t, BaseAdapter adapter,TypeToken<List<T>> typeToken){
        List<T> data = gson.fromJson(array.toString(), typeToken.getType());
        if(data!=null){
            t.clear();
            t.addAll(data);
            adapter.notifyDataSetChanged();
        }
	}

    /**
     * 解析方法 String----Object
     * @param json
     * @param classOfT
     */
    public <T> T parser(String json,Class<T> classOfT){
        // A null string returns null without reaching Gson.
        return json!=null?gson.fromJson(json,classOfT):null;
    }
}
