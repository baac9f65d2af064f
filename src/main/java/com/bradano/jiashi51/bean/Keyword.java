package com.bradano.jiashi51.bean;

/**
 * 搜索历史的一条，存于 DbUtils 表中；id is the primary key, key the searched text.
 */
public class Keyword {

	private int id;
	private String key;

	public Keyword() {
	}

	public Keyword(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
