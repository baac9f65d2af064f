/*
 * Holds one page of comment records as plain mutable data: the outer object carries a list of
 * CommentListEntity rows, a PagerEntity giving the page position, and two free-form strings. Each
 * field is set and read through a matching setter and getter with no validation, conversion or
 * defaulting, so a field never set stays null, or 0 for the int pager fields. Callers fill the
 * object field by field, then read rows from the list and paging numbers from the pager. Nothing
 * here ties the list size to the pager values.
 */
package com.bradano.jiashi51.bean;

import java.util.List;

public class MyCommentsModel {

    private String com_type;
    /**
     * Null until setComment_list runs, so callers must check it before iterating.
     */
    private List<CommentListEntity> comment_list;
    /**
     * This is a separate type from the pager classes nested in MyCoupon_zhq and MyOrder_zhq. Their
     * fields match, but none of them can be assigned to another.
     */
    private PagerEntity pager;
    private String style;

    public void setPager(PagerEntity pager) {
        this.pager = pager;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * The caller's list reference is stored as given, without a copy, so later changes to that
     * list show through getComment_list.
     */
    public void setComment_list(List<CommentListEntity> comment_list) {
        this.comment_list = comment_list;
    }

    public void setCom_type(String com_type) {
        this.com_type = com_type;
    }

    public PagerEntity getPager() {
        return pager;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Returns the stored list itself, so adding or removing rows through the result changes this
     * model.
     */
    public List<CommentListEntity> getComment_list() {
        return comment_list;
    }

    public String getCom_type() {
        return com_type;
    }

    /**
     * One comment row. Every field is a String, including ids, phone numbers, times, flags and
     * rank, so any numeric, boolean or date use needs parsing by the caller. An absent value reads
     * as null, not 0 or false.
     */
    public static class CommentListEntity {

        private String add_time;
        private String content;
        /**
         * The is_ flags (is_success, is_sms, is_comment) are raw strings. No boolean form of them
         * is derived anywhere in this class.
         */
        private String is_success;
        private String aunt_id;
        private String aunt_name;
        private String act_time;
        private String is_sms;
        private String client_name;
        private String client_phone;
        private String service_name;
        private String service_id;
        /**
         * order_id, booking_id, card_id, service_id, goods_id and user_id are independent strings.
         * No setter checks that they refer to one another.
         */
        private String order_id;
        private String order_booking;
        private String card_sn;
        private String period;
        private String goods_id;
        private String car_line;
        private String is_comment;
        private String reason_info;
        private String district;
        private String province;
        private String city;
        /**
         * Rank is a String. Comparing ranks as text orders "10" before "9", so parse it before any
         * numeric comparison.
         */
        private String rank;
        private String booking_address;
        private String booking_id;
        private String card_id;
        private String housekeeping_phone;
        private String status;
        private String user_id;

        public void setCard_sn(String card_sn) {
            this.card_sn = card_sn;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setCar_line(String car_line) {
            this.car_line = car_line;
        }

        public void setIs_comment(String is_comment) {
            this.is_comment = is_comment;
        }

        public void setReason_info(String reason_info) {
            this.reason_info = reason_info;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setBooking_address(String booking_address) {
            this.booking_address = booking_address;
        }

        public void setBooking_id(String booking_id) {
            this.booking_id = booking_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setHousekeeping_phone(String housekeeping_phone) {
            this.housekeeping_phone = housekeeping_phone;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCard_sn() {
            return card_sn;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getCar_line() {
            return car_line;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public String getReason_info() {
            return reason_info;
        }

        public String getDistrict() {
            return district;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getBooking_address() {
            return booking_address;
        }

        public String getBooking_id() {
            return booking_id;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getHousekeeping_phone() {
            return housekeeping_phone;
        }

        public String getStatus() {
            return status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIs_success(String is_success) {
            this.is_success = is_success;
        }

        public void setAunt_id(String aunt_id) {
            this.aunt_id = aunt_id;
        }

        public void setAunt_name(String aunt_name) {
            this.aunt_name = aunt_name;
        }

        public void setAct_time(String act_time) {
            this.act_time = act_time;
        }

        public void setIs_sms(String is_sms) {
            this.is_sms = is_sms;
        }

        public void setClient_name(String client_name) {
            this.client_name = client_name;
        }

        public void setClient_phone(String client_phone) {
            this.client_phone = client_phone;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_booking(String order_booking) {
            this.order_booking = order_booking;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public String getIs_success() {
            return is_success;
        }

        public String getAunt_id() {
            return aunt_id;
        }

        public String getAunt_name() {
            return aunt_name;
        }

        public String getAct_time() {
            return act_time;
        }

        public String getIs_sms() {
            return is_sms;
        }

        public String getClient_name() {
            return client_name;
        }

        public String getClient_phone() {
            return client_phone;
        }

        public String getService_name() {
            return service_name;
        }

        public String getService_id() {
            return service_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_booking() {
            return order_booking;
        }


        /**
         * The period and rank accessors sit apart from the others but behave the same way: a
         * direct field read or write.
         */
        public String getPeriod() {
            return period;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }

    /**
     * page and page_count are ints that read 0 until set, while records is a String. A record
     * count must therefore be parsed before any arithmetic with the page numbers.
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

        /**
         * Returns 0 both for an unset pager and for an explicit page 0. Nothing here tells the two
         * apart.
         */
        public int getPage() {
            return page;
        }

        public String getRecords() {
            return records;
        }

        /**
         * No check keeps page within page_count. For example, page 5 with page_count 3 is stored
         * as is.
         */
        public int getPage_count() {
            return page_count;
        }
    }
}
