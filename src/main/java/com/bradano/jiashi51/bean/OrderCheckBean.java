/*
 * Holds one service-card booking record, of which only booking_id can be read through its getter.
 */
package com.bradano.jiashi51.bean;

/**
 * 服务卡的预约记录（info.cardbooking 的一项）。
 */
public class OrderCheckBean {

	private String booking_id;

	public String getBooking_id() {
		return booking_id;
	}
}
