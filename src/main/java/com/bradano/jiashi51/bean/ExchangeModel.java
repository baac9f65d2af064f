/*
 * Wraps a response of an integer status, a url string and one InfoEntity carrying order_sn,
 * pay_type and pay_info as plain strings, which the setters store and the getters return without
 * any checks.
 */
package com.bradano.jiashi51.bean;

public class ExchangeModel {

	private int status;
	private String url;
	private InfoEntity info;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setInfo(InfoEntity info) {
		this.info = info;
	}

	public int getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}

	public InfoEntity getInfo() {
		return info;
	}

	/**
	 * Static nested, so it can exist without an ExchangeModel; fields that are never set read back
	 * as null.
	 */
	public static class InfoEntity {

		private String order_sn;
		private String pay_type;
		private String pay_info;

		public void setOrder_sn(String order_sn) {
			this.order_sn = order_sn;
		}

		public void setPay_type(String pay_type) {
			this.pay_type = pay_type;
		}

		public void setPay_info(String pay_info) {
			this.pay_info = pay_info;
		}

		public String getOrder_sn() {
			return order_sn;
		}

		public String getPay_type() {
			return pay_type;
		}

		public String getPay_info() {
			return pay_info;
		}
	}
}
