/*
 * Holds an order response as a status int, a url String and an InfoEntity of order details, all
 * set and read through plain accessors without checks.
 */
package com.bradano.jiashi51.bean;

public class InfoOrder {

    private InfoEntity info;
    /**
     * An int, so it reads 0 when never set; this class attaches no meaning to any particular
     * value.
     */
    private int status;
    private String url;

    public void setStatus (int status) {
        this.status = status;
    }

    public void setUrl (String url) {
        this.url = url;
    }

    public void setInfo (InfoEntity info) {
        this.info = info;
    }

    public int getStatus () {
        return status;
    }

    public String getUrl () {
        return url;
    }

    public InfoEntity getInfo () {
        return info;
    }

    /**
     * All nine fields are Strings, amounts such as order_price and total_fee included, so any sum
     * or comparison needs parsing where it is used. The total_fee accessors come after the others
     * but work the same way.
     */
    public static class InfoEntity {
        private String coupon_sn;
        private String order_sn;
        private String user_id;
        private String order_price;
        private String order_id;
        private String pay_type;
        private String enableValue;
        private String useValue;
        private String total_fee;

        public void setEnableValue (String enableValue) {
            this.enableValue = enableValue;
        }

        public void setCoupon_sn (String coupon_sn) {
            this.coupon_sn = coupon_sn;
        }

        public void setPay_type (String pay_type) {
            this.pay_type = pay_type;
        }

        public void setOrder_sn (String order_sn) {
            this.order_sn = order_sn;
        }

        public void setUser_id (String user_id) {
            this.user_id = user_id;
        }

        public void setUseValue (String useValue) {
            this.useValue = useValue;
        }

        public void setOrder_id (String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_price (String order_price) {
            this.order_price = order_price;
        }

        public String getEnableValue () {
            return enableValue;
        }

        public String getCoupon_sn () {
            return coupon_sn;
        }

        public String getPay_type () {
            return pay_type;
        }

        public String getOrder_sn () {
            return order_sn;
        }

        public String getUser_id () {
            return user_id;
        }

        public String getUseValue () {
            return useValue;
        }

        public String getOrder_id () {
            return order_id;
        }

        public String getOrder_price () {
            return order_price;
        }

        public String getTotal_fee () {
            return total_fee;
        }

        public void setTotal_fee (String total_fee) {
            this.total_fee = total_fee;
        }
    }
}
