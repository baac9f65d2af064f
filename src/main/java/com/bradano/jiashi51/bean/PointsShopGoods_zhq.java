/*
 * Holds one page of a listing as three parts: a pager with the page position and record count, a
 * list of categories, and a list of goods items, each with its own nested class. There is no logic
 * beyond setters and getters, so whatever fills an instance decides every value. Each field stays
 * null, or 0 for the int fields, until its setter runs. The setters keep the passed list
 * references rather than copies, and the getters return those same references, so a caller that
 * edits a returned list also changes this object's state.
 */
package com.bradano.jiashi51.bean;

import java.util.List;

public class PointsShopGoods_zhq {

	/**
	 * When setPager has not run, getPager returns null, and a call such as getPager().getPage()
	 * then throws NullPointerException.
	 */
	private PagerEntity pager;

	/**
	 * The list passed to setCat_list is the one getCat_list returns, with no copy or null check in
	 * between.
	 */
	private List<CatListEntity> cat_list;

	private List<GoodsListEntity> goods_list;

	public void setPager(PagerEntity pager) {
		this.pager = pager;
	}

	public void setCat_list(List<CatListEntity> cat_list) {
		this.cat_list = cat_list;
	}

	public void setGoods_list(List<GoodsListEntity> goods_list) {
		this.goods_list = goods_list;
	}

	public PagerEntity getPager() {
		return pager;
	}

	public List<CatListEntity> getCat_list() {
		return cat_list;
	}

	public List<GoodsListEntity> getGoods_list() {
		return goods_list;
	}

	/**
	 * page and page_count are ints that default to 0 when never set, while records is a String. A
	 * caller that needs a record count must parse it, and a missing records value stays null
	 * rather than 0.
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
	 * Every category attribute is a String, including ids, flags and sort_order. Ordering by
	 * sort_order with String comparison is therefore lexical, so "10" sorts before "9" unless the
	 * caller parses the numbers first.
	 */
	public static class CatListEntity {
		private String cat_attr;
		private String cat_desc;
		/**
		 * cat_id is a String both here and in GoodsListEntity, so linking a goods item to its
		 * category means comparing the two with equals, not with ==.
		 */
		private String cat_id;
		private String cat_name;
		private String cat_type;
		private String guid;
		private String is_show;
		private String keywords;
		private String original_img;
		private String parent_id;
		private String sort_order;
		private String thumb_img;

		public void setCat_attr(String cat_attr) {
			this.cat_attr = cat_attr;
		}

		public void setCat_desc(String cat_desc) {
			this.cat_desc = cat_desc;
		}

		public void setCat_id(String cat_id) {
			this.cat_id = cat_id;
		}

		public void setCat_name(String cat_name) {
			this.cat_name = cat_name;
		}

		public void setCat_type(String cat_type) {
			this.cat_type = cat_type;
		}

		public void setGuid(String guid) {
			this.guid = guid;
		}

		public void setIs_show(String is_show) {
			this.is_show = is_show;
		}

		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}

		public void setOriginal_img(String original_img) {
			this.original_img = original_img;
		}

		public void setParent_id(String parent_id) {
			this.parent_id = parent_id;
		}

		public void setSort_order(String sort_order) {
			this.sort_order = sort_order;
		}

		public void setThumb_img(String thumb_img) {
			this.thumb_img = thumb_img;
		}

		public String getCat_attr() {
			return cat_attr;
		}

		public String getCat_desc() {
			return cat_desc;
		}

		public String getCat_id() {
			return cat_id;
		}

		public String getCat_name() {
			return cat_name;
		}

		public String getCat_type() {
			return cat_type;
		}

		public String getGuid() {
			return guid;
		}

		public String getIs_show() {
			return is_show;
		}

		public String getKeywords() {
			return keywords;
		}

		public String getOriginal_img() {
			return original_img;
		}

		public String getParent_id() {
			return parent_id;
		}

		public String getSort_order() {
			return sort_order;
		}

		public String getThumb_img() {
			return thumb_img;
		}
	}

	/**
	 * Every value in a goods item is a String except buynum. buynum is an int that reads 0 when
	 * never set, so a missing count cannot be told apart from an explicit zero.
	 */
	public static class GoodsListEntity {
		private String add_time;
		private String batch;
		private int buynum;
		private String cat_id;
		private String cat_name;
		private String content1;
		private String goods_id;
		private String goods_name;
		private String goods_type;
		private String goods_unit;
		private String is_city;
		private String is_open;
		private String is_promote;
		private String is_recommend;
		/**
		 * market_price, point_get and price are Strings, so any sum or comparison needs parsing by
		 * the caller. Double.parseDouble throws NullPointerException on a null value and
		 * NumberFormatException on non-numeric text.
		 */
		private String market_price;
		private String point_get;
		private String price;
		private String service_time;
		private String sort_order;
		private String thumb_img;
		private String type_id;

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public void setBatch(String batch) {
			this.batch = batch;
		}

		public void setBuynum(int buynum) {
			this.buynum = buynum;
		}

		public void setCat_id(String cat_id) {
			this.cat_id = cat_id;
		}

		public void setCat_name(String cat_name) {
			this.cat_name = cat_name;
		}

		public void setContent1(String content1) {
			this.content1 = content1;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public void setGoods_type(String goods_type) {
			this.goods_type = goods_type;
		}

		public void setGoods_unit(String goods_unit) {
			this.goods_unit = goods_unit;
		}

		public void setIs_city(String is_city) {
			this.is_city = is_city;
		}

		public void setIs_open(String is_open) {
			this.is_open = is_open;
		}

		public void setIs_promote(String is_promote) {
			this.is_promote = is_promote;
		}

		public void setIs_recommend(String is_recommend) {
			this.is_recommend = is_recommend;
		}

		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}

		public void setPoint_get(String point_get) {
			this.point_get = point_get;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setService_time(String service_time) {
			this.service_time = service_time;
		}

		public void setSort_order(String sort_order) {
			this.sort_order = sort_order;
		}

		public void setThumb_img(String thumb_img) {
			this.thumb_img = thumb_img;
		}

		public void setType_id(String type_id) {
			this.type_id = type_id;
		}

		public String getAdd_time() {
			return add_time;
		}

		public String getBatch() {
			return batch;
		}

		public int getBuynum() {
			return buynum;
		}

		public String getCat_id() {
			return cat_id;
		}

		public String getCat_name() {
			return cat_name;
		}

		public String getContent1() {
			return content1;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getGoods_type() {
			return goods_type;
		}

		public String getGoods_unit() {
			return goods_unit;
		}

		public String getIs_city() {
			return is_city;
		}

		public String getIs_open() {
			return is_open;
		}

		public String getIs_promote() {
			return is_promote;
		}

		public String getIs_recommend() {
			return is_recommend;
		}

		public String getMarket_price() {
			return market_price;
		}

		public String getPoint_get() {
			return point_get;
		}

		public String getPrice() {
			return price;
		}

		public String getService_time() {
			return service_time;
		}

		public String getSort_order() {
			return sort_order;
		}

		public String getThumb_img() {
			return thumb_img;
		}

		public String getType_id() {
			return type_id;
		}
	}
}
