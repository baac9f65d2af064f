/*
 * Share popup with two WeChat targets and a cancel button. A tap on either target gives the title
 * and link to the Umeng controller and starts the post; every tap, cancel included, then closes
 * the popup. The share result arrives later through a callback and is shown as a toast.
 */
package com.bradano.jiashi51.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.util.AbToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享弹窗：通过友盟把标题和链接分享到微信好友/朋友圈
 */
public class SharePop extends AppPopWindow implements View.OnClickListener {

	private String title;
	private String url;
	private UMSocialService mController;

	public SharePop(Activity activity, String title, String url, UMSocialService mController) {
		super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.title = title;
		this.url = url;
		this.mController = mController;
		// All three buttons go through onClick, where cancel takes the default branch.
		getContentView().findViewById(R.id.pop_share_weixin).setOnClickListener(this);
		getContentView().findViewById(R.id.pop_share_circle).setOnClickListener(this);
		getContentView().findViewById(R.id.pop_share_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_share_weixin:
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.pop_share_circle:
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		default:
			break;
		}
		// The popup closes right after postShare starts, so the result callback uses the stored
		// context and none of the popup's views.
		dismiss();
	}

	private void share(SHARE_MEDIA media) {
		// The share text is the title and the URL joined by one space, and the URL is also set as
		// the link target.
		mController.setShareContent(title + " " + url);
		mController.setTargetUrl(url);
		mController.postShare(context, media, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Only eCode 200 counts as success; any other code shows the failure toast.
				AbToastUtil.showToast(context, eCode == 200 ? "分享成功" : "分享失败");
			}
		});
	}

	@Override
	public int setContentViewId() {
		return R.layout.pop_share;
	}
}
