/*
 * Binds one service review row: reviewer name, time, content, and the rank appended to a score
 * label as text.
 */
package com.bradano.jiashi51.adapter;

import android.content.Context;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.bean.ServiceCommentsModel;

import java.util.List;

/**
 * 服务评价列表适配器 (用户、时间、评分、内容)
 */
public class ServiceCommentsAdapter extends AppAdapter_zhq<ServiceCommentsModel.CommentsEntity> {

	public ServiceCommentsAdapter(List<ServiceCommentsModel.CommentsEntity> list, Context context, int layout) {
		super(list, context, layout);
	}

	@Override
	public void convert(ViewHolder_zhq holder, ServiceCommentsModel.CommentsEntity et, int position) {
		holder.setText(R.id.pingjia_user_name, et.getUser_name());
		holder.setText(R.id.pingjia_time, et.getAdd_time());
		// String concatenation turns the rank into text, so a null rank shows as null.
		holder.setText(R.id.pingjia_score, "评分：" + et.getRank());
		holder.setText(R.id.pingjia_content, et.getContent());
	}
}
