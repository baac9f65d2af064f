/*
 * Holds a user record as plain mutable objects: an outer User with an integer status, a url and a
 * nested InfoEntity whose 51 attributes are all strings. Every member is a bare getter or setter
 * with no checks, so whatever is stored, null included, comes back unchanged. Only InfoEntity
 * implements Parcelable, so it alone can be written to a Parcel or put in a Bundle. It writes its
 * fields one after another in writeToParcel and is rebuilt through CREATOR and a private
 * constructor that reads the same fields in the same order. That shared order is the only format
 * the two sides agree on, so both lists must always change together.
 */
package com.bradano.jiashi51.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * User is not Parcelable itself, so only its InfoEntity, not status or url, can go through the
 * Parcelable contract.
 */
public class User {

    /**
     * Starts at 0 until setStatus is called, so a status of 0 cannot be told apart from one that
     * was never set.
     */
    private int status;
    private String url;
    /**
     * Null until setInfo is called; getInfo then returns that null, so callers reading nested
     * fields have to check it first.
     */
    private InfoEntity info;

    /**
     * Stores the value as given with no range check, so any int, negative ones included, is
     * accepted.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * No format check is done, so an empty or null url is stored and returned as it is.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Keeps the reference rather than a copy, so later changes made through the same InfoEntity
     * object are also seen through getInfo.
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

    /**
     * Being a static nested class, it can be created without a User instance and parceled on its
     * own.
     */
    public static class InfoEntity implements Parcelable {

        /**
         * Every attribute is held as a String, including likes_sum, reg_time and is_validated, so
         * any conversion is left to callers, and null means the value was never set.
         */
        private String apply_status;
        private String intro2;
        private String password;
        private String city;
        private String create_id;
        private String housing_area;
        private String province;
        private String head;
        private String store_name;
        private String meno;
        private String user_type;
        private String reg_time;
        private String store_id;
        private String reg_ip;
        private String o_password;
        private String package_goods;
        private String user_name;
        private String wb_openid;
        private String email;
        private String is_validated;
        private String wx_openid;
        private String service_items;
        private String birthday;
        private String city_name;
        private String sex;
        private String apply_content;
        private String id_card;
        private String last_login_ip;
        private String expiration_time;
        private String mobile_phone;
        private String user_id;
        private String experience;
        private String district;
        private String qq;
        private String likes_sum;
        private String store_address;
        private String cardId;
        private String enableValue;
        private String last_login_time;
        private String postCode;
        private String is_in;
        private String qq_openid;
        private String intro;
        private String card_type;
        private String collect_sum;
        private String address;
        private String true_name;
        private String user_rank;
        private String is_recommend;
        private String click_sum;
        private String enablePoint;

        /**
         * Setters assign the argument directly with no trimming or null check, and a later
         * writeToParcel sends whatever is stored at that moment.
         */
        public void setApply_status(String apply_status) {
            this.apply_status = apply_status;
        }

        public void setIntro2(String intro2) {
            this.intro2 = intro2;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreate_id(String create_id) {
            this.create_id = create_id;
        }

        public void setHousing_area(String housing_area) {
            this.housing_area = housing_area;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setMeno(String meno) {
            this.meno = meno;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public void setReg_time(String reg_time) {
            this.reg_time = reg_time;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setReg_ip(String reg_ip) {
            this.reg_ip = reg_ip;
        }

        public void setO_password(String o_password) {
            this.o_password = o_password;
        }

        public void setPackage_goods(String package_goods) {
            this.package_goods = package_goods;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setWb_openid(String wb_openid) {
            this.wb_openid = wb_openid;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIs_validated(String is_validated) {
            this.is_validated = is_validated;
        }

        public void setWx_openid(String wx_openid) {
            this.wx_openid = wx_openid;
        }

        public void setService_items(String service_items) {
            this.service_items = service_items;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setApply_content(String apply_content) {
            this.apply_content = apply_content;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public void setLast_login_ip(String last_login_ip) {
            this.last_login_ip = last_login_ip;
        }

        public void setExpiration_time(String expiration_time) {
            this.expiration_time = expiration_time;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setLikes_sum(String likes_sum) {
            this.likes_sum = likes_sum;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setEnableValue(String enableValue) {
            this.enableValue = enableValue;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public void setIs_in(String is_in) {
            this.is_in = is_in;
        }

        public void setQq_openid(String qq_openid) {
            this.qq_openid = qq_openid;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public void setCollect_sum(String collect_sum) {
            this.collect_sum = collect_sum;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public void setUser_rank(String user_rank) {
            this.user_rank = user_rank;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public void setClick_sum(String click_sum) {
            this.click_sum = click_sum;
        }

        public void setEnablePoint(String enablePoint) {
            this.enablePoint = enablePoint;
        }

        /**
         * Getters return the stored reference; a field that was never set, or that was read back
         * as null from a Parcel, comes back as null.
         */
        public String getApply_status() {
            return apply_status;
        }

        public String getIntro2() {
            return intro2;
        }

        public String getPassword() {
            return password;
        }

        public String getCity() {
            return city;
        }

        public String getCreate_id() {
            return create_id;
        }

        public String getHousing_area() {
            return housing_area;
        }

        public String getProvince() {
            return province;
        }

        public String getHead() {
            return head;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getMeno() {
            return meno;
        }

        public String getUser_type() {
            return user_type;
        }

        public String getReg_time() {
            return reg_time;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getReg_ip() {
            return reg_ip;
        }

        public String getO_password() {
            return o_password;
        }

        public String getPackage_goods() {
            return package_goods;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getWb_openid() {
            return wb_openid;
        }

        public String getEmail() {
            return email;
        }

        public String getIs_validated() {
            return is_validated;
        }

        public String getWx_openid() {
            return wx_openid;
        }

        public String getService_items() {
            return service_items;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getSex() {
            return sex;
        }

        public String getApply_content() {
            return apply_content;
        }

        public String getId_card() {
            return id_card;
        }

        public String getLast_login_ip() {
            return last_login_ip;
        }

        public String getExpiration_time() {
            return expiration_time;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getExperience() {
            return experience;
        }

        public String getDistrict() {
            return district;
        }

        public String getQq() {
            return qq;
        }

        public String getLikes_sum() {
            return likes_sum;
        }

        public String getStore_address() {
            return store_address;
        }

        public String getCardId() {
            return cardId;
        }

        public String getEnableValue() {
            return enableValue;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public String getPostCode() {
            return postCode;
        }

        public String getIs_in() {
            return is_in;
        }

        public String getQq_openid() {
            return qq_openid;
        }

        public String getIntro() {
            return intro;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getCollect_sum() {
            return collect_sum;
        }

        public String getAddress() {
            return address;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getUser_rank() {
            return user_rank;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public String getClick_sum() {
            return click_sum;
        }

        public String getEnablePoint() {
            return enablePoint;
        }

        /**
         * Returns 0 because only strings are written and no file descriptor is included, so no
         * special content flags apply.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 51 fields in declaration order with writeString and does not use flags.
         * writeString accepts null and the matching readString gives back null, so unset fields
         * survive the round trip as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the wire format. A Parcel holds values by position, not by name, so
            // the private Parcel constructor must read the same fields in exactly this sequence.
            dest.writeString(this.apply_status);
            dest.writeString(this.intro2);
            dest.writeString(this.password);
            dest.writeString(this.city);
            dest.writeString(this.create_id);
            dest.writeString(this.housing_area);
            dest.writeString(this.province);
            dest.writeString(this.head);
            dest.writeString(this.store_name);
            dest.writeString(this.meno);
            dest.writeString(this.user_type);
            dest.writeString(this.reg_time);
            dest.writeString(this.store_id);
            dest.writeString(this.reg_ip);
            dest.writeString(this.o_password);
            dest.writeString(this.package_goods);
            dest.writeString(this.user_name);
            dest.writeString(this.wb_openid);
            dest.writeString(this.email);
            dest.writeString(this.is_validated);
            dest.writeString(this.wx_openid);
            dest.writeString(this.service_items);
            dest.writeString(this.birthday);
            dest.writeString(this.city_name);
            dest.writeString(this.sex);
            dest.writeString(this.apply_content);
            dest.writeString(this.id_card);
            dest.writeString(this.last_login_ip);
            dest.writeString(this.expiration_time);
            dest.writeString(this.mobile_phone);
            dest.writeString(this.user_id);
            dest.writeString(this.experience);
            dest.writeString(this.district);
            dest.writeString(this.qq);
            dest.writeString(this.likes_sum);
            dest.writeString(this.store_address);
            dest.writeString(this.cardId);
            dest.writeString(this.enableValue);
            dest.writeString(this.last_login_time);
            dest.writeString(this.postCode);
            dest.writeString(this.is_in);
            dest.writeString(this.qq_openid);
            dest.writeString(this.intro);
            dest.writeString(this.card_type);
            dest.writeString(this.collect_sum);
            dest.writeString(this.address);
            dest.writeString(this.true_name);
            dest.writeString(this.user_rank);
            dest.writeString(this.is_recommend);
            dest.writeString(this.click_sum);
            // Last field written. A field added to the class must be written here and read at the
            // same position in the Parcel constructor, or its value is lost and every later read
            // shifts.
            dest.writeString(this.enablePoint);
        }

        /**
         * Leaves every field null so an instance can be built up with setters. Declaring the
         * Parcel constructor removes Java's implicit default one, so this public no-argument
         * constructor has to be written out.
         */
        public InfoEntity() {
        }

        /**
         * Private, so that instances come from a Parcel only through CREATOR. It makes 51
         * readString calls, one per field, in the order writeToParcel wrote them.
         */
        private InfoEntity(Parcel in) {
            // Each readString takes the next value in the Parcel. If the read for intro2 were
            // dropped, intro2 would get the string written for password, password would get the
            // one for city, and so on down the list. enablePoint would then read beyond the 51
            // written values.
            this.apply_status = in.readString();
            this.intro2 = in.readString();
            this.password = in.readString();
            this.city = in.readString();
            this.create_id = in.readString();
            this.housing_area = in.readString();
            this.province = in.readString();
            this.head = in.readString();
            this.store_name = in.readString();
            this.meno = in.readString();
            this.user_type = in.readString();
            this.reg_time = in.readString();
            this.store_id = in.readString();
            this.reg_ip = in.readString();
            this.o_password = in.readString();
            this.package_goods = in.readString();
            this.user_name = in.readString();
            this.wb_openid = in.readString();
            this.email = in.readString();
            this.is_validated = in.readString();
            this.wx_openid = in.readString();
            this.service_items = in.readString();
            this.birthday = in.readString();
            this.city_name = in.readString();
            this.sex = in.readString();
            this.apply_content = in.readString();
            this.id_card = in.readString();
            this.last_login_ip = in.readString();
            this.expiration_time = in.readString();
            this.mobile_phone = in.readString();
            this.user_id = in.readString();
            this.experience = in.readString();
            this.district = in.readString();
            this.qq = in.readString();
            this.likes_sum = in.readString();
            this.store_address = in.readString();
            this.cardId = in.readString();
            this.enableValue = in.readString();
            this.last_login_time = in.readString();
            this.postCode = in.readString();
            this.is_in = in.readString();
            this.qq_openid = in.readString();
            this.intro = in.readString();
            this.card_type = in.readString();
            this.collect_sum = in.readString();
            this.address = in.readString();
            this.true_name = in.readString();
            this.user_rank = in.readString();
            this.is_recommend = in.readString();
            this.click_sum = in.readString();
            // Last read. It must pair with the last write, enablePoint, so that both sides stay at
            // 51 values.
            this.enablePoint = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR when unparceling, so its name
         * and modifiers must stay as they are.
         */
        public static final Creator<InfoEntity> CREATOR = new Creator<InfoEntity>() {
            @Override
            public InfoEntity createFromParcel(Parcel source) {
                // Delegates to the private constructor, which reads from the Parcel's current
                // position onward.
                return new InfoEntity(source);
            }

            @Override
            public InfoEntity[] newArray(int size) {
                // Returns an array of the requested size with every slot null, used when an array
                // of this type is unparceled.
                return new InfoEntity[size];
            }
        };
    }
}
