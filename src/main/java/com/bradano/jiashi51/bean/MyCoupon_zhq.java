/*
 * Models a coupon response as nested plain objects. MyCoupon_zhq holds an int status, a url string
 * and an InfoEntity, and InfoEntity holds a pager, the user's coupon list, a coupon_info string
 * and a second list of CouponListEntity items. Every type is a mutable holder with paired setters
 * and getters that store and return references without copying or checking. Reading goes top-down,
 * getInfo() first and then its lists, and any level left unset is null, so each step needs a null
 * check.
 */
package com.bradano.jiashi51.bean;

import java.util.List;

public class MyCoupon_zhq {

    /**
     * An int, so an unset status reads 0 and cannot be told apart from an explicit 0.
     */
    private int status;
    private String url;
    private InfoEntity info;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stored by reference. Later changes to the passed InfoEntity show through getInfo.
     */
    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public static class InfoEntity {

        private PagerEntity pager;
        /**
         * The two lists hold different element types and are set independently. Either can be null
         * while the other is filled.
         */
        private List<UserCouponListEntity> user_coupon_list;
        /**
         * A single string beside the lists. No code here links it to any list entry.
         */
        private String coupon_info;
        private List<CouponListEntity> coupon_list;

        public void setPager(PagerEntity pager) {
            this.pager = pager;
        }

        public void setUser_coupon_list(List<UserCouponListEntity> user_coupon_list) {
            this.user_coupon_list = user_coupon_list;
        }

        public void setCoupon_info(String coupon_info) {
            this.coupon_info = coupon_info;
        }

        public void setCoupon_list(List<CouponListEntity> coupon_list) {
            this.coupon_list = coupon_list;
        }

        public PagerEntity getPager() {
            return pager;
        }

        public List<UserCouponListEntity> getUser_coupon_list() {
            return user_coupon_list;
        }

        public String getCoupon_info() {
            return coupon_info;
        }

        public List<CouponListEntity> getCoupon_list() {
            return coupon_list;
        }

        /**
         * This pager is nested in InfoEntity, not the outer class, and is a different type from
         * MyCommentsModel.PagerEntity despite identical fields. Its ints read 0 until set.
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
         * One coupon owned by the user. Every value is a String, so coupon_value needs parsing
         * before arithmetic and the time fields need parsing before date comparison.
         */
        public static class UserCouponListEntity {

            private String id;
            private String user_id;
            private String coupon_sn;
            /**
             * Each raw time field and its _formated partner are stored separately. Setting
             * start_time leaves start_time_formated unchanged, so both must be set to keep them
             * consistent.
             */
            private String active_time;
            private String start_time;
            private String end_time;
            private String coupon_value;
            private String add_time;
            private String coupon_type;
            /**
             * status and status_info are independent strings. Neither setter updates the other.
             */
            private String status;
            private String end_time_formated;
            private String add_time_formated;
            private String status_info;
            private String start_time_formated;
            private String coupon_special;
            private String img;
            public void setCoupon_special(String coupon_special) {
                this.coupon_special = coupon_special;
            }

            public void setStart_time_formated(String start_time_formated) {
                this.start_time_formated = start_time_formated;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setAdd_time_formated(String add_time_formated) {
                this.add_time_formated = add_time_formated;
            }

            public void setEnd_time_formated(String end_time_formated) {
                this.end_time_formated = end_time_formated;
            }

            public void setCoupon_type(String coupon_type) {
                this.coupon_type = coupon_type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setActive_time(String active_time) {
                this.active_time = active_time;
            }

            public void setCoupon_sn(String coupon_sn) {
                this.coupon_sn = coupon_sn;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setCoupon_value(String coupon_value) {
                this.coupon_value = coupon_value;
            }

            public String getCoupon_special() {
                return coupon_special;
            }

            public String getStart_time_formated() {
                return start_time_formated;
            }

            public String getStatus() {
                return status;
            }

            public String getAdd_time_formated() {
                return add_time_formated;
            }

            public String getEnd_time_formated() {
                return end_time_formated;
            }

            public String getCoupon_type() {
                return coupon_type;
            }

            public String getId() {
                return id;
            }

            public String getActive_time() {
                return active_time;
            }

            public String getCoupon_sn() {
                return coupon_sn;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getCoupon_value() {
                return coupon_value;
            }

            public String getStatus_info() {
                return status_info;
            }

            public void setStatus_info(String status_info) {
                this.status_info = status_info;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * A listed coupon entry of three strings: description, image and link. All three stay null
         * until set.
         */
        public static class CouponListEntity {

            private String desc;
            private String img;
            private String link;

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getDesc() {
                return desc;
            }

            public String getLink() {
                return link;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
