/*
 * Card-type names and service areas for one goods item, read through getters; the area entries
 * reuse the nested entity type from HouseworkModel.
 */
package com.bradano.jiashi51.bean;

import java.util.List;

/**
 * 商品的卡类型与服务区域（attr_list）。
 */
public class cardistBean {

	private List<String> card_type;
	private List<HouseworkModel.AttrListEntity.ServiceAreaEntity> service_area;

	public List<String> getCard_type() {
		return card_type;
	}

	public List<HouseworkModel.AttrListEntity.ServiceAreaEntity> getService_area() {
		return service_area;
	}
}
