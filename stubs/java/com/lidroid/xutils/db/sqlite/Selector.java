// stand-in for xUtils 2, written from this project's callers
package com.lidroid.xutils.db.sqlite;

public class Selector {
	private final Class<?> type;
	private String where = "";
	private String[] args = {};

	private Selector(Class<?> type) {
		this.type = type;
	}

	public static Selector from(Class<?> type) {
		return new Selector(type);
	}

	/** op as in SQL, or "==" for "="; the value goes in as a parameter. */
	public Selector where(String column, String op, Object value) {
		where = " WHERE \"" + column + "\" " + ("==".equals(op) ? "=" : op) + " ?";
		args = new String[] { String.valueOf(value) };
		return this;
	}

	public Class<?> getEntityType() {
		return type;
	}

	public String[] getArgs() {
		return args;
	}

	/** The WHERE clause (empty when none), with ? for the values of getArgs(). */
	@Override
	public String toString() {
		return where;
	}
}
