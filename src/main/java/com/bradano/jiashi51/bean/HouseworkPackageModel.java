/*
 * Models one page of a goods listing: a pager block, a category list of
 * PointsShopGoods_zhq.CatListEntity and a list of GoodsListEntity records. The root and
 * PagerEntity are plain holders whose setters store values and lists by reference. Only
 * GoodsListEntity implements Parcelable: it writes its 22 String fields in a fixed order and reads
 * them back through a private constructor reached via CREATOR. A single goods entry can therefore
 * be passed in a Parcel, while the page wrapper cannot.
 */
package com.bradano.jiashi51.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HouseworkPackageModel {

    /**
     * Paging data kept separately from goods_list. Nothing here checks that the list size agrees
     * with it.
     */
    private PagerEntity pager;

    /**
     * Category entries reuse PointsShopGoods_zhq.CatListEntity, a type declared outside this
     * class, rather than a class nested here.
     */
    private List<PointsShopGoods_zhq.CatListEntity> cat_list;

    /**
     * Null until setGoods_list is called, since no field here has an initializer.
     */
    private List<GoodsListEntity> goods_list;

    public void setPager (PagerEntity pager) {
        this.pager = pager;
    }

    public void setCat_list (List<PointsShopGoods_zhq.CatListEntity> cat_list) {
        this.cat_list = cat_list;
    }

    public void setGoods_list (List<GoodsListEntity> goods_list) {
        this.goods_list = goods_list;
    }

    public PagerEntity getPager () {
        return pager;
    }

    public List<PointsShopGoods_zhq.CatListEntity> getCat_list () {
        return cat_list;
    }

    public List<GoodsListEntity> getGoods_list () {
        return goods_list;
    }

    /**
     * page and page_count are ints that read 0 when unset, while records is a String and must be
     * parsed before any arithmetic. No code here bounds page by page_count.
     */
    public static class PagerEntity {
        private int page;
        private String records;
        private int page_count;

        public void setPage (int page) {
            this.page = page;
        }

        public void setRecords (String records) {
            this.records = records;
        }

        public void setPage_count (int page_count) {
            this.page_count = page_count;
        }

        public int getPage () {
            return page;
        }

        public String getRecords () {
            return records;
        }

        public int getPage_count () {
            return page_count;
        }
    }

    /**
     * Every one of the 22 fields is a String, including prices, counts and flags such as is_open
     * or is_recommend, so the class does no parsing. A price of 12.50, for example, stays the text
     * "12.50".
     */
    public static class GoodsListEntity implements Parcelable{
        private String goods_unit;
        private String buynum;
        private String is_city;
        private String is_open;
        private String is_promote;
        private String goods_name;
        private String point_get;
        private String type_id;
        private String cat_name;
        /**
         * A single String here, whereas HouseworkModel.AttrListEntity keeps service_time as a list
         * of Strings.
         */
        private String service_time;
        private String cat_id;
        private String price;
        private String market_price;
        private String batch;
        private String description;
        private String goods_id;
        private String thumb_img;
        private String content1;
        private String goods_type;
        private String is_recommend;
        private String sort_order;
        private String add_time;

        public void setGoods_unit (String goods_unit) {
            this.goods_unit = goods_unit;
        }

        public void setBuynum (String buynum) {
            this.buynum = buynum;
        }

        public void setIs_city (String is_city) {
            this.is_city = is_city;
        }

        public void setIs_open (String is_open) {
            this.is_open = is_open;
        }

        public void setIs_promote (String is_promote) {
            this.is_promote = is_promote;
        }

        public void setGoods_name (String goods_name) {
            this.goods_name = goods_name;
        }

        public void setPoint_get (String point_get) {
            this.point_get = point_get;
        }

        public void setType_id (String type_id) {
            this.type_id = type_id;
        }

        public void setCat_name (String cat_name) {
            this.cat_name = cat_name;
        }

        public void setService_time (String service_time) {
            this.service_time = service_time;
        }

        public void setCat_id (String cat_id) {
            this.cat_id = cat_id;
        }

        public void setPrice (String price) {
            this.price = price;
        }

        public void setMarket_price (String market_price) {
            this.market_price = market_price;
        }

        public void setBatch (String batch) {
            this.batch = batch;
        }

        public void setDescription (String description) {
            this.description = description;
        }

        public void setGoods_id (String goods_id) {
            this.goods_id = goods_id;
        }

        public void setThumb_img (String thumb_img) {
            this.thumb_img = thumb_img;
        }

        public void setContent1 (String content1) {
            this.content1 = content1;
        }

        public void setGoods_type (String goods_type) {
            this.goods_type = goods_type;
        }

        public void setIs_recommend (String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public void setSort_order (String sort_order) {
            this.sort_order = sort_order;
        }

        public void setAdd_time (String add_time) {
            this.add_time = add_time;
        }

        public String getGoods_unit () {
            return goods_unit;
        }

        public String getBuynum () {
            return buynum;
        }

        public String getIs_city () {
            return is_city;
        }

        public String getIs_open () {
            return is_open;
        }

        public String getIs_promote () {
            return is_promote;
        }

        public String getGoods_name () {
            return goods_name;
        }

        public String getPoint_get () {
            return point_get;
        }

        public String getType_id () {
            return type_id;
        }

        public String getCat_name () {
            return cat_name;
        }

        public String getService_time () {
            return service_time;
        }

        public String getCat_id () {
            return cat_id;
        }

        public String getPrice () {
            return price;
        }

        public String getMarket_price () {
            return market_price;
        }

        public String getBatch () {
            return batch;
        }

        public String getDescription () {
            return description;
        }

        public String getGoods_id () {
            return goods_id;
        }

        public String getThumb_img () {
            return thumb_img;
        }

        public String getContent1 () {
            return content1;
        }

        public String getGoods_type () {
            return goods_type;
        }

        public String getIs_recommend () {
            return is_recommend;
        }

        public String getSort_order () {
            return sort_order;
        }

        public String getAdd_time () {
            return add_time;
        }

        @Override
        public int describeContents () {
            // 0 marks that no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel (Parcel dest, int flags) {
            // Writes the 22 Strings by position with no names, in the same order the private
            // constructor reads them; flags is ignored. Because every field has the same type, a
            // mismatch raises no error but shifts values silently. For example, reading price and
            // market_price in swapped order would put the market price into price.
            dest.writeString(this.goods_unit);
            dest.writeString(this.buynum);
            dest.writeString(this.is_city);
            dest.writeString(this.is_open);
            dest.writeString(this.is_promote);
            dest.writeString(this.goods_name);
            dest.writeString(this.point_get);
            dest.writeString(this.type_id);
            dest.writeString(this.cat_name);
            dest.writeString(this.service_time);
            dest.writeString(this.cat_id);
            dest.writeString(this.price);
            dest.writeString(this.market_price);
            dest.writeString(this.batch);
            dest.writeString(this.description);
            dest.writeString(this.goods_id);
            dest.writeString(this.thumb_img);
            dest.writeString(this.content1);
            dest.writeString(this.goods_type);
            dest.writeString(this.is_recommend);
            dest.writeString(this.sort_order);
            dest.writeString(this.add_time);
        }

        /**
         * Leaves every field null until the setters run.
         */
        public GoodsListEntity () {
        }

        /**
         * Mirrors writeToParcel read for read. A null String written there comes back as null
         * here.
         */
        private GoodsListEntity (Parcel in) {
            this.goods_unit = in.readString();
            this.buynum = in.readString();
            this.is_city = in.readString();
            this.is_open = in.readString();
            this.is_promote = in.readString();
            this.goods_name = in.readString();
            this.point_get = in.readString();
            this.type_id = in.readString();
            this.cat_name = in.readString();
            this.service_time = in.readString();
            this.cat_id = in.readString();
            this.price = in.readString();
            this.market_price = in.readString();
            this.batch = in.readString();
            this.description = in.readString();
            this.goods_id = in.readString();
            this.thumb_img = in.readString();
            this.content1 = in.readString();
            this.goods_type = in.readString();
            this.is_recommend = in.readString();
            this.sort_order = in.readString();
            this.add_time = in.readString();
        }

        /**
         * Android reads this public static CREATOR field to rebuild GoodsListEntity objects.
         * createFromParcel delegates to the private constructor, and newArray returns an array of
         * the given size with null slots.
         */
        public static final Parcelable.Creator<GoodsListEntity> CREATOR = new Parcelable.Creator<GoodsListEntity>() {
            @Override
            public GoodsListEntity createFromParcel (Parcel source) {
                return new GoodsListEntity(source);
            }

            @Override
            public GoodsListEntity[] newArray (int size) {
                return new GoodsListEntity[size];
            }
        };
    }
}
