/*
 * Plain data holder for a paged result of card entries, filled and read only through its setters
 * and getters. The top level keeps three free-form strings, a pager object and a list of card
 * entries. Only the nested card entry type is Parcelable, so individual entries or lists of them
 * can be passed between Android components. The top-level object and its pager are not parceled.
 * Every field stays null, or 0 for the int pager fields, until its setter is called.
 */
package com.bradano.jiashi51.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Has no constructor or logic of its own, so the implicit no-arg constructor leaves all five
 * fields null.
 */
public class OrderService_zhq {

    private String cardnum1;
    private String cardnum2;
    private String cardnum3;
    private PagerEntity pager;
    /**
     * Stays null until setCard_list is called; the getter returns the stored reference itself, so
     * callers that change the returned list change this object's state.
     */
    private List<CardListEntity> card_list;

    public void setPager(PagerEntity pager) {
        this.pager = pager;
    }

    public void setCardnum1(String cardnum1) {
        this.cardnum1 = cardnum1;
    }

    public void setCard_list(List<CardListEntity> card_list) {
        this.card_list = card_list;
    }

    public void setCardnum3(String cardnum3) {
        this.cardnum3 = cardnum3;
    }

    public void setCardnum2(String cardnum2) {
        this.cardnum2 = cardnum2;
    }

    public PagerEntity getPager() {
        return pager;
    }

    public String getCardnum1() {
        return cardnum1;
    }

    public List<CardListEntity> getCard_list() {
        return card_list;
    }

    public String getCardnum3() {
        return cardnum3;
    }

    public String getCardnum2() {
        return cardnum2;
    }

    /**
     * Paging metadata: records is stored as a String while page and page_count are ints, so unset
     * pages read as 0 rather than null. No check ties page to page_count.
     */
    public static class PagerEntity {

        private String records;
        private int page_count;
        private int page;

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
     * One card entry of sixteen nullable String fields. Its Parcelable support depends on
     * writeToParcel and the private Parcel constructor handling those fields in one shared order.
     */
    public static class CardListEntity implements Parcelable {

        private String is_price;
        private String period;
        private String card_id;
        private String goods_img;
        private String act_time;
        private String id;
        private String price;
        private String attrs;
        private String name;
        private String goods_id;
        private String order_goods_id;
        private String goods_type;
        private String user_id;
        private String card_sn;
        private String add_time;
        /**
         * Declared last and given its accessors after all the others, but it is still the
         * sixteenth value written to and read from the parcel.
         */
        private String card_type;

        public void setIs_price(String is_price) {
            this.is_price = is_price;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public void setAct_time(String act_time) {
            this.act_time = act_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setAttrs(String attrs) {
            this.attrs = attrs;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setOrder_goods_id(String order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setCard_sn(String card_sn) {
            this.card_sn = card_sn;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getIs_price() {
            return is_price;
        }

        public String getPeriod() {
            return period;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getAct_time() {
            return act_time;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getAttrs() {
            return attrs;
        }

        public String getName() {
            return name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getCard_sn() {
            return card_sn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors, which fits since every field
            // written is a String.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the sixteen fields in a fixed order that the private constructor must read
            // back exactly; flags is not used. Parcel.writeString accepts null and readString
            // later returns null, so unset fields survive the round trip.
            dest.writeString(this.is_price);
            dest.writeString(this.period);
            dest.writeString(this.card_id);
            dest.writeString(this.goods_img);
            dest.writeString(this.act_time);
            dest.writeString(this.id);
            dest.writeString(this.price);
            dest.writeString(this.attrs);
            dest.writeString(this.name);
            dest.writeString(this.goods_id);
            dest.writeString(this.order_goods_id);
            dest.writeString(this.goods_type);
            dest.writeString(this.user_id);
            dest.writeString(this.card_sn);
            dest.writeString(this.add_time);
            dest.writeString(this.card_type);
        }

        /**
         * Leaves every field null so callers can build an entry and fill it through the setters.
         */
        public CardListEntity() {
        }

        /**
         * Reads in the same order writeToParcel writes. If one extra string were written first,
         * is_price would receive it, period would get is_price's value, and so on down to
         * card_type getting add_time's value. Any added field must go into both methods at the
         * same position.
         */
        private CardListEntity(Parcel in) {
            this.is_price = in.readString();
            this.period = in.readString();
            this.card_id = in.readString();
            this.goods_img = in.readString();
            this.act_time = in.readString();
            this.id = in.readString();
            this.price = in.readString();
            this.attrs = in.readString();
            this.name = in.readString();
            this.goods_id = in.readString();
            this.order_goods_id = in.readString();
            this.goods_type = in.readString();
            this.user_id = in.readString();
            this.card_sn = in.readString();
            this.add_time = in.readString();
            this.card_type = in.readString();
        }

        /**
         * Android looks up this public static final field by the name CREATOR to rebuild entries
         * from a Parcel. createFromParcel hands the parcel to the private constructor. newArray
         * only allocates an array of the given size, filled with nulls.
         */
        public static final Parcelable.Creator<CardListEntity> CREATOR = new Parcelable.Creator<CardListEntity>() {
            @Override
            public CardListEntity createFromParcel(Parcel source) {
                return new CardListEntity(source);
            }

            @Override
            public CardListEntity[] newArray(int size) {
                return new CardListEntity[size];
            }
        };
    }
}
