/*
 * Shows one exchangeable goods item: album images, name, code, point price and description. The
 * user picks a quantity and exchanges it for points. onCreate calls init, which injects views and
 * reads the goods id from the Intent, then loadData, which fetches the item details and fills the
 * views. The quantity buttons adjust the number field, and the exchange button sends the id,
 * session and number to the server. On success an event is posted on the default EventBus.
 */
package com.bradano.jiashi51.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.adapter.AlbumAdapter;
import com.bradano.jiashi51.autoscrollviewpager.AutoScrollViewPager;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.bean.ExchangeModel;
import com.bradano.jiashi51.bean.GoodsModel;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_goods)
public class GoodsActivity extends BaseActivtiy {

    @ViewInject(R.id.goods_albums)
    AutoScrollViewPager albumViewPager;

    @ViewInject(R.id.goods_name)
    TextView goodsName;

    @ViewInject(R.id.goods_code)
    TextView goodsCode;

    AlbumAdapter albumAdapter;

    /**
     * Backing list for albumAdapter; loadData adds to it and then notifies the adapter.
     */
    List<GoodsModel.AlbumListEntity> pics = new ArrayList<GoodsModel.AlbumListEntity>();

    @ViewInject(R.id.common_stv_title)
    private TextView title;

    @ViewInject(R.id.goods_buy_number)
    private TextView buyNumber;
    /**
     * Quantity to exchange. It starts at 0, is changed only by the plus and minus buttons, and is
     * sent as the number parameter.
     */
    private int number;

    @ViewInject(R.id.common_righttv)
    private TextView phone;

    String id;
    @ViewInject(R.id.goods_need_points)
    private TextView needPoints;

    @ViewInject(R.id.goods_desc)
    private TextView desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        loadData();

    }

    public void init(){
        // Applies the @ContentView layout and injects fields and @OnClick handlers; every view
        // access below depends on it.
        ViewUtils.inject(this);
        title.setText("产品介绍");
        // The right header view is turned from text into a phone icon; a tap on it calls the
        // service hotline.
        phone.setText("");
        phone.setBackgroundResource(R.drawable.home_top_right_phone_ico);
        // Both loadData and excahnge build their requests from this id, so it must be set before
        // either runs.
        id = getIntent().getStringExtra(AbAppConfig.goods_id);
        // Draws the point price with a strike-through line.
        needPoints.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        albumAdapter = new AlbumAdapter(pics,GoodsActivity.this);
        albumViewPager.setAdapter(albumAdapter);
    }

    public void loadData(){
        String url = "http://www.service.example/api.php/Exchange-info.html?id="+id;
        new HttpUtilsHelper(GoodsActivity.this).loadData(url,null).setCallBack(new HttpUtilsHelper.DataListener() {
            @Override
            public void success(String data) {
                GoodsModel model = GsonHelper.getInstance().parser(data,GoodsModel.class);

                // Each field is only filled when present. A missing album or empty string leaves
                // the view's layout default in place.
                if (model.getAlbum_list().size()!=0){
                    pics.addAll(model.getAlbum_list());
                    albumAdapter.notifyDataSetChanged();
                }

                if (AbStrUtil.unEmpty(model.getGoods_info().getContent())){
                    // The goods content string goes to the album adapter instead of a view on this
                    // screen.
                    albumAdapter.setUrl(model.getGoods_info().getContent());
                }

                if (AbStrUtil.unEmpty(model.getGoods_info().getGoods_name())){
                    goodsName.setText(model.getGoods_info().getGoods_name());
                }
                if (AbStrUtil.unEmpty(model.getGoods_info().getGoods_id())){
                    goodsCode.setText(model.getGoods_info().getGoods_id());
                }
                if (AbStrUtil.unEmpty(model.getGoods_info().getGoods_price())){
                    needPoints.setText(model.getGoods_info().getGoods_price());
                }
                if (AbStrUtil.unEmpty(model.getGoods_info().getDesc())){
                    desc.setText(model.getGoods_info().getDesc());
                }

            }

            @Override
            public void fail(HttpException e, String s) {

            }
        });
    }

    @OnClick({R.id.common_iv_logo,R.id.common_righttv,R.id.goods_sub,R.id.goods_add,R.id.goods_exchange})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.common_iv_logo:
                finish();
                break;
            case R.id.common_righttv:
                callServiceHotline();
                break;
            case R.id.goods_sub:
                // Clamped so the count never goes below zero. For example, pressing minus at 0
                // gives -1, which is reset to 0 before display.
                number--;
                if (number<0){
                    number=0;
                }
                buyNumber.setText(number+"");
                break;
            case R.id.goods_add:
                // No upper bound is applied here; any limit is left to the server.
                number++;
                buyNumber.setText(number+"");
                break;
            case R.id.goods_exchange:
                excahnge();
                break;
        }

    }
    private void excahnge(){
        String url = "http://www.service.example/api.php/Exchange-exchange.html?id="+id+"&session_id="+AbSharedUtil.getString(GoodsActivity.this,AbAppConfig.session_id)+"&number="+number;
        new HttpUtilsHelper(GoodsActivity.this).loadData(url,"兑换中...").setCallBack(new HttpUtilsHelper.DataListener() {
            @Override
            public void success(String data) {

                try {
                    // The raw status is read with org.json before parsing with Gson, so the model
                    // class is only used for the success shape.
                    JSONObject jsonObject = new JSONObject(data);
                    // getInt throws JSONException when status is missing or not numeric; the catch
                    // below only prints the trace, so the user sees no toast.
                    int status = jsonObject.getInt("status");

                    if (status==1){
                        ExchangeModel model = GsonHelper.getInstance().parser(data,ExchangeModel.class);
                        AbToastUtil.showToast(GoodsActivity.this, model.getInfo().getPay_info());
                        // Broadcasts the exchange_goods key so subscribers elsewhere can react to
                        // a completed exchange.
                        EventBus.getDefault().post(AbAppConfig.exchange_goods);
                    }
                    // Statuses other than 0 and 1 produce no feedback.
                    if (status==0){
                        String info = jsonObject.getString("info");
                        AbToastUtil.showToast(GoodsActivity.this,info);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpException e, String s) {

            }
        });
    }

}
