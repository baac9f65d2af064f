/*
 * Holds the reply to an online recharge request as three levels of plain getters and setters: a
 * top level with an int status, a url and info, then info holding order_info, then the order's own
 * fields. Nothing here validates or converts values. Every order field, including price and the
 * times, is a String, so callers must parse any number themselves. Unset fields stay null and
 * status stays 0. The nested classes are static, so each level can be created on its own and
 * filled through its setters.
 */
package com.bradano.jiashi51.bean;

/**
 * 功能：在线充值model
 */
public class ChargeOnlineModel {

	/**
	 * Top-level int status of the reply. It is separate from the String status inside the order.
	 */
	private int status;
	private String url;
	/**
	 * Stays null until setInfo is called, so getInfo().getOrder_info() must be null-checked.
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
		 * The only payload of info. Null until it is set.
		 */
		private OrderInfoEntity order_info;

		public void setOrder_info(OrderInfoEntity order_info){
			this.order_info = order_info;
		}
		public OrderInfoEntity getOrder_info(){
			return order_info;
		}

		/**
		 * Flat record of one recharge order. All fifteen fields are Strings and are never parsed
		 * here.
		 */
		public static class OrderInfoEntity {
			private String status;
			private String user_id;
			private String notify_url;
			private String type;
			/**
			 * out_trade_no and order_sn are separate fields, each with its own setter and getter.
			 */
			private String out_trade_no;
			private String ip;
			private String pay_status;
			private String id;
			private String user_name;
			private String time;
			/**
			 * Kept as text, so arithmetic needs an explicit parse, and a null or malformed value
			 * fails there rather than here.
			 */
			private String price;
			private String pay_type;
			private String name;
			/**
			 * Written only through setOrder_sn and read back unchanged.
			 */
			private String order_sn;
			private String add_time;

			public void setStatus(String status){
				this.status = status;
			}
			public void setNotify_url(String notify_url){
				this.notify_url = notify_url;
			}
			public void setType(String type){
				this.type = type;
			}
			public void setOut_trade_no(String out_trade_no){
				this.out_trade_no = out_trade_no;
			}
			public void setIp(String ip){
				this.ip = ip;
			}
			public void setPay_status(String pay_status){
				this.pay_status = pay_status;
			}
			public void setId(String id){
				this.id = id;
			}
			public void setUser_name(String user_name){
				this.user_name = user_name;
			}
			public void setTime(String time){
				this.time = time;
			}
			public void setPrice(String price){
				this.price = price;
			}
			public void setPay_type(String pay_type){
				this.pay_type = pay_type;
			}
			public void setName(String name){
				this.name = name;
			}
			public void setOrder_sn(String order_sn){
				this.order_sn = order_sn;
			}
			public void setUser_id(String user_id){
				this.user_id = user_id;
			}
			public void setAdd_time(String add_time){
				this.add_time = add_time;
			}
			public String getStatus(){
				return status;
			}
			public String getNotify_url(){
				return notify_url;
			}
			public String getType(){
				return type;
			}
			public String getOut_trade_no(){
				return out_trade_no;
			}
			public String getIp(){
				return ip;
			}
			public String getPay_status(){
				return pay_status;
			}
			public String getId(){
				return id;
			}
			public String getUser_name(){
				return user_name;
			}
			public String getTime(){
				return time;
			}
			public String getPrice(){
				return price;
			}
			public String getPay_type(){
				return pay_type;
			}
			public String getName(){
				return name;
			}
			public String getOrder_sn(){
				return order_sn;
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
