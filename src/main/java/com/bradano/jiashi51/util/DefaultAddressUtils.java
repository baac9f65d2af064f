/*
 * Fetches the user's default address and broadcasts the result over EventBus. A parsed
 * DefaultAddress with a non-empty true_name is posted as is, and otherwise the no_default_address
 * string is posted, so subscribers tell the outcomes apart by event type.
 */
package com.bradano.jiashi51.util;

import android.content.Context;

import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.bean.DefaultAddress;
import com.bradano.jiashi51.helper.GsonHelper;
import com.bradano.jiashi51.helper.HttpUtilsHelper;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

public class DefaultAddressUtils {
	
	public static void getDefaultAddr(final Context context){
		// Returns early when BaseApplication.login returns true, so in that case no request is
		// sent and no event is posted.
		if (BaseApplication.login(context)) {
			return;
		}
		String session_id = AbSharedUtil.getString(context, AbAppConfig.session_id);
		String defaultAddr_url="http://www.homeservice.example/api.php/Address-get_default.html"+"?session_id="+session_id;
		HttpUtilsHelper helper=new HttpUtilsHelper(context);
		helper.loadData(defaultAddr_url).setCallBack(new HttpUtilsHelper.DataListener() {
			private DefaultAddress model;
			@Override
			public void success(String json) {
				model = GsonHelper.getInstance().parser(json, DefaultAddress.class);
				if (model!=null&&model.getInfo()!=null&&!AbStrUtil.isEmpty(model.getInfo().getTrue_name())) {
					EventBus.getDefault().post(model);
				}else {
					EventBus.getDefault().post(AbAppConfig.no_default_address);
				}
			}
			// A network failure posts nothing, so subscribers receive no event at all.
			@Override
			public void fail(HttpException e, String s) {
				
			}
		});
		
	}
}
