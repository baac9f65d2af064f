/*
 * A TextView that shows a days/hours/minutes/seconds countdown and ticks itself once per second.
 * setTimes splits a millisecond duration into fields, and start() runs the first tick at once.
 * run() then reposts itself on the view's handler every 1000 ms until the count reaches zero or
 * stop() is called. Each tick also lowers the bound goods entity's promote_lefttime by one, so
 * setEt() must be called before start().
 */
package com.bradano.jiashi51.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bradano.jiashi51.bean.LimitedModel;

public class TimeTextView extends TextView implements Runnable {
	private int day;
	private int hour;
	private int minute;
	private int second;
	LimitedModel.GoodsListEntity et;
	public LimitedModel.GoodsListEntity getEt() {
		return et;
	}

	public void setEt(LimitedModel.GoodsListEntity et) {
		this.et = et;
	}

	private boolean isRun = false;

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeTextView(Context context) {
		super(context);
	}

	public void setTimes(long time) {
		// Example: 90061000 ms is 90061 s, giving second 1, minute 1 (1501 % 60), hour 1 (25 % 24)
		// and day 1.
		second = (int) (time / 1000) % 60;
		minute = (int) (time / 1000 / 60 % 60);
		hour = (int) (time / 1000 / 60 / 60 % 24);
		day = (int) (time / 1000 / 60 / 60 / 24);
	}

	// 将显示时间格式化
	public String showTime() {
		return day + "天" + hour + "小时" + minute
				+ "分钟" + second + "秒";
	}

	// 倒计时计算
	private void countdown() {
		// Borrows like subtraction. When seconds are 0, one unit is taken from the next larger
		// nonzero field, and the smaller fields are refilled to 59 or 23.
		if (second == 0) {
			if (minute == 0) {
				if (hour == 0) {
					if (day == 0) {
						// At 0:0:0:0 the countdown ends without decrementing, and run() then stops
						// reposting.
						isRun = false;
						return;
					} else {
						day--;
						hour = 23;
					}
				} else {
					hour--;
				}
				minute = 59;
			} else {
				minute--;
			}
			// Set to 60 so the decrement below leaves 59.
			second = 60;
		}
		second--;

	}

	public boolean isRun() {
		return isRun;
	}

	public void start() {
		isRun = true;
		// Called directly, so the first tick happens immediately rather than one second after
		// start.
		this.run();
	}

	public void stop() {
		isRun = false;
		// Drops any pending tick so no further run() is delivered.
		removeCallbacks(this);
	}

	@Override
	public void run() {
		if (isRun) {
			this.countdown();
			setText(showTime());
			// Once the countdown ends, the entity is not decremented and no next tick is posted.
			if (!isRun) return;
			int lefttime=this.et.getPromote_lefttime();
			this.et.setPromote_lefttime(--lefttime);
			this.postDelayed(this, 1000);
		} else {
			this.removeCallbacks(this);
		}
	}

	public void showLeftTime(long leftTime) {
		// Only displays the value and does not set isRun, so nothing ticks.
		setTimes(leftTime);
		setText(showTime());
	}
}
