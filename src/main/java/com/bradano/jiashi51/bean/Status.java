/*
 * Holds a reply's status and message text, but only the message has a getter here.
 */
package com.bradano.jiashi51.bean;

/**
 * 通用应答：status 与提示文字 info。
 */
public class Status {

	private String status;
	private String info;

	public String getInfo() {
		return info;
	}
}
