/*
 * Shows a date picker preset to today and checks the chosen date against the time at which the
 * object was constructed. Past dates get an invalid-date toast, and future dates go straight to
 * the listener's choose. For today, the current hour decides the slot: before 8 calls chooseAM
 * then choose, from 8 up to 14 calls choosePM then choose, and from 14 on shows a fully-booked
 * toast.
 */
package com.bradano.jiashi51.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class DataPickerUtils {
	/**
	 * Captured once in the constructor. An instance kept for a long time therefore compares
	 * against that earlier moment, not the time the dialog is shown.
	 */
	private  Calendar  calendar;
	private Context context;
	
	public DataPickerUtils(Context context) {
		this.context=context;
		 calendar = Calendar.getInstance();
	}
	
	public DataPickerUtils show(){
		 DatePickerDialog dialog=new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Compares year, then month, then day. monthOfYear is zero-based like
				// Calendar.MONTH, so the two compare directly, and a later month is accepted
				// without looking at the day.
				if (calendar.get(Calendar.YEAR)>year) {
					AbToastUtil.showToast(context, "请选择有效日期！");
				}else if (calendar.get(Calendar.YEAR)==year) {
					if (calendar.get(Calendar.MONTH)>monthOfYear) {
						AbToastUtil.showToast(context, "请选择有效日期！");
					}else if (calendar.get(Calendar.MONTH)==monthOfYear) {
						if (calendar.get(Calendar.DAY_OF_MONTH)>dayOfMonth) {
							AbToastUtil.showToast(context, "请选择有效日期！");
						}else if (calendar.get(Calendar.DAY_OF_MONTH)==dayOfMonth) {
							// Example: at 10:30 the hour is 10, so choosePM(10) runs before
							// choose.
							int hour=calendar.get(Calendar.HOUR_OF_DAY);
							if (hour < 8) {
								if (listener!=null) {
									listener.chooseAM(hour);
									listener.choose(year, monthOfYear, dayOfMonth);
								}
							}else if (hour>=8&&hour<14) {
								if (listener!=null) {
									listener.choosePM(hour);
									listener.choose(year, monthOfYear, dayOfMonth);
								}
							}else if (hour>=14) {
								AbToastUtil.showToast(context, "很抱歉，今天已经预约完毕！");
							}
						}else {
							if (listener!=null) {
								listener.choose(year, monthOfYear, dayOfMonth);
							}
						}
					}else {
						if (listener!=null) {
							listener.choose(year, monthOfYear, dayOfMonth);
						}
					}
				}else {
					if (listener!=null) {
						listener.choose(year, monthOfYear, dayOfMonth);
					}
				}	
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 
		calendar.get(Calendar.DAY_OF_MONTH));
		 dialog.show();
		 return this;
	}
	
		
		DateListener listener;

		public void setCallBack(DateListener listenser){
			listener=listenser;
		}
		
		public interface DateListener{
			public void choose(int year, int month, int day);
			public void chooseAM(int hour);
			public void choosePM(int hour);
		}
}
