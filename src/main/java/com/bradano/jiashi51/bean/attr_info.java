/*
 * One service category that pairs an id with the name shown for it, both read through getters.
 */
package com.bradano.jiashi51.bean;

/**
 * 服务类别（attr_info 的一项），每项成为一个标签页。
 */
public class attr_info {

	private String cat_id;
	private String cat_name;

	public String getCat_id() {
		return cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}
}
