/*
 * Stores and reads app settings in a single private SharedPreferences file. One editor is created
 * in the constructor and shared by every setter, and each setter commits at once. Reads return
 * fixed defaults for missing keys: false, null, or 1. String arrays are stored as a single value
 * joined with "#" and split again on read.
 */
package com.bradano.jiashi51.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtil {
	private Context context;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public ShareUtil(Context context) {
		this.context = context;
		// All instances open the same file name in private mode, so they see one shared set of
		// keys.
		this.sp = this.context.getSharedPreferences("jiashi51_Sysini", Context.MODE_PRIVATE);
		this.editor = this.sp.edit();
	}

	public void SetContent(String name, String content) {
		this.editor.putString(name, content);
		// commit() writes synchronously, so the new value is readable as soon as this returns.
		this.editor.commit();
	}

	public void SetIntContent(String name, int content) {
		this.editor.putInt(name, content);
		this.editor.commit();
	}
	
	public void SetStatus(String name, boolean ishave) {
		this.editor.putBoolean(name, ishave);
		this.editor.commit();
	}

	public boolean GetStatus(String name) {
		return this.sp.getBoolean(name, false);
	}
	
	public String GetContent(String name) {
		return this.sp.getString(name, null);
	}
	public int GetIntContent(String name) {
		// A missing key yields 1, not 0. Callers cannot tell an unset key from a stored 1.
		return this.sp.getInt(name, 1);
	}

	public void RemoveContent(String name) {
		this.editor.remove(name);
		this.editor.commit();
	}

	public void ClearContent() {
		this.editor.clear();
		this.editor.commit();
	}
	
	    public String[] getContentArray(String key){
	    	String regularEx = "#";
	    	// A missing key reads as "", and "".split("#") gives a one-element array holding an
	    	// empty string, not an empty array.
	    	String value = sp.getString(key, "");
	    	// split drops trailing empty strings, so the stored "a#b#" comes back as ["a","b"]. An
	    	// element that itself contained "#" comes back as several elements.
	    	return value.split(regularEx);
	    }
	 
	    public void setContentArray(String key, String[] values){
	    	String regularEx = "#";
	    	String str = "";
	    	// A null or empty array writes nothing, and the previously stored value stays.
	    	if(values!=null && values.length>0){
		    	for(String value:values){
		    		str+=value;
		    		str+=regularEx;
		    	}
		    	editor.putString(key, str);
		    	editor.commit();
		    	return;
	    	}
	    }
}
