/*
 * Holds a region id and display name with getters only, so values arrive through field-based
 * deserialization.
 */
package com.bradano.jiashi51.bean;

/**
 * 地区（省/市/区）列表的一项，来自 region_list。
 */
public class AdressBean {

	private String region_id;
	private String region_name;

	public String getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}
}
