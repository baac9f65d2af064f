/*
 * Represents one page of listed goods with promotion data: a pager, a category list of
 * PointsShopGoods_zhq.CatListEntity and a list of GoodsListEntity. It has the same top-level shape
 * as HouseworkPackageModel, but its PagerEntity and GoodsListEntity are separate nested classes.
 * Objects of one model therefore cannot be assigned to the other's fields. None of its types
 * implements Parcelable; all are plain holders whose setters store references as given.
 */
package com.bradano.jiashi51.bean;

import java.util.List;

public class LimitedModel {

    private PagerEntity pager;

    /**
     * Shares its element type with HouseworkPackageModel's cat_list, so category entries can move
     * between the two models, unlike pager and goods entries.
     */
    private List<PointsShopGoods_zhq.CatListEntity> cat_list;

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
     * Has the same three fields as HouseworkPackageModel.PagerEntity but is a distinct type. page
     * and page_count read 0 when unset, and records is a String.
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
     * Carries price, goods_price, promote_price and discount side by side as Strings. Choosing
     * between them, or any discount calculation, is left to the code that reads them; nothing here
     * links these values.
     */
    public static class GoodsListEntity {
        private String goods_id;
        private String cat_name;
        private String cat_id;
        private String price;
        private String goods_price;
        private String goods_img;
        private String is_promote;
        private String description;
        private String goods_name;
        private String promote_price;
        private String goods_type;
        private String discount;
        private String thumb_img;
        private String promote_start_date;
        private String promote_end_date;
        /**
         * The only int field in this class, so it reads 0 when unset while every other field reads
         * null.
         */
        private int promote_lefttime;
        private String promote_status;
        private String goods_unit;

        public void setGoods_unit (String goods_unit) {
            this.goods_unit = goods_unit;
        }

        public void setPromote_end_date (String promote_end_date) {
            this.promote_end_date = promote_end_date;
        }

        public void setPromote_start_date (String promote_start_date) {
            this.promote_start_date = promote_start_date;
        }

        public void setPromote_lefttime (int promote_lefttime) {
            this.promote_lefttime = promote_lefttime;
        }

        public void setGoods_name (String goods_name) {
            this.goods_name = goods_name;
        }

        public void setIs_promote (String is_promote) {
            this.is_promote = is_promote;
        }

        public void setGoods_img (String goods_img) {
            this.goods_img = goods_img;
        }

        public void setPromote_price (String promote_price) {
            this.promote_price = promote_price;
        }

        public void setDiscount (String discount) {
            this.discount = discount;
        }

        public void setGoods_price (String goods_price) {
            this.goods_price = goods_price;
        }

        public void setPrice (String price) {
            this.price = price;
        }

        public void setPromote_status (String promote_status) {
            this.promote_status = promote_status;
        }

        public void setDescription (String description) {
            this.description = description;
        }

        public void setGoods_id (String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_type (String goods_type) {
            this.goods_type = goods_type;
        }

        public void setThumb_img (String thumb_img) {
            this.thumb_img = thumb_img;
        }

        public String getGoods_unit () {
            return goods_unit;
        }

        public String getPromote_end_date () {
            return promote_end_date;
        }

        public String getPromote_start_date () {
            return promote_start_date;
        }

        public int getPromote_lefttime () {
            return promote_lefttime;
        }

        public String getGoods_name () {
            return goods_name;
        }

        public String getIs_promote () {
            return is_promote;
        }

        public String getGoods_img () {
            return goods_img;
        }

        public String getPromote_price () {
            return promote_price;
        }

        public String getDiscount () {
            return discount;
        }

        public String getGoods_price () {
            return goods_price;
        }

        public String getPrice () {
            return price;
        }

        public String getPromote_status () {
            return promote_status;
        }

        public String getDescription () {
            return description;
        }

        public String getGoods_id () {
            return goods_id;
        }

        public String getGoods_type () {
            return goods_type;
        }

        public String getThumb_img () {
            return thumb_img;
        }

        /**
         * The cat_id and cat_name accessors come after the others and behave the same way; both
         * values are set only through these setters.
         */
        public String getCat_id () {
            return cat_id;
        }

        public void setCat_id (String cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_name () {
            return cat_name;
        }

        public void setCat_name (String cat_name) {
            this.cat_name = cat_name;
        }
    }
}
