/*
 * One entry of the service list: id, name, description, two prices, a thumbnail and a buy count,
 * all kept as text and read through getters.
 */
package com.bradano.jiashi51.bean;

/**
 * 服务列表的一项（goods_list）。buynum may be absent and then reads as null.
 */
public class goods_list {

	private String goods_id;
	private String goods_name;
	private String description;
	/**
	 * Both prices are strings, so a caller that compares or adds them has to parse them first.
	 */
	private String price;
	private String market_price;
	private String thumb_img;
	private String buynum;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public String getBuynum() {
		return buynum;
	}
}
