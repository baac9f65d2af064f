/*
 * Holds a reply with booking records for a card: a top-level int status, a url and info, where
 * info has an int goods_id, a card_sn and a list of booking entries. Only the booking entry
 * implements Parcelable. It writes its thirty String fields into a Parcel in a fixed order, and
 * its private constructor reads them back in that same order. The outer class and info are plain
 * getter and setter holders with no parcel support, so a single booking can be sent alone through
 * an Intent or Bundle but the whole reply cannot.
 */
package com.bradano.jiashi51.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentInfo {

	private int status;
	private String url;
	/**
	 * Null until setInfo is called.
	 */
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

	public static class InfoEntity {
		/**
		 * An int, unlike the String ids in the booking entries, so it defaults to 0 when it is
		 * never set.
		 */
		private int goods_id;
		/**
		 * Null until set. Each element can be parceled on its own, but the list lives in a class
		 * that cannot be.
		 */
		private List<CardBookingInfoEntity> card_booking_info;
		/**
		 * Stored at the info level and again in each booking entry. The two are separate fields
		 * and are not kept in sync.
		 */
		private String card_sn;

		public void setGoods_id(int goods_id) {
			this.goods_id = goods_id;
		}

		public void setCard_booking_info(
				List<CardBookingInfoEntity> card_booking_info) {
			this.card_booking_info = card_booking_info;
		}

		public void setCard_sn(String card_sn) {
			this.card_sn = card_sn;
		}

		public int getGoods_id() {
			return goods_id;
		}

		public List<CardBookingInfoEntity> getCard_booking_info() {
			return card_booking_info;
		}

		public String getCard_sn() {
			return card_sn;
		}

		/**
		 * One booking record. All thirty fields are Strings, and Parcel writes and reads them as
		 * Strings, null included.
		 */
		public static class CardBookingInfoEntity implements Parcelable {
			private String housekeeping_id;
			private String service_id;
			private String housekeeping_phone;
			private String booking_address;
			private String booking_id;
			private String order_booking;
			private String client_phone;
			private String service_name;
			private String order_id;
			private String card_id;
			private String act_time;
			private String city;
			private String province;
			private String user_id;
			private String card_sn;
			private String district;
			private String client_name;
			private String aunt_name;
			private String is_comment;
			private String car_line;
			private String status;
			private String reason_info;
			private String housekeeping_name;
			private String is_sms;
			private String period;
			private String is_success;
			private String aunt_id;
			private String add_time;
			/**
			 * service_time and service_address have their setters and getters placed after the
			 * others, but they are still written and read, as the last two fields.
			 */
			private String service_time;
			private String service_address;

			public void setHousekeeping_id(String housekeeping_id) {
				this.housekeeping_id = housekeeping_id;
			}

			public void setService_id(String service_id) {
				this.service_id = service_id;
			}

			public void setHousekeeping_phone(String housekeeping_phone) {
				this.housekeeping_phone = housekeeping_phone;
			}

			public void setBooking_address(String booking_address) {
				this.booking_address = booking_address;
			}

			public void setBooking_id(String booking_id) {
				this.booking_id = booking_id;
			}

			public void setOrder_booking(String order_booking) {
				this.order_booking = order_booking;
			}

			public void setClient_phone(String client_phone) {
				this.client_phone = client_phone;
			}

			public void setService_name(String service_name) {
				this.service_name = service_name;
			}

			public void setOrder_id(String order_id) {
				this.order_id = order_id;
			}

			public void setCard_id(String card_id) {
				this.card_id = card_id;
			}

			public void setAct_time(String act_time) {
				this.act_time = act_time;
			}

			public void setCity(String city) {
				this.city = city;
			}

			public void setProvince(String province) {
				this.province = province;
			}

			public void setUser_id(String user_id) {
				this.user_id = user_id;
			}

			public void setCard_sn(String card_sn) {
				this.card_sn = card_sn;
			}

			public void setDistrict(String district) {
				this.district = district;
			}

			public void setClient_name(String client_name) {
				this.client_name = client_name;
			}

			public void setAunt_name(String aunt_name) {
				this.aunt_name = aunt_name;
			}

			public void setIs_comment(String is_comment) {
				this.is_comment = is_comment;
			}

			public void setCar_line(String car_line) {
				this.car_line = car_line;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public void setReason_info(String reason_info) {
				this.reason_info = reason_info;
			}

			public void setHousekeeping_name(String housekeeping_name) {
				this.housekeeping_name = housekeeping_name;
			}

			public void setIs_sms(String is_sms) {
				this.is_sms = is_sms;
			}

			public void setPeriod(String period) {
				this.period = period;
			}

			public void setIs_success(String is_success) {
				this.is_success = is_success;
			}

			public void setAunt_id(String aunt_id) {
				this.aunt_id = aunt_id;
			}

			public void setAdd_time(String add_time) {
				this.add_time = add_time;
			}

			public String getHousekeeping_id() {
				return housekeeping_id;
			}

			public String getService_id() {
				return service_id;
			}

			public String getHousekeeping_phone() {
				return housekeeping_phone;
			}

			public String getBooking_address() {
				return booking_address;
			}

			public String getBooking_id() {
				return booking_id;
			}

			public String getOrder_booking() {
				return order_booking;
			}

			public String getClient_phone() {
				return client_phone;
			}

			public String getService_name() {
				return service_name;
			}

			public String getOrder_id() {
				return order_id;
			}

			public String getCard_id() {
				return card_id;
			}

			public String getAct_time() {
				return act_time;
			}

			public String getCity() {
				return city;
			}

			public String getProvince() {
				return province;
			}

			public String getUser_id() {
				return user_id;
			}

			public String getCard_sn() {
				return card_sn;
			}

			public String getDistrict() {
				return district;
			}

			public String getClient_name() {
				return client_name;
			}

			public String getAunt_name() {
				return aunt_name;
			}

			public String getIs_comment() {
				return is_comment;
			}

			public String getCar_line() {
				return car_line;
			}

			public String getStatus() {
				return status;
			}

			public String getReason_info() {
				return reason_info;
			}

			public String getHousekeeping_name() {
				return housekeeping_name;
			}

			public String getIs_sms() {
				return is_sms;
			}

			public String getPeriod() {
				return period;
			}

			public String getIs_success() {
				return is_success;
			}

			public String getAunt_id() {
				return aunt_id;
			}

			public String getAdd_time() {
				return add_time;
			}

			public String getService_time() {
				return service_time;
			}

			public void setService_time(String service_time) {
				this.service_time = service_time;
			}

			public String getService_address() {
				return service_address;
			}

			public void setService_address(String service_address) {
				this.service_address = service_address;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// The first of thirty writes, matched one for one by the readString calls below.
				dest.writeString(this.housekeeping_id);
				dest.writeString(this.service_id);
				dest.writeString(this.housekeeping_phone);
				dest.writeString(this.booking_address);
				dest.writeString(this.booking_id);
				dest.writeString(this.order_booking);
				dest.writeString(this.client_phone);
				dest.writeString(this.service_name);
				dest.writeString(this.order_id);
				dest.writeString(this.card_id);
				dest.writeString(this.act_time);
				dest.writeString(this.city);
				dest.writeString(this.province);
				dest.writeString(this.user_id);
				dest.writeString(this.card_sn);
				dest.writeString(this.district);
				dest.writeString(this.client_name);
				dest.writeString(this.aunt_name);
				dest.writeString(this.is_comment);
				dest.writeString(this.car_line);
				// status is the twenty-first write, and so the twenty-first read in the Parcel
				// constructor.
				dest.writeString(this.status);
				dest.writeString(this.reason_info);
				dest.writeString(this.housekeeping_name);
				dest.writeString(this.is_sms);
				dest.writeString(this.period);
				dest.writeString(this.is_success);
				dest.writeString(this.aunt_id);
				dest.writeString(this.add_time);
				// service_time and service_address go last. They must also be the last two reads.
				dest.writeString(this.service_time);
				dest.writeString(this.service_address);
			}

			/**
			 * Public no-argument constructor for building an entry directly and filling it through
			 * setters.
			 */
			public CardBookingInfoEntity() {
			}

			/**
			 * Private, so the only way in from a Parcel is CREATOR. Each readString takes the next
			 * value in write order. For example, the first read fills housekeeping_id and the
			 * thirtieth fills service_address.
			 */
			private CardBookingInfoEntity(Parcel in) {
				this.housekeeping_id = in.readString();
				this.service_id = in.readString();
				this.housekeeping_phone = in.readString();
				this.booking_address = in.readString();
				this.booking_id = in.readString();
				this.order_booking = in.readString();
				this.client_phone = in.readString();
				this.service_name = in.readString();
				this.order_id = in.readString();
				this.card_id = in.readString();
				this.act_time = in.readString();
				this.city = in.readString();
				this.province = in.readString();
				this.user_id = in.readString();
				this.card_sn = in.readString();
				this.district = in.readString();
				this.client_name = in.readString();
				this.aunt_name = in.readString();
				this.is_comment = in.readString();
				this.car_line = in.readString();
				this.status = in.readString();
				this.reason_info = in.readString();
				this.housekeeping_name = in.readString();
				this.is_sms = in.readString();
				this.period = in.readString();
				this.is_success = in.readString();
				this.aunt_id = in.readString();
				this.add_time = in.readString();
				this.service_time = in.readString();
				this.service_address = in.readString();
			}

			/**
			 * Android finds this field by the name CREATOR, and it must be public static final for
			 * unparceling to work.
			 */
			public static final Parcelable.Creator<CardBookingInfoEntity> CREATOR = new Parcelable.Creator<CardBookingInfoEntity>() {
				public CardBookingInfoEntity createFromParcel(Parcel source) {
					// Hands the parcel to the private constructor, which reads all thirty strings
					// in order.
					return new CardBookingInfoEntity(source);
				}

				public CardBookingInfoEntity[] newArray(int size) {
					// Returns an array of the requested size with every slot null, which Android
					// fills when it unparcels arrays.
					return new CardBookingInfoEntity[size];
				}
			};
		}
	}
}
