/*
 * Holds the data of one home screen: a list of banner entries, a list of shihua groups each
 * carrying a list of zhishu rows, and one home_hangqing block with its own list of
 * home_hangqinglist rows. The outer class and every type it reaches through its fields implement
 * Serializable, so the whole object can be written with Java serialization. Most nested types are
 * inner (non-static) classes, so each instance is tied to an enclosing HomeRequestBean and can
 * only be created through one; home_hangqing is the only static one.
 */
package com.bradano.jiashi51.bean;

import java.io.Serializable;
import java.util.List;

public class HomeRequestBean implements Serializable{

	
	private List<banner> banner;
	private List<shihua> shihua;
	private home_hangqing hangqing;
	public home_hangqing getHangqing() {
		return hangqing;
	}
	public void setHangqing(home_hangqing hangqing) {
		this.hangqing = hangqing;
	}
	public List<banner> getBanner() {
		return banner;
	}

	public void setBanner(List<banner> banner) {
		this.banner = banner;
	}

	public List<shihua> getShihua() {
		return shihua;
	}

	public void setShihua(List<shihua> shihua) {
		this.shihua = shihua;
	}

	/**
	 * As an inner class, each banner keeps a hidden reference to the HomeRequestBean that created
	 * it, and Java serialization writes that enclosing object along with the banner.
	 */
	public class banner implements  Serializable{
		private String original_img;
		private String id;
		private String url;
		private String pic;
		
		public String getOriginal_img() {
			return original_img;
		}

		public void setOriginal_img(String original_img) {
			this.original_img = original_img;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

	}

	
	/**
	 * Static, so unlike the other nested types it needs no HomeRequestBean to be built. Its list
	 * elements are home_hangqinglist, an inner class, so each of them still needs one.
	 */
	public static class home_hangqing implements Serializable {
		
		/**
		 * The field names start with a capital letter, while the accessors use the usual bean
		 * form, such as getCountTime for CountTime.
		 */
		private String CountTime;
		private String Td1;
		private String DefuIndex;
		private List<home_hangqinglist> list;
		
		public List<home_hangqinglist> getList() {
			return list;
		}
		public void setList(List<home_hangqinglist> list) {
			this.list = list;
		}
		public String getCountTime() {
			return CountTime;
		}
		public void setCountTime(String countTime) {
			CountTime = countTime;
		}
		public String getDefuIndex() {
			return DefuIndex;
		}
		public void setDefuIndex(String defuIndex) {
			DefuIndex = defuIndex;
		}
		public String getTd1() {
			return Td1;
		}
		public void setTd1(String td1) {
			Td1 = td1;
		}
		
	}
	/**
	 * Holds nine strings in three groups of price, up and change, one group for each of the WTI,
	 * ICE and OPEC prefixes.
	 */
	public class guojiyoujia{
		/**
		 * The fields have no access modifier, so other classes in this package can read and write
		 * them without the accessors.
		 */
		String WTI_Price;
		String WTI_Up;
		String WTI_Change;
		String ICE_Price;
		String ICE_Up;
		String ICE_Change;
		String OPEC_Price;
		String OPEC_Up;
		String OPEC_Change;
		
	
		public String getWTI_Price() {
			return WTI_Price;
		}
		public void setWTI_Price(String wTI_Price) {
			WTI_Price = wTI_Price;
		}
		public String getWTI_Up() {
			return WTI_Up;
		}
		public void setWTI_Up(String wTI_Up) {
			WTI_Up = wTI_Up;
		}
		public String getWTI_Change() {
			return WTI_Change;
		}
		public void setWTI_Change(String wTI_Change) {
			WTI_Change = wTI_Change;
		}
		public String getICE_Price() {
			return ICE_Price;
		}
		public void setICE_Price(String iCE_Price) {
			ICE_Price = iCE_Price;
		}
		public String getICE_Up() {
			return ICE_Up;
		}
		public void setICE_Up(String iCE_Up) {
			ICE_Up = iCE_Up;
		}
		public String getICE_Change() {
			return ICE_Change;
		}
		public void setICE_Change(String iCE_Change) {
			ICE_Change = iCE_Change;
		}
		public String getOPEC_Up() {
			return OPEC_Up;
		}
		public void setOPEC_Up(String oPEC_Up) {
			OPEC_Up = oPEC_Up;
		}
		public String getOPEC_Price() {
			return OPEC_Price;
		}
		public void setOPEC_Price(String oPEC_Price) {
			OPEC_Price = oPEC_Price;
		}
		public String getOPEC_Change() {
			return OPEC_Change;
		}
		public void setOPEC_Change(String oPEC_Change) {
			OPEC_Change = oPEC_Change;
		}
		
	}
	/**
	 * One row of a shihua group's list. All nine values are strings; Pet_Up and Pet_Date are
	 * capitalised while pet_Change and pet_Price are not, and each accessor reads or writes its
	 * own exact field.
	 */
	public class zhishu implements Serializable{
		
		String ID;
		String title;
		String title1;
		String Pet_Up;
		String pet_Change;
		 String pet_Price;
		 String Pet_Date;
		 String OileComment;
		 String AddTime;
		 
		 
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getTitle1() {
			return title1;
		}
		public void setTitle1(String title1) {
			this.title1 = title1;
		}
		public String getPet_Up() {
			return Pet_Up;
		}
		public void setPet_Up(String pet_Up) {
			Pet_Up = pet_Up;
		}
		public String getPet_Change() {
			return pet_Change;
		}
		public void setPet_Change(String pet_Change) {
			this.pet_Change = pet_Change;
		}
		public String getPet_Price() {
			return pet_Price;
		}
		public void setPet_Price(String pet_Price) {
			this.pet_Price = pet_Price;
		}
		public String getPet_Date() {
			return Pet_Date;
		}
		public void setPet_Date(String pet_Date) {
			Pet_Date = pet_Date;
		}
		public String getOileComment() {
			return OileComment;
		}
		public void setOileComment(String oileComment) {
			OileComment = oileComment;
		}
		public String getAddTime() {
			return AddTime;
		}
		public void setAddTime(String addTime) {
			AddTime = addTime;
		}
	
	

	
	}
	/**
	 * Carries four of zhishu's fields (title, Pet_Up, pet_Change, pet_Price), with the same
	 * accessor names.
	 */
	public class home_yuanliao{
		 String title;
		 String Pet_Up;
		 String pet_Change;
		 String pet_Price;
		 
		 
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getPet_Up() {
			return Pet_Up;
		}
		public void setPet_Up(String pet_Up) {
			Pet_Up = pet_Up;
		}
		public String getPet_Change() {
			return pet_Change;
		}
		public void setPet_Change(String pet_Change) {
			this.pet_Change = pet_Change;
		}
		public String getPet_Price() {
			return pet_Price;
		}
		public void setPet_Price(String pet_Price) {
			this.pet_Price = pet_Price;
		}
		 
	}
	/**
	 * Pairs the KindName string with a list of zhishu rows, which are inner classes as well.
	 */
	public class  shihua implements  Serializable {
	
		
	 String KindName;
	 List<zhishu> list;
	public String getKindName() {
		return KindName;
	}
	public void setKindName(String kindName) {
		KindName = kindName;
	}
	public List<zhishu> getList() {
		return list;
	}
	public void setList(List<zhishu> list) {
		this.list = list;
	}

	
	 
		 
	}
	
	/**
	 * One entry of home_hangqing's list. It adds ID and NationIndex to the CountTime and DefuIndex
	 * that home_hangqing also carries at its own level.
	 */
	public class home_hangqinglist implements Serializable{
		String ID;
		String CountTime;
		String DefuIndex;
		String NationIndex;
		
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getCountTime() {
			return CountTime;
		}
		public void setCountTime(String countTime) {
			CountTime = countTime;
		}
		public String getDefuIndex() {
			return DefuIndex;
		}
		public void setDefuIndex(String defuIndex) {
			DefuIndex = defuIndex;
		}
		public String getNationIndex() {
			return NationIndex;
		}
		public void setNationIndex(String nationIndex) {
			NationIndex = nationIndex;
		}
		
	}


}
