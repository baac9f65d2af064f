/*
 * Carries an order list between Android components by implementing Parcelable at every level.
 * MyOrder_zhq holds a PagerEntity, four orderumn strings and a list of OrderListEntity, and each
 * OrderListEntity holds a list of GoodsListEntity. Each class writes its fields in writeToParcel
 * and reads them back, in exactly the same order, in a private Parcel constructor that its static
 * CREATOR calls. Nesting works by delegation: the outer writeToParcel hands the pager and order
 * list to their own writeToParcel methods, and reading uses their CREATORs or class loader. Adding
 * a field means adding it at the same position in both the writer and the Parcel constructor of
 * that class.
 */
package com.bradano.jiashi51.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyOrder_zhq implements Parcelable {

    private PagerEntity pager;
    /**
     * The four orderumn strings are stored independently. Their declaration order (3, 2, 1, 4) is
     * the order they are parcelled in, not numeric order.
     */
    private String orderumn3;
    private String orderumn2;
    private String orderumn1;
    private String orderumn4;
    /**
     * Null until set. A null list survives a parcel round trip as null.
     */
    private List<OrderListEntity> order_list;

    public String getOrderumn4() {
        return orderumn4;
    }

    public void setOrderumn4(String orderumn4) {
        this.orderumn4 = orderumn4;
    }

    public void setPager(PagerEntity pager) {
        this.pager = pager;
    }

    public void setOrderumn3(String orderumn3) {
        this.orderumn3 = orderumn3;
    }

    public void setOrderumn2(String orderumn2) {
        this.orderumn2 = orderumn2;
    }

    public void setOrderumn1(String orderumn1) {
        this.orderumn1 = orderumn1;
    }

    public void setOrder_list(List<OrderListEntity> order_list) {
        this.order_list = order_list;
    }

    public PagerEntity getPager() {
        return pager;
    }

    public String getOrderumn3() {
        return orderumn3;
    }

    public String getOrderumn2() {
        return orderumn2;
    }

    public String getOrderumn1() {
        return orderumn1;
    }

    public List<OrderListEntity> getOrder_list() {
        return order_list;
    }

    /**
     * 0 declares that no file descriptors are written into the Parcel by this class.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the content so the reader can locate the
        // CREATOR. A null pager is written as a null marker and read back as null.
        dest.writeParcelable(this.pager, 0);
        // The strings are written in the order 3, 2, 1, 4, and the constructor reads them in the
        // same order. Since all four are Strings, swapping the order on one side would silently
        // exchange their values rather than fail.
        dest.writeString(this.orderumn3);
        dest.writeString(this.orderumn2);
        dest.writeString(this.orderumn1);
        dest.writeString(this.orderumn4);
        // writeTypedList writes the list size, then each element through its own writeToParcel.
        // Every GoodsListEntity inside each order is therefore written as part of that order.
        dest.writeTypedList(order_list);
    }

    /**
     * The no-arg constructor has to be declared because the private Parcel constructor below
     * removes Java's implicit default. Code that builds the object with setters depends on it.
     */
    public MyOrder_zhq() {
    }

    /**
     * Private so that only CREATOR builds instances from a Parcel. Each read here must match the
     * corresponding write in writeToParcel, one for one.
     */
    private MyOrder_zhq(Parcel in) {
        // The class loader lets readParcelable resolve the class name that writeParcelable
        // recorded to PagerEntity and its CREATOR.
        this.pager = in.readParcelable(PagerEntity.class.getClassLoader());
        this.orderumn3 = in.readString();
        this.orderumn2 = in.readString();
        this.orderumn1 = in.readString();
        this.orderumn4 = in.readString();
        // Builds a new ArrayList through OrderListEntity.CREATOR, so the rebuilt object never
        // shares its list with the sender.
        this.order_list = in.createTypedArrayList(OrderListEntity.CREATOR);
    }

    /**
     * Android finds this field by its name, CREATOR, and it must be public static final. Renaming
     * it or making it non-static breaks unparcelling of this class.
     */
    public static final Parcelable.Creator<MyOrder_zhq> CREATOR = new Parcelable.Creator<MyOrder_zhq>() {
        public MyOrder_zhq createFromParcel(Parcel source) {
            return new MyOrder_zhq(source);
        }

        // Returns an array of nulls of the requested length. For example, newArray(3) gives three
        // empty slots for the framework to fill.
        public MyOrder_zhq[] newArray(int size) {
            return new MyOrder_zhq[size];
        }
    };

    /**
     * Parcelled as int, String, int. Reading in a different order, such as records first, would
     * take bytes meant for page as a string and shift page_count.
     */
    public static class PagerEntity implements Parcelable {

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.page);
            dest.writeString(this.records);
            dest.writeInt(this.page_count);
        }

        public PagerEntity() {
        }

        /**
         * Reads page, records and page_count in the same order writeToParcel wrote them.
         */
        private PagerEntity(Parcel in) {
            this.page = in.readInt();
            this.records = in.readString();
            this.page_count = in.readInt();
        }

        /**
         * Used indirectly through readParcelable in the outer constructor, which finds it through
         * the recorded class name.
         */
        public static final Parcelable.Creator<PagerEntity> CREATOR = new Parcelable.Creator<PagerEntity>() {
            public PagerEntity createFromParcel(Parcel source) {
                return new PagerEntity(source);
            }

            public PagerEntity[] newArray(int size) {
                return new PagerEntity[size];
            }
        };
    }

    /**
     * One order: nine strings and a nested goods list. Status, pay type and times are raw strings,
     * and no conversion happens here.
     */
    public static class OrderListEntity implements Parcelable {

        private String pay_type;
        private List<GoodsListEntity> goods_list;
        private String contract_id;
        private String order_sn;
        private String pay_time;
        private String add_time;
        private String order_id;
        private String order_status;
        private String pay_status;
        private String order_type;

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setGoods_list(List<GoodsListEntity> goods_list) {
            this.goods_list = goods_list;
        }

        public void setContract_id(String contract_id) {
            this.contract_id = contract_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getPay_type() {
            return pay_type;
        }

        public List<GoodsListEntity> getGoods_list() {
            return goods_list;
        }

        public String getContract_id() {
            return contract_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getOrder_type() {
            return order_type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.pay_type);
            // goods_list is written second, between pay_type and contract_id, and the constructor
            // reads it at that same second position. Moving one side alone would misread every
            // later field.
            dest.writeTypedList(goods_list);
            dest.writeString(this.contract_id);
            dest.writeString(this.order_sn);
            dest.writeString(this.pay_time);
            dest.writeString(this.add_time);
            dest.writeString(this.order_id);
            dest.writeString(this.order_status);
            dest.writeString(this.pay_status);
            dest.writeString(this.order_type);
        }

        public OrderListEntity() {
        }

        /**
         * Ten reads that mirror the ten writes above, including the nested goods list at position
         * two.
         */
        private OrderListEntity(Parcel in) {
            this.pay_type = in.readString();
            // A null goods_list written by writeTypedList comes back as null here rather than as
            // an empty list.
            this.goods_list = in.createTypedArrayList(GoodsListEntity.CREATOR);
            this.contract_id = in.readString();
            this.order_sn = in.readString();
            this.pay_time = in.readString();
            this.add_time = in.readString();
            this.order_id = in.readString();
            this.order_status = in.readString();
            this.pay_status = in.readString();
            this.order_type = in.readString();
        }

        /**
         * Passed to createTypedArrayList in the outer constructor to rebuild each order.
         */
        public static final Parcelable.Creator<OrderListEntity> CREATOR = new Parcelable.Creator<OrderListEntity>() {
            public OrderListEntity createFromParcel(Parcel source) {
                return new OrderListEntity(source);
            }

            public OrderListEntity[] newArray(int size) {
                return new OrderListEntity[size];
            }
        };

        /**
         * One goods line inside an order. It holds sixteen strings, all parcelled in declaration
         * order, so a new field must go at the same position in writeToParcel and in the Parcel
         * constructor.
         */
        public static class GoodsListEntity implements Parcelable {

            private String id;
            private String order_id;
            private String goods_id;
            private String goods_img;
            private String name;
            private String period;
            private String price;
            private String num;
            private String act_time;
            private String attrs;
            private String card_id;
            private String order_goods_id;
            private String goods_type;
            private String cat_name;
            private String card_pwd;
            private String card_sn;

            public void setId(String id) {
                this.id = id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setAct_time(String act_time) {
                this.act_time = act_time;
            }

            public void setAttrs(String attrs) {
                this.attrs = attrs;
            }

            public void setCard_id(String card_id) {
                this.card_id = card_id;
            }

            public void setOrder_goods_id(String order_goods_id) {
                this.order_goods_id = order_goods_id;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public void setCard_pwd(String card_pwd) {
                this.card_pwd = card_pwd;
            }

            public void setCard_sn(String card_sn) {
                this.card_sn = card_sn;
            }

            public String getId() {
                return id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getName() {
                return name;
            }

            public String getPeriod() {
                return period;
            }

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            public String getAct_time() {
                return act_time;
            }

            public String getAttrs() {
                return attrs;
            }

            public String getCard_id() {
                return card_id;
            }

            public String getOrder_goods_id() {
                return order_goods_id;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getCard_pwd() {
                return card_pwd;
            }

            public String getCard_sn() {
                return card_sn;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written in declaration order, id through card_sn. The constructor below reads
                // them back in this same order.
                dest.writeString(this.id);
                dest.writeString(this.order_id);
                dest.writeString(this.goods_id);
                dest.writeString(this.goods_img);
                dest.writeString(this.name);
                dest.writeString(this.period);
                dest.writeString(this.price);
                dest.writeString(this.num);
                dest.writeString(this.act_time);
                dest.writeString(this.attrs);
                dest.writeString(this.card_id);
                dest.writeString(this.order_goods_id);
                dest.writeString(this.goods_type);
                dest.writeString(this.cat_name);
                dest.writeString(this.card_pwd);
                dest.writeString(this.card_sn);
            }

            public GoodsListEntity() {
            }

            /**
             * Sixteen readString calls that match the sixteen writes one for one. Because every
             * field is a String, a swapped pair would exchange values silently instead of failing.
             */
            private GoodsListEntity(Parcel in) {
                this.id = in.readString();
                this.order_id = in.readString();
                this.goods_id = in.readString();
                this.goods_img = in.readString();
                this.name = in.readString();
                this.period = in.readString();
                this.price = in.readString();
                this.num = in.readString();
                this.act_time = in.readString();
                this.attrs = in.readString();
                this.card_id = in.readString();
                this.order_goods_id = in.readString();
                this.goods_type = in.readString();
                this.cat_name = in.readString();
                this.card_pwd = in.readString();
                this.card_sn = in.readString();
            }

            /**
             * Used by createTypedArrayList in OrderListEntity to rebuild each goods line.
             */
            public static final Parcelable.Creator<GoodsListEntity> CREATOR = new Parcelable.Creator<GoodsListEntity>() {
                public GoodsListEntity createFromParcel(Parcel source) {
                    return new GoodsListEntity(source);
                }

                public GoodsListEntity[] newArray(int size) {
                    return new GoodsListEntity[size];
                }
            };
        }
    }
}
