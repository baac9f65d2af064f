/*
 * Holds the reply that lists saved goods: a top-level int status, a url and info, where info
 * carries collection_list. Each entry keeps its product fields as Strings, including both prices
 * and the open flag. Nothing is parsed or checked. Values come back exactly as they were set, and
 * unset ones are null.
 */
package com.bradano.jiashi51.bean;

import java.util.List;

/**
 * 功能：收藏商品列表model
 */
public class CollectGoodsModel {

	private int status;
	private String url;
	/**
	 * Null until setInfo is called.
	 */
	private InfoEntity info;

	public void setStatus(int status){
		this.status = status;
	}
	public void setUrl(String url){
		this.url = url;
	}
	public void setInfo(InfoEntity info){
		this.info = info;
	}
	public int getStatus(){
		return status;
	}
	public String getUrl(){
		return url;
	}
	public InfoEntity getInfo(){
		return info;
	}

	public static class InfoEntity {
		/**
		 * Null until set. The reference is stored directly, so changes the caller makes to that
		 * list show through getCollection_list.
		 */
		private List<CollectionListEntity> collection_list;

		public void setCollection_list(List<CollectionListEntity> collection_list){
			this.collection_list = collection_list;
		}
		public List<CollectionListEntity> getCollection_list(){
			return collection_list;
		}

		/**
		 * One saved product. Every field is a String.
		 */
		public static class CollectionListEntity {
			private String desc;
			/**
			 * price and market_price are separate strings, so comparing them needs a numeric parse
			 * first.
			 */
			private String price;
			private String market_price;
			private String goods_id;
			/**
			 * Stored unchanged and returned by getThumb_img.
			 */
			private String thumb_img;
			/**
			 * Held as text. Any flag test is a string comparison in the calling code.
			 */
			private String is_open;
			private String goods_name;
			private String user_id;
			private String add_time;

			public void setDesc(String desc){
				this.desc = desc;
			}
			public void setPrice(String price){
				this.price = price;
			}
			public void setMarket_price(String market_price){
				this.market_price = market_price;
			}
			public void setGoods_id(String goods_id){
				this.goods_id = goods_id;
			}
			public void setThumb_img(String thumb_img){
				this.thumb_img = thumb_img;
			}
			public void setIs_open(String is_open){
				this.is_open = is_open;
			}
			public void setGoods_name(String goods_name){
				this.goods_name = goods_name;
			}
			public void setUser_id(String user_id){
				this.user_id = user_id;
			}
			public void setAdd_time(String add_time){
				this.add_time = add_time;
			}
			public String getDesc(){
				return desc;
			}
			public String getPrice(){
				return price;
			}
			public String getMarket_price(){
				return market_price;
			}
			public String getGoods_id(){
				return goods_id;
			}
			public String getThumb_img(){
				return thumb_img;
			}
			public String getIs_open(){
				return is_open;
			}
			public String getGoods_name(){
				return goods_name;
			}
			public String getUser_id(){
				return user_id;
			}
			public String getAdd_time(){
				return add_time;
			}
		}
	}
}
