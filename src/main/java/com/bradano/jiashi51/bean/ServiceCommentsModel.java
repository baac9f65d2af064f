/*
 * Holds one page of service comments: a pager and a list of comment entries. Each comment entry
 * can be written to an Android Parcel and rebuilt from it, and CREATOR can also allocate arrays of
 * entries. Writing and reading go field by field through 17 strings in one fixed order, and the
 * two methods must keep that order identical. The outer model and its pager do not implement
 * Parcelable, so only the entries themselves can be packed this way.
 */
package com.bradano.jiashi51.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 服务评论
 */
public class ServiceCommentsModel {

	private PagerEntity pager;

	/**
	 * Kept and returned by reference, and null until setComments runs.
	 */
	private List<CommentsEntity> comments;

	public void setPager(PagerEntity pager) {
		this.pager = pager;
	}

	public void setComments(List<CommentsEntity> comments) {
		this.comments = comments;
	}

	public PagerEntity getPager() {
		return pager;
	}

	public List<CommentsEntity> getComments() {
		return comments;
	}

	/**
	 * page and page_count default to 0 and records to null when never set. The layout matches the
	 * other listing pagers, but this is a separate type.
	 */
	public static class PagerEntity {
		private int page;
		private String records;
		private int page_count;

		public void setPage(int page) {
			this.page = page;
		}

		public void setRecords(String records) {
			this.records = records;
		}

		public void setPage_count(int page_count) {
			this.page_count = page_count;
		}

		public int getPage() {
			return page;
		}

		public String getRecords() {
			return records;
		}

		public int getPage_count() {
			return page_count;
		}
	}

	/**
	 * All 17 attributes are Strings. Parcel.writeString accepts null and readString returns it, so
	 * unset fields come back null after a round trip.
	 */
	public static class CommentsEntity implements Parcelable {
		private String is_check;
		private String aunt_name;
		private String booking_id;
		private String zhunshi;
		private String service_name;
		private String type;
		private String ip;
		private String id;
		private String content;
		private String user_name;
		private String rank;
		private String aunt_id;
		private String goods_id;
		private String quality;
		private String user_id;
		private String add_time;
		private String taidu;

		public void setIs_check(String is_check) {
			this.is_check = is_check;
		}

		public void setAunt_name(String aunt_name) {
			this.aunt_name = aunt_name;
		}

		public void setBooking_id(String booking_id) {
			this.booking_id = booking_id;
		}

		public void setZhunshi(String zhunshi) {
			this.zhunshi = zhunshi;
		}

		public void setService_name(String service_name) {
			this.service_name = service_name;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setIp(String ip) {
			this.ip = ip;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}

		public void setAunt_id(String aunt_id) {
			this.aunt_id = aunt_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public void setQuality(String quality) {
			this.quality = quality;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public void setTaidu(String taidu) {
			this.taidu = taidu;
		}

		public String getIs_check() {
			return is_check;
		}

		public String getAunt_name() {
			return aunt_name;
		}

		public String getBooking_id() {
			return booking_id;
		}

		public String getZhunshi() {
			return zhunshi;
		}

		public String getService_name() {
			return service_name;
		}

		public String getType() {
			return type;
		}

		public String getIp() {
			return ip;
		}

		public String getId() {
			return id;
		}

		public String getContent() {
			return content;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getRank() {
			return rank;
		}

		public String getAunt_id() {
			return aunt_id;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getQuality() {
			return quality;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getAdd_time() {
			return add_time;
		}

		public String getTaidu() {
			return taidu;
		}

		/**
		 * Returns 0 because an entry holds only strings and no file descriptors.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * This write order is the format the Parcel constructor reads back in exactly the same
		 * sequence. Adding, removing or swapping one write without the matching read shifts every
		 * later value. For example, dropping the zhunshi write would put service_name's value into
		 * zhunshi, type's value into service_name, and so on.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.is_check);
			dest.writeString(this.aunt_name);
			dest.writeString(this.booking_id);
			dest.writeString(this.zhunshi);
			dest.writeString(this.service_name);
			dest.writeString(this.type);
			dest.writeString(this.ip);
			dest.writeString(this.id);
			dest.writeString(this.content);
			dest.writeString(this.user_name);
			dest.writeString(this.rank);
			dest.writeString(this.aunt_id);
			dest.writeString(this.goods_id);
			dest.writeString(this.quality);
			dest.writeString(this.user_id);
			dest.writeString(this.add_time);
			dest.writeString(this.taidu);
		}

		/**
		 * The public no-argument constructor leaves every field null, to be filled through the
		 * setters.
		 */
		public CommentsEntity() {
		}

		/**
		 * Private, so rebuilding from a Parcel goes through CREATOR. It must read the fields in
		 * the same order writeToParcel wrote them.
		 */
		private CommentsEntity(Parcel in) {
			this.is_check = in.readString();
			this.aunt_name = in.readString();
			this.booking_id = in.readString();
			this.zhunshi = in.readString();
			this.service_name = in.readString();
			this.type = in.readString();
			this.ip = in.readString();
			this.id = in.readString();
			this.content = in.readString();
			this.user_name = in.readString();
			this.rank = in.readString();
			this.aunt_id = in.readString();
			this.goods_id = in.readString();
			this.quality = in.readString();
			this.user_id = in.readString();
			this.add_time = in.readString();
			this.taidu = in.readString();
		}

		/**
		 * Required by the Parcelable contract. createFromParcel delegates to the private
		 * constructor, and newArray returns an array of the given size whose slots are all null.
		 */
		public static final Parcelable.Creator<CommentsEntity> CREATOR = new Parcelable.Creator<CommentsEntity>() {
			@Override
			public CommentsEntity createFromParcel(Parcel source) {
				return new CommentsEntity(source);
			}

			@Override
			public CommentsEntity[] newArray(int size) {
				return new CommentsEntity[size];
			}
		};
	}
}
