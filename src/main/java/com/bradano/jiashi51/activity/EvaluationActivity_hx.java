/*
 * Collects a service review made of three star ratings and a text comment, and posts it with
 * booking details to the server. `init` tags every star with its index and wires a click handler,
 * so each tap stores a zero-based score and redraws its row through `groupShowStars`. The right
 * title button runs `comment()`, which sends the session id from shared preferences, the ids from
 * the launching Intent, the three scores and the text. After a successful post it broadcasts
 * `comment_success` on EventBus and closes the screen.
 */
package com.bradano.jiashi51.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.BaseActivtiy;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.bradano.jiashi51.util.AbStrUtil;
import com.bradano.jiashi51.util.AbToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

public class EvaluationActivity_hx extends BaseActivtiy {
	@ViewInject(R.id.common_stv_title)
	private TextView Toptitle;
	
	@ViewInject(R.id.common_righttv)
	private TextView Topright;
		
	@ViewInject(R.id.evaluation_goods_name)
	private TextView service_name;
	
	@ViewInject(R.id.evaluation_et_content)
	private EditText contentEdt;
	@ViewInject(R.id.score_group_star_layout1)
	LinearLayout starLayout_attitude;
	@ViewInject(R.id.score_group_star_layout2)
	LinearLayout starLayout_speed;
	@ViewInject(R.id.score_group_star_layout3)
	LinearLayout starLayout_quality;
	
	String session_id;
	String booking_id,aunt_id,aunt_name,goods_id,content;
	/**
	 * Zero-based star indexes for the quality, attitude and punctuality rows. Each stays 0 until a
	 * star in its row is tapped, so an untouched row is sent as score 1.
	 */
	int quality_input,  taidu_input,  zhunshi_input;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_hx);
		init();
	}
	
	private void init(){
		// The layout was already set in `onCreate`, and the injected views must be bound before
		// any of them is used below.
		ViewUtils.inject(this);
		Toptitle.setText("服务评价");
		Topright.setText("发表");
	
		session_id = AbSharedUtil.getString(this, AbAppConfig.session_id);
		// When the Intent has no extras, the four ids stay null and are sent that way.
		if (getIntent()!=null) {
			booking_id = getIntent().getStringExtra(AbAppConfig.booking_id);
			aunt_id = getIntent().getStringExtra(AbAppConfig.aunt_id);
			aunt_name = getIntent().getStringExtra(AbAppConfig.aunt_name);
			goods_id = getIntent().getStringExtra(AbAppConfig.goods_id);
		}
		// Each child of a star row is cast to `CheckedTextView`, so a child of any other type
		// would throw `ClassCastException` here.
		for (int i = 0; i < starLayout_attitude.getChildCount(); i++) {
			final CheckedTextView chK = (CheckedTextView) starLayout_attitude.getChildAt(i);
			// The tag records the star's position, so the click handler can read the tapped index
			// back without a lookup.
			chK.setTag(i);
			chK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					taidu_input =(Integer) chK.getTag();
					groupShowStars(taidu_input, starLayout_attitude);
				}
			});
		}
		for (int i = 0; i < starLayout_speed.getChildCount(); i++) {
			final CheckedTextView chK = (CheckedTextView) starLayout_speed.getChildAt(i);
			chK.setTag(i);
			chK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					zhunshi_input =(Integer) chK.getTag();
					groupShowStars(zhunshi_input, starLayout_speed);
				}
			});
		}
		for (int i = 0; i < starLayout_quality.getChildCount(); i++) {
			final CheckedTextView chK = (CheckedTextView) starLayout_quality.getChildAt(i);
			chK.setTag(i);
			chK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					quality_input =(Integer) chK.getTag();
					groupShowStars(quality_input, starLayout_quality);
				}
			});
		}
	}
	
	/**
	 * Checks every star whose index is at most `count` and unchecks the rest. For example, `count`
	 * 2 in a five-star row checks stars 0, 1 and 2 and clears 3 and 4, showing three stars.
	 */
	protected void groupShowStars(int count, LinearLayout group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			CheckedTextView chK = (CheckedTextView) group.getChildAt(i);
			if (i <= count) {
				// 选中星星
				chK.setChecked(true);
			} else {
				// 取消选中星星
				chK.setChecked(false);
			}
		}
	}

	/**
	 * `view_evaluation` is bound here but falls through to `default`, so clicking it does nothing.
	 */
	@OnClick({R.id.common_iv_logo,R.id.common_righttv,R.id.view_evaluation})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.common_iv_logo:
			finish();
			break;
		case R.id.common_righttv:
			comment();
			break;

		default:
			break;
		}
	}
	private void comment(){
		// The text is trimmed first, so input of only whitespace is rejected as empty.
		content = contentEdt.getText().toString().trim();
		if (AbStrUtil.isEmpty(content)) {
			AbToastUtil.showToast(this, "请输入评论内容！");
			return;
		}
		String url = "http://www.homecare.example/api.php/User-add_card_comment.html";
		RequestParams params = new RequestParams();
		params.addBodyParameter("session_id", session_id);
		params.addBodyParameter("booking_id", booking_id);
		params.addBodyParameter("aunt_id", aunt_id);
		params.addBodyParameter("aunt_name", aunt_name);
		params.addBodyParameter("goods_id", goods_id);
		// star indexes are 0-based, scores sent are 1-based
		params.addBodyParameter("quality_input", (quality_input + 1)+"");
		params.addBodyParameter("taidu_input", (taidu_input + 1)+"");
		params.addBodyParameter("zhunshi_input", (zhunshi_input + 1)+"");
		params.addBodyParameter("content", content);
		new HttpUtilsHelper(this).upLoadData(url, params, null).setCallBack(new HttpUtilsHelper.DataListener() {
			
			@Override
			public void success(String data) {
				AbToastUtil.showToast(EvaluationActivity_hx.this, "评论成功!");
				// Other screens subscribed to EventBus receive the `comment_success` constant, and
				// this activity closes itself right after.
				EventBus.getDefault().post(AbAppConfig.comment_success);
				EvaluationActivity_hx.this.finish();
			}
			
			@Override
			public void fail(HttpException e, String result) {
				
			}
		});
	}

}
