/*
 * Holds one address as eleven strings: contact name and mobile, street, the province, city and
 * district fields beside separate *_name fields, the address id and the default flag. address_id
 * and is_default have no setters, so only deserialization or unparceling fills them. writeToParcel
 * and the private Parcel constructor handle the fields in one fixed order, because Parcel strings
 * are read back by position.
 */
package com.bradano.jiashi51.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址。Gson fills it from the address lists (list, list_address); it is passed between screens as a
 * Parcelable extra and posted on EventBus. is_default is "1" or "0" and starts as "0".
 */
public class MyAddress_zhq implements Parcelable {

	private String address_id;
	private String true_name;
	private String mobile;
	private String province;
	private String city;
	private String district;
	private String street;
	private String province_name;
	private String city_name;
	private String district_name;
	/**
	 * Gson builds instances with the public no-arg constructor, so a response without is_default
	 * leaves it at "0".
	 */
	private String is_default = "0";

	public MyAddress_zhq() {
	}

	public String getAddress_id() {
		return address_id;
	}

	public String getTrue_name() {
		return true_name;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public String getIs_default() {
		return is_default;
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the Parcel constructor exactly; adding a field means writing
		// and reading it at the same position in both.
		dest.writeString(this.address_id);
		dest.writeString(this.true_name);
		dest.writeString(this.mobile);
		dest.writeString(this.province);
		dest.writeString(this.city);
		dest.writeString(this.district);
		dest.writeString(this.street);
		dest.writeString(this.province_name);
		dest.writeString(this.city_name);
		dest.writeString(this.district_name);
		dest.writeString(this.is_default);
	}

	// 与 writeToParcel 同序读取
	private MyAddress_zhq(Parcel in) {
		this.address_id = in.readString();
		this.true_name = in.readString();
		this.mobile = in.readString();
		this.province = in.readString();
		this.city = in.readString();
		this.district = in.readString();
		this.street = in.readString();
		this.province_name = in.readString();
		this.city_name = in.readString();
		this.district_name = in.readString();
		// Reads back whatever was written, so the default of "0" does not apply to unparceled
		// copies.
		this.is_default = in.readString();
	}

	/**
	 * Android looks up a public static field named CREATOR to rebuild Parcelable objects; newArray
	 * returns an array of nulls of the given size.
	 */
	public static final Creator<MyAddress_zhq> CREATOR = new Creator<MyAddress_zhq>() {
		public MyAddress_zhq createFromParcel(Parcel source) {
			return new MyAddress_zhq(source);
		}

		public MyAddress_zhq[] newArray(int size) {
			return new MyAddress_zhq[size];
		}
	};
}
