/*
 * Holds a response made of an integer status, a url string and one address record, with every
 * address field kept as a string, including the is_default flag and the ids and names for
 * province, city and district. Values come in only through the setters and are read back unchanged
 * through the getters. Nothing checks, parses or fills in defaults, so a field that is never set
 * stays null, or 0 for status.
 */
package com.bradano.jiashi51.bean;

public class DefaultAddress {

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
	 * Static nested, so it can be built without a DefaultAddress instance; a DefaultAddress with
	 * no info set returns null from getInfo.
	 */
	public static class InfoEntity {

		private String address_id;
		private String user_id;
		private String true_name;
		private String street;
		private String city_name;
		private String district_name;
		private String prorowince_name;
		private String mobile;
		private String add_time;
		/**
		 * province, city and district are stored apart from city_name, district_name and
		 * prorowince_name; nothing here ties one set to the other, so setting one leaves the other
		 * unchanged.
		 */
		private String province;
		private String city;
		private String district;
		/**
		 * is_default is a string, not a boolean, so callers compare its text themselves.
		 */
		private String is_default;
		private String edit_time;

		public void setAddress_id(String address_id) {
			this.address_id = address_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public void setTrue_name(String true_name) {
			this.true_name = true_name;
		}

		public void setStreet(String street) {
			this.street = street;
		}

		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}

		public void setDistrict_name(String district_name) {
			this.district_name = district_name;
		}

		public void setProrowince_name(String prorowince_name) {
			this.prorowince_name = prorowince_name;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public void setIs_default(String is_default) {
			this.is_default = is_default;
		}

		public void setEdit_time(String edit_time) {
			this.edit_time = edit_time;
		}

		public String getAddress_id() {
			return address_id;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getTrue_name() {
			return true_name;
		}

		public String getStreet() {
			return street;
		}

		public String getCity_name() {
			return city_name;
		}

		public String getDistrict_name() {
			return district_name;
		}

		public String getProrowince_name() {
			return prorowince_name;
		}

		public String getMobile() {
			return mobile;
		}

		public String getAdd_time() {
			return add_time;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getDistrict() {
			return district;
		}

		public String getIs_default() {
			return is_default;
		}

		public String getEdit_time() {
			return edit_time;
		}
	}
}
