/*
 * Describes one goods item as a list of album images plus a goods_info block, with every value a
 * string read and written through plain setters and getters. Neither this class nor its nested
 * classes implement Parcelable or Serializable, so instances stay in memory as built. Both nested
 * classes are static, so they can be created on their own and attached through setAlbum_list and
 * setGoods_info.
 */
package com.bradano.jiashi51.bean;

import java.util.List;

public class GoodsModel {

	/**
	 * A null album_list stays null; getAlbum_list returns the stored list itself, so changes a
	 * caller makes to that list show up in this model.
	 */
	private List<AlbumListEntity> album_list;
	private GoodsInfoEntity goods_info;

	public void setAlbum_list(List<AlbumListEntity> album_list) {
		this.album_list = album_list;
	}

	public void setGoods_info(GoodsInfoEntity goods_info) {
		this.goods_info = goods_info;
	}

	public List<AlbumListEntity> getAlbum_list() {
		return album_list;
	}

	public GoodsInfoEntity getGoods_info() {
		return goods_info;
	}

	/**
	 * One album entry. sort_order, img_size and the ids are strings, so any ordering or numeric
	 * use needs the caller to parse them, and GoodsModel never sorts the list.
	 */
	public static class AlbumListEntity {

		private String id;
		private String activity_id;
		private String description;
		private String goods_id;
		private String thumb_img;
		private String sort_order;
		private String type;
		private String original_img;
		private String img_size;

		public void setImg_size(String img_size) {
			this.img_size = img_size;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setActivity_id(String activity_id) {
			this.activity_id = activity_id;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public void setThumb_img(String thumb_img) {
			this.thumb_img = thumb_img;
		}

		public void setSort_order(String sort_order) {
			this.sort_order = sort_order;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setOriginal_img(String original_img) {
			this.original_img = original_img;
		}

		public String getImg_size() {
			return img_size;
		}

		public String getId() {
			return id;
		}

		public String getActivity_id() {
			return activity_id;
		}

		public String getDescription() {
			return description;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getThumb_img() {
			return thumb_img;
		}

		public String getSort_order() {
			return sort_order;
		}

		public String getType() {
			return type;
		}

		public String getOriginal_img() {
			return original_img;
		}
	}

	/**
	 * goods_price, hit and goods_number are kept as text exactly as set; content and desc are
	 * separate fields with no link between them.
	 */
	public static class GoodsInfoEntity {

		private String goods_id;
		private String goods_name;
		private String desc;
		private String goods_price;
		private String hit;
		private String goods_number;
		private String content;

		public void setContent(String content) {
			this.content = content;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setGoods_price(String goods_price) {
			this.goods_price = goods_price;
		}

		public void setHit(String hit) {
			this.hit = hit;
		}

		public void setGoods_number(String goods_number) {
			this.goods_number = goods_number;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getContent() {
			return content;
		}

		public String getDesc() {
			return desc;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public String getHit() {
			return hit;
		}

		public String getGoods_number() {
			return goods_number;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}
	}
}
