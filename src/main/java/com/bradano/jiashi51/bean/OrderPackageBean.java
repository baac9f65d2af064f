/*
 * Describes one purchased service package and can be passed between Android components as a
 * Parcelable. writeToParcel copies the eight fields into the Parcel, and the private Parcel
 * constructor reads them back in the same order. firstTime is the one int among seven strings.
 * CREATOR connects the framework to that constructor.
 */
package com.bradano.jiashi51.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPackageBean implements Parcelable {
    /**
     * The count is held as a String, so a caller must parse it before arithmetic. The same applies
     * to allcount.
     */
    private String keyongCount;//可用次数
    private String content;//服务内容
    private String service_id;//品类id
    /**
     * The only int field, so it reads 0 until set, while every other field reads null.
     */
    private int firstTime;//首条购买时间

    private String allcount;//购买总次数
    private String order_booking_id;//订单预约id
    private String img_thumb;//品类缩略图
    private String name;//品类名字

    public void setKeyongCount(String keyongCount) {
        this.keyongCount = keyongCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setAllcount(String allcount) {
        this.allcount = allcount;
    }

    public void setOrder_booking_id(String order_booking_id) {
        this.order_booking_id = order_booking_id;
    }

    public void setImg_thumb(String img_thumb) {
        this.img_thumb = img_thumb;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyongCount() {
        return keyongCount;
    }

    public String getContent() {
        return content;
    }

    public String getService_id() {
        return service_id;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public String getAllcount() {
        return allcount;
    }

    public String getOrder_booking_id() {
        return order_booking_id;
    }

    public String getImg_thumb() {
        return img_thumb;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyongCount);
        dest.writeString(this.content);
        dest.writeString(this.service_id);
        // firstTime is written fourth, as an int among strings. If the reader took a string at
        // this position, it would read the wrong data and shift every field after it.
        dest.writeInt(this.firstTime);
        dest.writeString(this.allcount);
        dest.writeString(this.order_booking_id);
        dest.writeString(this.img_thumb);
        dest.writeString(this.name);
    }

    /**
     * Declared because the private Parcel constructor removes Java's implicit no-arg constructor.
     */
    public OrderPackageBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them: three strings, one int, then
     * four strings.
     */
    private OrderPackageBean(Parcel in) {
        this.keyongCount = in.readString();
        this.content = in.readString();
        this.service_id = in.readString();
        this.firstTime = in.readInt();
        this.allcount = in.readString();
        this.order_booking_id = in.readString();
        this.img_thumb = in.readString();
        this.name = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparcelling an
     * OrderPackageBean.
     */
    public static final Parcelable.Creator<OrderPackageBean> CREATOR = new Parcelable.Creator<OrderPackageBean>() {
        public OrderPackageBean createFromParcel(Parcel source) {
            return new OrderPackageBean(source);
        }

        public OrderPackageBean[] newArray(int size) {
            return new OrderPackageBean[size];
        }
    };
}
