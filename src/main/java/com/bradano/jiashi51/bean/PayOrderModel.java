/*
 * A mutable tree of plain value holders: the root keeps an int status, a url string and one
 * InfoEntity. InfoEntity in turn holds a UserInfoEntity, an OrderInfoEntity (which carries a
 * HandleEntity), a goods_type string and a list of GoodsListEntity items. Data moves only through
 * the accessors: each setter stores its argument as given, and each getter returns that same
 * reference, with no parsing, checks or copying. No call order is required. A getter called before
 * its setter yields the Java default, which is null for references and 0 or 0.0 for the two
 * numeric fields.
 */
package com.bradano.jiashi51.bean;

import java.util.List;

/**
 * Callers reach inner data by chaining getters, for example getInfo().getOrder_info().getHandle().
 * Any link can be null if it was never set, so a chained read needs a null check at each step.
 */
public class PayOrderModel {
    /**
     * This is the only int at the root. It has no initializer, so it reads 0 until something
     * assigns it, and an unset status cannot be told apart from an explicit 0.
     */
    private int status;
    /**
     * The url is held as an unvalidated String; nothing here checks its format, emptiness or
     * nullness.
     */
    private String url;
    /**
     * This is the single link from the root to all nested data. Replacing it through setInfo swaps
     * the whole subtree in one assignment.
     */
    private InfoEntity info;

    /**
     * Accepts any int, negatives included; there is no range check and no mapping to other fields.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the String reference exactly as passed; null and empty text are both kept as they
     * are.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stores the reference, not a copy, so later edits to the passed InfoEntity show through
     * getInfo.
     */
    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    /**
     * Returns the stored int directly; with no setter call this is 0.
     */
    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the live object, so a caller that mutates it edits this model. The result is null if
     * setInfo was never called or was given null.
     */
    public InfoEntity getInfo() {
        return info;
    }

    /**
     * This class is static nested, so it can be built alone as new PayOrderModel.InfoEntity() and
     * attached later with setInfo. It needs no enclosing PayOrderModel instance.
     */
    public static class InfoEntity {
        /**
         * Held apart from order_info. Both objects carry fields such as city, user_id,
         * mobile_phone and address, but nothing here keeps the two copies in step.
         */
        private UserInfoEntity user_info;
        /**
         * Stored at the info level and separate from the goods_type field inside each
         * GoodsListEntity. The two are set independently and may differ.
         */
        private String goods_type;
        /**
         * Like user_info, this starts out null until setOrder_info assigns it.
         */
        private OrderInfoEntity order_info;
        /**
         * The list may be null (never set) or empty. Code that iterates it has to handle both,
         * since nothing here substitutes an empty list.
         */
        private List<GoodsListEntity> goods_list;

        /**
         * Stores the given UserInfoEntity by reference; passing null clears the link.
         */
        public void setUser_info(UserInfoEntity user_info) {
            this.user_info = user_info;
        }

        /**
         * Keeps the caller's list object itself, so items the caller adds or removes afterwards
         * appear here too.
         */
        public void setGoods_list(List<GoodsListEntity> goods_list) {
            this.goods_list = goods_list;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        /**
         * Replacing order_info also replaces the HandleEntity reached through it, because the
         * handle lives inside OrderInfoEntity.
         */
        public void setOrder_info(OrderInfoEntity order_info) {
            this.order_info = order_info;
        }

        /**
         * Returns the live UserInfoEntity, or null if none was set.
         */
        public UserInfoEntity getUser_info() {
            return user_info;
        }

        /**
         * Returns the stored list, not a copy or read-only view; adding to it changes this
         * InfoEntity.
         */
        public List<GoodsListEntity> getGoods_list() {
            return goods_list;
        }

        /**
         * Returns the info-level goods_type only; per-item values must be read from each
         * GoodsListEntity.
         */
        public String getGoods_type() {
            return goods_type;
        }

        /**
         * Returns the live OrderInfoEntity, or null if none was set; check it before calling
         * getHandle on it.
         */
        public OrderInfoEntity getOrder_info() {
            return order_info;
        }

        /**
         * Every field here, including ones like experience, likes_sum and is_validated, is
         * declared String. Values are kept as text, so any arithmetic or flag test a caller makes
         * needs its own parsing.
         */
        public static class UserInfoEntity {
            private String apply_status;
            /**
             * intro2 and intro (declared further down) are two independent fields; setting one
             * leaves the other unchanged.
             */
            private String intro2;
            /**
             * password and o_password are separate fields with their own accessors; neither is
             * derived from the other.
             */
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
            /**
             * cardId, enableValue, postCode and enablePoint use camelCase while the other fields
             * use underscores. Their accessors follow the same spelling (getCardId but
             * getCard_type), so callers must use each name exactly as written.
             */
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
             * Setters come first, in field-declaration order, and the getters follow in the same
             * order. A field added to this class needs an entry in both blocks.
             */
            public void setApply_status(String apply_status) {
                this.apply_status = apply_status;
            }

            public void setIntro2(String intro2) {
                this.intro2 = intro2;
            }

            /**
             * Stores whatever String is passed, unchanged; this class applies no transformation to
             * any value.
             */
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

            /**
             * Independent of setPassword: writing one field never touches the other.
             */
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

            /**
             * This user_id is distinct from the user_id fields in OrderInfoEntity and
             * HandleEntity; updating one does not update the others.
             */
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

            /**
             * The setter name matches the camelCase field cardId, not the card_type style used by
             * its neighbours.
             */
            public void setCardId(String cardId) {
                this.cardId = cardId;
            }

            /**
             * This enableValue belongs to the user object. HandleEntity has its own enableValue
             * field, and nothing links the two.
             */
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
             * Getters return the stored String unchanged. Null means the setter was never called
             * or was passed null, and empty text stays empty rather than being turned into null.
             */
            public String getApply_status() {
                return apply_status;
            }

            public String getIntro2() {
                return intro2;
            }

            /**
             * Returns the field as stored, with no masking or transformation.
             */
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

            /**
             * This accessor is spelled getCardId, following the camelCase field rather than the
             * get_x_y pattern.
             */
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

            /**
             * This is the last getter of UserInfoEntity. Like all the others, it reads one field
             * and has no side effects.
             */
            public String getEnablePoint() {
                return enablePoint;
            }
        }

        /**
         * Apart from handle, every field here is a String with a plain getter and setter, declared
         * in one block of setters and then one of getters.
         */
        public static class OrderInfoEntity {
            /**
             * comment_sum is held as text like the other fields, so it is never parsed here.
             */
            private String comment_sum;
            /**
             * This is the only non-String field in this class. Its HandleEntity repeats order_id,
             * order_sn, user_id, coupon_sn, pay_type, useValue, true_name, mobile_phone and
             * housing_area, each in its own field.
             */
            private HandleEntity handle;
            private String contract_no;
            /**
             * order_cost and order_price are separate Strings; nothing here computes one from the
             * other or from the goods list.
             */
            private String order_cost;
            /**
             * create_order_id, order_id and order_sn are three independent fields; setting one
             * leaves the rest untouched.
             */
            private String create_order_id;
            private String is_supplement;
            private String order_id;
            private String order_price;
            /**
             * usePoint and useValue use camelCase, and their accessors are getUsePoint/setUsePoint
             * and getUseValue/setUseValue.
             */
            private String usePoint;
            private String city;
            /**
             * pay_status and pay_status_info are stored side by side with no derivation between
             * them; changing one does not refresh the other.
             */
            private String pay_status;
            private String mobile_phone;
            /**
             * coupon_sn and coupon_value are set separately, and either may be null while the
             * other is set.
             */
            private String coupon_sn;
            private String pay_type;
            private String housing_area;
            private String pay_status_info;
            /**
             * Like pay_status_info, this is independent of order_status; both must be set if both
             * are meant to agree.
             */
            private String order_status_info;
            private String province;
            private String user_id;
            private String useValue;
            private String district;
            /**
             * is_physical is a String, so a truth test means comparing text; no boolean conversion
             * happens here.
             */
            private String is_physical;
            private String meno;
            private String partner_id;
            private String pay_time;
            private String order_status;
            private String sales_id;
            private String user_name;
            private String audit_type;
            private String pay_method;
            private String order_point;
            private String address;
            private String email;
            private String true_name;
            private String under_line_type;
            private String order_sn;
            private String add_time;
            private String coupon_value;
            private String order_type;

            /**
             * Setters store each argument as given. Only setHandle takes an object rather than a
             * String.
             */
            public void setComment_sum(String comment_sum) {
                this.comment_sum = comment_sum;
            }

            /**
             * Stores the reference, so later edits to the passed HandleEntity are visible through
             * getHandle.
             */
            public void setHandle(HandleEntity handle) {
                this.handle = handle;
            }

            public void setContract_no(String contract_no) {
                this.contract_no = contract_no;
            }

            public void setOrder_cost(String order_cost) {
                this.order_cost = order_cost;
            }

            public void setCreate_order_id(String create_order_id) {
                this.create_order_id = create_order_id;
            }

            public void setIs_supplement(String is_supplement) {
                this.is_supplement = is_supplement;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setOrder_price(String order_price) {
                this.order_price = order_price;
            }

            public void setUsePoint(String usePoint) {
                this.usePoint = usePoint;
            }

            public void setCity(String city) {
                this.city = city;
            }

            /**
             * Writing pay_status here does not update pay_status_info, order_status or any field
             * in the handle.
             */
            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public void setMobile_phone(String mobile_phone) {
                this.mobile_phone = mobile_phone;
            }

            public void setCoupon_sn(String coupon_sn) {
                this.coupon_sn = coupon_sn;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public void setHousing_area(String housing_area) {
                this.housing_area = housing_area;
            }

            /**
             * Stored as given; no link to the pay_status value is made or checked.
             */
            public void setPay_status_info(String pay_status_info) {
                this.pay_status_info = pay_status_info;
            }

            public void setOrder_status_info(String order_status_info) {
                this.order_status_info = order_status_info;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUseValue(String useValue) {
                this.useValue = useValue;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setIs_physical(String is_physical) {
                this.is_physical = is_physical;
            }

            public void setMeno(String meno) {
                this.meno = meno;
            }

            public void setPartner_id(String partner_id) {
                this.partner_id = partner_id;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public void setSales_id(String sales_id) {
                this.sales_id = sales_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setAudit_type(String audit_type) {
                this.audit_type = audit_type;
            }

            public void setPay_method(String pay_method) {
                this.pay_method = pay_method;
            }

            public void setOrder_point(String order_point) {
                this.order_point = order_point;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setTrue_name(String true_name) {
                this.true_name = true_name;
            }

            public void setUnder_line_type(String under_line_type) {
                this.under_line_type = under_line_type;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setCoupon_value(String coupon_value) {
                this.coupon_value = coupon_value;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            /**
             * Getters return the stored values as is, in the same field order as the setters
             * above.
             */
            public String getComment_sum() {
                return comment_sum;
            }

            /**
             * Returns the live HandleEntity, or null if setHandle was never called or was given
             * null.
             */
            public HandleEntity getHandle() {
                return handle;
            }

            public String getContract_no() {
                return contract_no;
            }

            public String getOrder_cost() {
                return order_cost;
            }

            public String getCreate_order_id() {
                return create_order_id;
            }

            public String getIs_supplement() {
                return is_supplement;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_price() {
                return order_price;
            }

            public String getUsePoint() {
                return usePoint;
            }

            public String getCity() {
                return city;
            }

            /**
             * Returns the raw String. Comparing it with another status needs String.equals, since
             * the value is text, not a number.
             */
            public String getPay_status() {
                return pay_status;
            }

            public String getMobile_phone() {
                return mobile_phone;
            }

            public String getCoupon_sn() {
                return coupon_sn;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getHousing_area() {
                return housing_area;
            }

            public String getPay_status_info() {
                return pay_status_info;
            }

            public String getOrder_status_info() {
                return order_status_info;
            }

            public String getProvince() {
                return province;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUseValue() {
                return useValue;
            }

            public String getDistrict() {
                return district;
            }

            public String getIs_physical() {
                return is_physical;
            }

            public String getMeno() {
                return meno;
            }

            public String getPartner_id() {
                return partner_id;
            }

            public String getPay_time() {
                return pay_time;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getSales_id() {
                return sales_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getAudit_type() {
                return audit_type;
            }

            public String getPay_method() {
                return pay_method;
            }

            public String getOrder_point() {
                return order_point;
            }

            public String getAddress() {
                return address;
            }

            public String getEmail() {
                return email;
            }

            public String getTrue_name() {
                return true_name;
            }

            public String getUnder_line_type() {
                return under_line_type;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getCoupon_value() {
                return coupon_value;
            }

            /**
             * This is the last getter of OrderInfoEntity. Like every getter here, it only reads
             * its field.
             */
            public String getOrder_type() {
                return order_type;
            }

            /**
             * Two accessor pairs reach total_fee: settotal_fee/gettotal_fee and
             * setTotal_fee/getTotal_fee all read or write the same field. A value set through
             * either pair is visible through both.
             */
            public static class HandleEntity {
                /**
                 * This enableValue is separate from the field of the same name in UserInfoEntity.
                 */
                private String enableValue;
                private String coupon_sn;
                private String pay_type;
                /**
                 * notify_url and return_url are plain Strings; nothing here checks that they are
                 * well formed or non-null.
                 */
                private String notify_url;
                private String order_sn;
                private String user_id;
                private String useValue;
                private String order_id;
                /**
                 * total_fee is a String, unlike GoodsListEntity.total, which is a double. Nothing
                 * converts between the two or keeps them equal.
                 */
                private String total_fee;
                private String return_url;

                /**
                 * These four fields get get/set pairs at the end of the class rather than in the
                 * separate setter and getter blocks; they behave like the other fields.
                 */
                private String true_name;
                private String mobile_phone;
                /**
                 * Held apart from OrderInfoEntity's address field; nothing copies one into the
                 * other.
                 */
                private String adddress_info;
                /**
                 * This housing_area is independent of the fields with the same name in
                 * OrderInfoEntity and UserInfoEntity.
                 */
                private String housing_area;

                public void setEnableValue(String enableValue) {
                    this.enableValue = enableValue;
                }

                public void setCoupon_sn(String coupon_sn) {
                    this.coupon_sn = coupon_sn;
                }

                public void setPay_type(String pay_type) {
                    this.pay_type = pay_type;
                }

                public void setNotify_url(String notify_url) {
                    this.notify_url = notify_url;
                }

                public void setOrder_sn(String order_sn) {
                    this.order_sn = order_sn;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public void setUseValue(String useValue) {
                    this.useValue = useValue;
                }

                public void setOrder_id(String order_id) {
                    this.order_id = order_id;
                }

                /**
                 * Writes the same field as setTotal_fee below. If both are called, the later call
                 * decides the value.
                 */
                public void settotal_fee(String total_fee) {
                    this.total_fee = total_fee;
                }

                public void setReturn_url(String return_url) {
                    this.return_url = return_url;
                }

                public String getEnableValue() {
                    return enableValue;
                }

                public String getCoupon_sn() {
                    return coupon_sn;
                }

                public String getPay_type() {
                    return pay_type;
                }

                public String getNotify_url() {
                    return notify_url;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getUseValue() {
                    return useValue;
                }

                public String getOrder_id() {
                    return order_id;
                }

                /**
                 * Returns exactly what getTotal_fee returns, since both read total_fee.
                 */
                public String gettotal_fee() {
                    return total_fee;
                }

                public String getReturn_url() {
                    return return_url;
                }

                /**
                 * Shares its field with gettotal_fee, so a value stored by settotal_fee comes back
                 * here too.
                 */
                public String getTotal_fee() {
                    return total_fee;
                }

                /**
                 * Same effect as settotal_fee: one assignment to total_fee, with no parsing of the
                 * text.
                 */
                public void setTotal_fee(String total_fee) {
                    this.total_fee = total_fee;
                }

                public String getTrue_name() {
                    return true_name;
                }

                public void setTrue_name(String true_name) {
                    this.true_name = true_name;
                }

                public String getMobile_phone() {
                    return mobile_phone;
                }

                public void setMobile_phone(String mobile_phone) {
                    this.mobile_phone = mobile_phone;
                }

                /**
                 * The accessor name matches the field adddress_info character for character;
                 * callers must use that exact spelling.
                 */
                public String getAdddress_info() {
                    return adddress_info;
                }

                public void setAdddress_info(String adddress_info) {
                    this.adddress_info = adddress_info;
                }

                public String getHousing_area() {
                    return housing_area;
                }

                public void setHousing_area(String housing_area) {
                    this.housing_area = housing_area;
                }
            }
        }

        /**
         * One item of InfoEntity's goods_list. It is the only class in the tree that holds a
         * double; all its other fields are Strings.
         */
        public static class GoodsListEntity {
            /**
             * As a primitive double it cannot be null. An unset total reads 0.0, the same as an
             * explicit zero. Binary doubles hold many decimal amounts only approximately: summing
             * two totals of 0.1 and 0.2 gives 0.30000000000000004.
             */
            private double total;

            /**
             * Accepts any double, including negatives, NaN and infinities; nothing here derives
             * total from price, num or any other field.
             */
            public void setTotal(double total) {
                this.total = total;
            }

            /**
             * card_pwd, card_id and card_sn are three independent Strings with their own
             * accessors.
             */
            private String card_pwd;
            /**
             * This order_id is per item and is not checked against OrderInfoEntity's order_id.
             */
            private String order_id;
            private String period;
            private String card_id;
            private String cat_name;
            private String act_time;
            /**
             * id, order_id and goods_id are separate fields; none is computed from another.
             */
            private String id;
            /**
             * num is text, so counting or multiplying with it needs parsing by the caller, which
             * must also handle null or malformed values.
             */
            private String num;
            private String price;
            private String attrs;
            private String goods_id;
            private String name;
            private String thumb_img;
            private String goods_type;
            private String card_sn;

            /**
             * Returns the primitive value, so callers never need a null check here, unlike the
             * String getters.
             */
            public double getTotal() {
                return total;
            }

            public String getCard_pwd() {
                return card_pwd;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getPeriod() {
                return period;
            }

            public String getCard_id() {
                return card_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getAct_time() {
                return act_time;
            }

            public String getId() {
                return id;
            }

            public String getNum() {
                return num;
            }

            /**
             * From here on, setters and getters are interleaved; their order in the class has no
             * effect on behaviour.
             */
            public void setCard_pwd(String card_pwd) {
                this.card_pwd = card_pwd;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public void setCard_id(String card_id) {
                this.card_id = card_id;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public void setAct_time(String act_time) {
                this.act_time = act_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setNum(String num) {
                this.num = num;
            }

            /**
             * price is returned as stored text. It is not linked to total, which is a separate
             * double.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getAttrs() {
                return attrs;
            }

            /**
             * attrs is one String; any structure inside it is left unparsed here.
             */
            public void setAttrs(String attrs) {
                this.attrs = attrs;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getThumb_img() {
                return thumb_img;
            }

            public void setThumb_img(String thumb_img) {
                this.thumb_img = thumb_img;
            }

            /**
             * This per-item goods_type can differ from InfoEntity's goods_type, and neither is
             * copied into the other.
             */
            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public String getCard_sn() {
                return card_sn;
            }

            /**
             * Like every setter in this file, this one performs a single assignment with no
             * checks, so it returns after storing the reference.
             */
            public void setCard_sn(String card_sn) {
                this.card_sn = card_sn;
            }
        }
    }
}
