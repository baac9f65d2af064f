/*
 * Shows a grid of coupons the signed-in user can claim, and lets them claim one by tapping it.
 * onCreate calls init, which injects the layout, views and click handlers and binds the adapter to
 * the coupons list, and then loadData, which fetches the coupon list and an instruction text for
 * the current session. Tapping a grid item requests that coupon's own link and toasts the server's
 * reply. The header buttons close the screen or open the received-coupons screen.
 */
package com.bradano.jiashi51.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.MyCouponAdapter_zhq;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.bean.MyCoupon_zhq;
import com.bradano.jiashi51.bean.Status;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.widget.MyGridview;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_my_coupon_zhq)
public class GetCouponsActivity_zhq extends BaseActivtiy {


    /**
     * Built in init over the coupons list, so server results reach the grid through this adapter.
     */
    private MyCouponAdapter_zhq couponAdapter;

    @ViewInject(R.id.my_coupon_GridView)
    private MyGridview couponGridView;

    @ViewInject(R.id.my_coupon_instruction)
    private TextView instruction;

    @ViewInject(R.id.common_stv_title)
    private TextView title;

    /**
     * Page number and page size sent to the server as the p and size query parameters; nothing in
     * this class assigns them.
     */
    int p;
    int size;



    /**
     * Item clicks look up the tapped coupon here by grid position, so this must be the same list
     * the adapter was given.
     */
    private List<MyCoupon_zhq.InfoEntity.CouponListEntity> coupons = new ArrayList<MyCoupon_zhq.InfoEntity.CouponListEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        loadData();
    }

    public void init(){
        // Must come first: it applies the @ContentView layout and fills the @ViewInject fields, so
        // title and couponGridView are null until it runs.
        ViewUtils.inject(this);
        title.setText("领取优惠券");
        couponAdapter=new MyCouponAdapter_zhq(coupons,GetCouponsActivity_zhq.this, R.layout.item_my_coupon_zhq);
        couponGridView.setAdapter(couponAdapter);

    }

    public void loadData() {
        // The session id saved in shared preferences identifies the user to the server.
        String url = "http://www.service.example/api.php/User-coupon.html?session_id=" + AbSharedUtil.getString(GetCouponsActivity_zhq.this, AbAppConfig.session_id) + "&p=" + p + "&size=" + size;
        helper = new HttpUtilsHelper(GetCouponsActivity_zhq.this);
        helper.loadData(url, null).setCallBack(new HttpUtilsHelper.DataListener() {
            @Override
            public void success(String data) {
                MyCoupon_zhq model = GsonHelper.getInstance().parser(data, MyCoupon_zhq.class);
                if (model != null) {
                    // An empty or missing list leaves the grid as it is rather than replacing it.
                    if (model.getInfo().getCoupon_list() != null && model.getInfo().getCoupon_list().size()!=0) {
                        couponAdapter.addNewList(model.getInfo().getCoupon_list());
                    }
                    if (AbStrUtil.unEmpty(model.getInfo().getCoupon_info())) {
                        instruction.setText(model.getInfo().getCoupon_info());
                        // Called only after the new text is set, because the method styles
                        // whatever the TextView currently shows.
                        setInstructionTextColor();
                    }

                }
            }

            @Override
            public void fail(HttpException e, String s) {

            }
        });
    }

    @OnClick({R.id.common_iv_logo,R.id.common_righttv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.common_iv_logo:
                finish();
                break;
            case R.id.common_righttv:
                startActivity(new Intent(GetCouponsActivity_zhq.this,MyReceivedCouponActivity_zhq.class ));
                break;
        }
    }

    @OnItemClick(R.id.my_coupon_GridView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // The position maps straight onto the coupons list, so this depends on the grid showing
        // that list in the same order.
        String link=coupons.get(position).getLink();
        new HttpUtilsHelper(GetCouponsActivity_zhq.this).loadData(link,"领取中...").setCallBack(new HttpUtilsHelper.DataListener() {
            @Override
            public void success(String json) {
                Status st= GsonHelper.getInstance().parser(json, Status.class);
                // Shows whatever info message the server returns, whether or not the claim
                // succeeded.
                AbToastUtil.showToast(GetCouponsActivity_zhq.this,st.getInfo());
            }

            @Override
            public void fail(HttpException e, String s) {

            }
        });

    }


    /**
     * Colours the first five characters red and the rest gray. For example, a 12-character text
     * gets red on characters 0–4 and gray on 5–11. setSpan rejects ranges past the end of the
     * text, so this expects at least five characters.
     */
    private void setInstructionTextColor() {
        SpannableStringBuilder builder = new SpannableStringBuilder(instruction.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.text_gray));
        // 设置指定位置文字的颜色
        builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_INCLUSIVE lets text later inserted at the end of the gray range pick up the
        // gray colour too.
        builder.setSpan(graySpan, 5, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        instruction.setText(builder);
    }

}
