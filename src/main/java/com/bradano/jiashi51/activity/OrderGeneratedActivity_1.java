/*
 * Runs the order confirmation screen for one goods item passed in the launching Intent: it shows
 * the item's title, price, points and card type, collects address, payment type, service area,
 * remark, coupon and SMS code, and posts them as an order. Address, payment-type and coupon
 * choices arrive from other screens through the EventBus onEvent handlers, which write into shared
 * fields that commit() later reads. The session_id starts from shared preferences and can be
 * replaced by the SMS verification callback; it decides whether the SMS block is shown. On a
 * successful response the screen closes and opens either the main screen or the payment screen,
 * and the orderComfirning flag keeps taps from starting a second submission while one is pending.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.DefaultAddress;
import com.bradano.jiashi51.bean.HouseworkModel;
import com.bradano.jiashi51.bean.InfoOrder;
import com.bradano.jiashi51.bean.MyAddress_zhq;
import com.bradano.jiashi51.bean.MyCoupon_zhq;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.manager.PayManager;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.util.DefaultAddressUtils;
import com.bradano.jiashi51.util.SMSVerification;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 订单生成界面
 *
 */
@ContentView(R.layout.activity_order_generated_2)
public class OrderGeneratedActivity_1 extends BaseActivtiy {
    @ViewInject(R.id.common_stv_title_blue)//标题
    private TextView title;
    @ViewInject(R.id.customer_name)//配送人姓名
    private TextView customerNameEdt;
    @ViewInject(R.id.customer_phone)//配送人电话
    private TextView customerMobileEdt;
    @ViewInject(R.id.customer_address)//配送人配送地址
    private TextView customerAddressEdt;
    @ViewInject(R.id.order_generated_beizhu)//订单备注
    private EditText menoEdt;
    @ViewInject(R.id.customer_address_layout)//配送地址layout
    private RelativeLayout customerAddresslayout;
    @ViewInject(R.id.pay_coupon)//优惠卷
    private TextView couponEdt;
    private MyAddress_zhq addr;
    /**
     * Address parts filled by the address onEvent handlers and cleared by the no_default_address
     * event; commit() sends them as true_name, mobile_phone, province, city, district and address
     * in the "实卡" branch.
     */
    String true_name;
    String mobile;
    String province;
    String city;
    String district;
    String address;
    /**
     * Set only when BaseApplication.login returns false and the incoming address has an id;
     * commit() refuses to post in that login state while it is empty or null.
     */
    String address_id;
    @ViewInject(R.id.order_generated_product_card_type)//购买卡片类型
    private TextView card;
    @ViewInject(R.id.order_generated_pay_way_text)//支付方式选择
    private TextView payment_typeEdt;
    @ViewInject(R.id.order_generated_date_layout)//日期
    private LinearLayout serviceDatelayout;
    @ViewInject(R.id.order_generated_time_layout)//时间
    private LinearLayout serviceTimelayout;
    @ViewInject(R.id.order_generated_image)//商品图片
    private ImageView image;
    @ViewInject(R.id.order_generated_goods_price)//商品价格
    private TextView goodsPrice;
    @ViewInject(R.id.order_generated_custom_et_area)//服务面积
    private EditText housing_areaEdt;
    @ViewInject(R.id.pay_coupon_use)//是否使用优惠劵
    private CheckBox couponUse;
    @ViewInject(R.id.order_generated_total_price)//商品合计
    private TextView totalPrice;
    @ViewInject(R.id.get_sms_layout)
    private LinearLayout smsLayout;//短信验证layout（已有session_id时隐藏）
    @ViewInject(R.id.order_generated_sms_edt)//短信验证
    private EditText verifiEdt;
    @ViewInject(R.id.order_generated_points)//赠送积分
    private TextView points;
    @ViewInject(R.id.get_sms_phone_edt)//短信验证手机号码
    private EditText getSmsPhoneEdt;
    @ViewInject(R.id.order_generated_sms_no_received)
    private TextView noReceiveSms;//重新获取验证码
    @ViewInject(R.id.order_generated_title)//商品标题
    private TextView titleText;

    /**
     * Guards commit against repeat taps: it is set before commit() and cleared on every early
     * return and in both network callbacks, so a new path that skipped clearing it would leave the
     * submit button doing nothing.
     */
    private boolean orderComfirning = false;
    private HouseworkModel.GoodsInfoEntity goods;
    private String cardType = "";
    /**
     * Read from shared preferences in init, overwritten by the SMS verification callback, and
     * written back to preferences only after a successful non-balance order when
     * BaseApplication.login is true.
     */
    private String session_id = "";//提交验证码，登陆信息
    String goods_type;
    String goods_number;
    String number;
    String goods_id;
    String card_type;
    String code;
    String housing_area;//服务面积
    /**
     * Key taken from shared preferences on the pay_way event; "alipy", "wxpay" and "value" get
     * labels, and the success handler compares it with "value".
     */
    String payment_type;
    String pay_method = "1";//支付方式
    /**
     * Empty means no coupon, in which case commit leaves the coupon_sn parameter out.
     */
    String coupon_sn = "";//优惠卷
    String order_sn;//订单号
    String meno = ""; //订单备注


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Runs after init, so views are injected and this activity is registered on EventBus
        // before the default address is requested.
        DefaultAddressUtils.getDefaultAddr(this);
    }

    public void init() {
        // Must run first: every @ViewInject field used below is null until injection.
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);
        serviceDatelayout.setVisibility(View.GONE);
        serviceTimelayout.setVisibility(View.GONE);
        // goods may be absent, leaving the item views at their layout values, but commit and the
        // coupon handlers call goods methods, so callers are expected to pass it.
        goods = getIntent().getParcelableExtra(AbAppConfig.goods);
        String titlleString = getIntent().getStringExtra(AbAppConfig.title);
        if (titlleString != null) {
            title.setText(titlleString);
        }
        if (goods != null) {
            titleText.setText(goods.getGoods_name());
            goodsPrice.setText("￥" + goods.getGoods_price());
            // The total starts at the plain goods price; only the coupon event lowers it and
            // unchecking the coupon box restores it.
            totalPrice.setText(goods.getGoods_price());
            ImageLoader imageLoader = ImageLoader.getInstance();
            // goods.getContent() is used as the image path under the site root.
            imageLoader.displayImage("http://www.homeservice.example" + File.separator + goods.getContent(), image);
            points.setText(goods.getPoint_get());
        }
        cardType = getIntent().getStringExtra("cardType");
        card.setText(cardType);
        session_id = AbSharedUtil.getString(this, AbAppConfig.session_id);
        // An empty stored session_id shows the SMS block so the user can fetch a code and get one;
        // otherwise the block is hidden.
        if (AbStrUtil.isEmpty(session_id)) {
            smsLayout.setVisibility(View.VISIBLE);
        } else {
            smsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.order_generated_sms_no_received, R.id.order_generated_commit, R.id.pay_coupon_use, R.id.order_generated_pay_way_layout, R.id.customer_address_layout,
            R.id.common_righttv_blue, R.id.common_iv_logo_blue, R.id.pay_choose_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_logo_blue://返回
                finish();
                break;
            case R.id.order_generated_pay_way_layout://点击选择支付方式
                startActivity(new Intent(OrderGeneratedActivity_1.this, PayWayActivity_zhq.class));
                break;
            case R.id.common_righttv_blue://拨打客服电话
                callServiceHotline();
                break;
            case R.id.order_generated_sms_no_received://重新获取验证码
                // The listener stores the session_id from the response's info object; it stays
                // only in the field until a successful order persists it.
                new SMSVerification(OrderGeneratedActivity_1.this, getSmsPhoneEdt, noReceiveSms).setListenser(new SMSVerification.SMSListenser() {

                    @Override
                    public void success(String data) {
                        //获取验证码成功，拿到服务器返回的sessionID
                        session_id = new JsonParser().parse(data).getAsJsonObject().get("info").getAsJsonObject().get("session_id").getAsString();
                    }
                });
                break;
            case R.id.customer_address_layout://选择配送地址
                // Branches on BaseApplication.login: true opens AddServiceAddressActivity, false
                // opens the address list in choose mode through the choose_address extra.
                if (BaseApplication.login(this)) {
                    startActivity(new Intent(this, AddServiceAddressActivity.class));
                } else {
                    Intent intent = new Intent(this, MyAddressActivity_zhq.class);
                    intent.putExtra(AbAppConfig.choose_address, AbAppConfig.choose_address);
                    startActivity(intent);
                }
                break;
            case R.id.order_generated_commit://请求订单生产接口
                if (!orderComfirning) {
                    orderComfirning = true;
                    commit();
                }
                break;
            case R.id.pay_choose_coupon://选择优惠卷
                //判断是否登陆
                if (!BaseApplication.login(this)) {
                    startActivity(new Intent(this, MyReceivedCouponActivity_zhq.class).putExtra(AbAppConfig.choose_coupon, AbAppConfig.choose_coupon));//跳转至优惠卷列表
                } else {//没登陆，提示会员使用
                    AbToastUtil.showToast(this, "会员使用！");
                }
                break;
            case R.id.pay_coupon_use://取消使用优惠劵时恢复原价
                // Only unchecking is handled here; checking the box by hand changes nothing,
                // because a coupon is applied only by the coupon onEvent, which re-checks the box
                // itself.
                if (!couponUse.isChecked()) {
                    coupon_sn = "";
                    couponEdt.setText("");
                    totalPrice.setText(goods.getGoods_price());
                }
                break;
        }
    }

    /**
     * 提交订单
     */
    private void commit() {
        String url = "https://www.homeservice.example/api.php/Order-new_done.html";//订单生产接口
        RequestParams params = new RequestParams();
        // The remark is trimmed and, like coupon_sn, sent only when non-empty.
        meno = menoEdt.getText().toString().trim();
        if (!AbStrUtil.isEmpty(meno)) {
            params.addBodyParameter("meno", meno);//订单备注
        }
        if (!AbStrUtil.isEmpty(coupon_sn)) {
            params.addBodyParameter("coupon_sn", coupon_sn);//优惠卷
        }
        params.addBodyParameter("goods_id", goods.getGoods_id());//商品ID
        params.addBodyParameter("goods_type", goods.getGoods_type());//商品类型
        // Quantity is always sent as "1".
        params.addBodyParameter("number", "1");//数量
        params.addBodyParameter("goods_number", goods.getGoods_number());
        // Any cardType other than "实卡", including "虚卡", is sent as card_type 3.
        if (cardType.equals("实卡")) {
            params.addBodyParameter("card_type", "2");//卡片类型2，实卡
            params.addBodyParameter("attrs", "实卡");//属性
        } else {
            params.addBodyParameter("card_type", "3");//卡片类型3，虚卡
            params.addBodyParameter("attrs", "虚卡");
        }
        params.addBodyParameter("pay_method", "1");//支付方式
        // Two request shapes follow: when BaseApplication.login is true a session_id is required
        // and the fields depend on the card type; when it is false an address_id from the address
        // events is required instead.
        if (BaseApplication.login(this)) {
            if (AbStrUtil.isEmpty(session_id)) {
                AbToastUtil.showToast(this, "请获取验证码！");
                orderComfirning = false;
                return;
            }
            params.addBodyParameter("session_id", session_id);
            if (cardType.equals("实卡")) {//如果是实卡，需要收货地址
                // Each vfP result is negated and joined with ||, so checking stops at the first
                // field for which vfP returns false and nothing is posted; each early return
                // clears orderComfirning so the user can tap submit again.
                if (!vfP(customerNameEdt, "姓名") || !vfP(customerAddressEdt, "详细地址") || !vfP(verifiEdt, "短信验证码") || !vfP(housing_areaEdt, "服务面积") || !vfP(payment_typeEdt, "支付方式")) {
                    orderComfirning = false;
                    return;
                }
                housing_area = housing_areaEdt.getText().toString().trim();
                code = verifiEdt.getText().toString().trim();
                params.addBodyParameter("housing_area", housing_area);//面积
                params.addBodyParameter("payment_type", payment_type);//支付方式
                params.addBodyParameter("true_name", true_name);
                params.addBodyParameter("mobile_phone", mobile);
                params.addBodyParameter("province", province);
                params.addBodyParameter("city", city);
                params.addBodyParameter("district", district);
                params.addBodyParameter("address", address);
                params.addBodyParameter("code", code);//短信验证码
            } else if (cardType.equals("虚卡")) {
                params.addBodyParameter("session_id", session_id);
                if (!vfP(housing_areaEdt, "服务面积") || !vfP(verifiEdt, "短信验证码") || !vfP(payment_typeEdt, "支付方式")) {
                    orderComfirning = false;
                    return;
                }
                code = verifiEdt.getText().toString().trim();
                housing_area = housing_areaEdt.getText().toString().trim();
                params.addBodyParameter("housing_area", housing_area);//服务面积
                params.addBodyParameter("payment_type", payment_type);//支付方式
                params.addBodyParameter("mobile_phone", mobile);
                params.addBodyParameter("code", code);
            }
        } else if (!BaseApplication.login(this)) {
            // address_id stays empty or null until an address event with an id arrives while
            // BaseApplication.login is false, and the no_default_address event resets it to empty.
            if (AbStrUtil.isEmpty(address_id)) {
                AbToastUtil.showToast(this, "请选择服务地址！");
                orderComfirning = false;
                return;
            }
            params.addBodyParameter("address_id", address_id);//地址id
            if (!vfP(customerNameEdt, "姓名") || !vfP(customerAddressEdt, "详细地址") || !vfP(housing_areaEdt, "服务面积") || !vfP(payment_typeEdt, "支付方式")) {
                orderComfirning = false;
                return;
            }
            housing_area = housing_areaEdt.getText().toString().trim();
            params.addBodyParameter("housing_area", housing_area);//服务面积
            params.addBodyParameter("payment_type", payment_type);//支付方式
            // session_id is added here even when it is empty.
            params.addBodyParameter("session_id", session_id);
        }
        // The post runs with "提交中..." as its message argument; both callbacks clear
        // orderComfirning first so a later tap can resubmit.
        new HttpUtilsHelper(this).
                upLoadData(url, params, "提交中...")
                .setCallBack(new HttpUtilsHelper.DataListener() {
                    @Override
                    public void success(String json) {
                        orderComfirning = false;
                        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                        String status = jsonObject.get("status").getAsString();
                        // Status "0" means rejection, and info carries the message to show; upLoadData
                        // hands such an answer to fail, so any status here is a created order.
                        if (status != null && status.equals("0")) {
                            showToast(OrderGeneratedActivity_1.this, jsonObject.get("info").getAsString());
                        } else {
                            // The whole response is parsed into InfoOrder to read the order id and
                            // total_fee.
                            InfoOrder order = GsonHelper.getInstance().parser(json, InfoOrder.class);
                            showToast(OrderGeneratedActivity_1.this, "提交成功！");
                            // finish() only marks the activity to close, so the startActivity
                            // calls below still run.
                            finish();
                            // The balance path needs payment_type "value" and total_fee exactly
                            // the string "0"; a total_fee of "0.00" or "35.00" goes to PayActivity
                            // instead.
                            if (payment_type.equals("value") && order.getInfo().getTotal_fee().equals("0")) {//余额支付
                                Intent intent = new Intent(OrderGeneratedActivity_1.this, MainActivity.class);//跳转至首页
                                intent.putExtra(AbAppConfig.show_orders, AbAppConfig.show_orders);//标识，显示订单Fragment页面。需要标识告诉主activity跳转到购物订单页面
                                startActivity(intent);//跳转
                                //直接调用支付方法，提示付款成功
                                PayManager.payResult(true, null);
                                finish();
                            } else {
                                Intent intent = new Intent(OrderGeneratedActivity_1.this, PayActivity.class);//支付中转页
                                intent.putExtra(AbAppConfig.order_id, order.getInfo().getOrder_id());
                                startActivity(intent);
                                // When BaseApplication.login is true the SMS session_id is saved
                                // and user_login_ok is posted, so the next init finds the stored
                                // id and hides the SMS block.
                                if (BaseApplication.login(getApplicationContext())) {
                                    AbSharedUtil.putString(OrderGeneratedActivity_1.this, AbAppConfig.session_id, session_id);
                                    EventBus.getDefault().post(AbAppConfig.user_login_ok);
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(HttpException exception, String msg) {
                        orderComfirning = false;
                    }
                });
    }

    /**
     * 支付方式选择、地址变更
     *
     * @param string
     */
    public void onEvent(String string) {
        // Each recognised string runs its own block and unknown strings do nothing; for pay_way a
        // stored key other than the three listed keeps the previous label text.
        if (string != null && string.equals(AbAppConfig.pay_way)) {
            payment_type = AbSharedUtil.getString(this, AbAppConfig.pay_way);
            if (payment_type.equals("alipy")) {
                payment_typeEdt.setText("支付宝");
            } else if (payment_type.equals("wxpay")) {
                payment_typeEdt.setText("微信");
            } else if ((payment_type.equals("value"))) {
                payment_typeEdt.setText("余额支付");
            }
        }
        if (string != null && string.equals(AbAppConfig.addres_change)) {
            // Requests the default address again after an address change, the same call onCreate
            // makes.
            DefaultAddressUtils.getDefaultAddr(this);
        }

        // Clearing address_id makes commit stop with "请选择服务地址！" when BaseApplication.login is
        // false, and the name view shows the add_address string in place of a name.
        if (string != null && string.equals(AbAppConfig.no_default_address)) {//无默认地址
            true_name = "";
            mobile = "";
            customerNameEdt.setText(getResources().getString(R.string.add_address));
            customerMobileEdt.setText(mobile);
            province = "";
            city = "";
            district = "";
            address = "";
            customerAddressEdt.setText("");
            address_id = "";
        }
    }

    /**
     * 优惠卷选择
     *
     * @param coupon
     */
    public void onEvent(MyCoupon_zhq.InfoEntity.UserCouponListEntity coupon) {
        // Events without a coupon_sn are ignored, leaving the current coupon and total as they
        // were.
        if (coupon != null && coupon.getCoupon_sn() != null) {
            couponUse.setChecked(true);//设置优惠卷使用标识
            couponEdt.setText(coupon.getCoupon_value());//优惠卷金额
            coupon_sn = coupon.getCoupon_sn();//优惠卷编号
            double goods_price = Double.valueOf(goods.getGoods_price());//商品价格
            double coupon_value = Double.valueOf(coupon.getCoupon_value());//优惠卷金额
            // With goods price "100" and coupon value "30", pay_price is 70.0 and shows "70.00";
            // with coupon "120" it is -20.0 and the total is clamped to "0.00". Both strings must
            // parse as numbers or Double.valueOf throws NumberFormatException. Only the displayed
            // total changes; commit sends coupon_sn, not this amount.
            double pay_price = goods_price - coupon_value;
            if (pay_price <= 0) {//处理使用优惠卷后金额小于0的情况
                totalPrice.setText("0.00");
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                totalPrice.setText(df.format(pay_price));//改变综合价格
            }

        }
    }


    /**
     * 已登录，使用其他地址收货接收地址信息协议
     *
     * @param addr
     */
    public void onEvent(MyAddress_zhq addr) {
        if (addr != null) {
            // The fields that commit sends keep getProvince, getCity and getDistrict values, while
            // the address view shows the matching name getters joined with the street.
            this.addr = addr;
            true_name = addr.getTrue_name();
            mobile = addr.getMobile();
            customerNameEdt.setText(true_name);
            customerMobileEdt.setText(mobile);
            province = addr.getProvince();
            city = addr.getCity();
            district = addr.getDistrict();
            address = addr.getStreet();
            customerAddressEdt.setText(addr.getProvince_name() + addr.getCity_name() + addr.getDistrict_name() + address);
            // address_id is kept only when the id is non-null and BaseApplication.login returns
            // false; in every other case the earlier address_id stays unchanged.
            if (addr.getAddress_id() == null) {
            } else if (!BaseApplication.login(this)) {
                address_id = addr.getAddress_id();
            }
        }
    }

    /**
     * 未登录，从订单页面点击去添加地址接收地址信息协议
     *
     * @param defaultAddress
     */
    public void onEvent(DefaultAddress defaultAddress) {
        if (defaultAddress != null) {
            // Same mapping as the MyAddress_zhq handler, read from the response's info entity, but
            // the address object itself is not kept in the addr field.
            DefaultAddress.InfoEntity addr = defaultAddress.getInfo();
            true_name = addr.getTrue_name();
            mobile = addr.getMobile();
            customerNameEdt.setText(true_name);
            customerMobileEdt.setText(mobile);
            province = addr.getProvince();
            city = addr.getCity();
            district = addr.getDistrict();
            address = addr.getStreet();
            customerAddressEdt.setText(addr.getProrowince_name() + addr.getCity_name() + addr.getDistrict_name() + address);
            if (addr.getAddress_id() == null) {
            } else if (!BaseApplication.login(this)) {
                address_id = addr.getAddress_id();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; without it EventBus would keep a reference to this
        // destroyed activity and go on calling its onEvent methods.
        EventBus.getDefault().unregister(this);
    }
}
