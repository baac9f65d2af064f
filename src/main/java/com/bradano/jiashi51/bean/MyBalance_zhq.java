package com.bradano.jiashi51.bean;

/**
 * 余额/积分明细的一条（list）。change is a signed text such as "+100.00"; add_time is the raw time.
 */
public class MyBalance_zhq {

	private String goods_name;
	private String change;
	private String reason;
	private String add_time;
	private String thumb_img;

	public String getGoods_name() {
		return goods_name;
	}

	public String getChange() {
		return change;
	}

	public String getReason() {
		return reason;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getThumb_img() {
		return thumb_img;
	}
}
