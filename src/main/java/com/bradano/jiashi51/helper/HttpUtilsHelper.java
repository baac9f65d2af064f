/*
 * Wraps an xUtils HttpUtils to send GET and POST requests and hand the text reply to a
 * DataListener. loadData3 takes its listener per call, while the other senders read the one set by
 * setCallBack at the moment each reply arrives. Variants with a tip show a LoadingDialog, dismiss
 * it on either outcome and toast a network error on failure. loadData2 and upLoadData also require
 * the reply's "status" to be 1 before reporting success. Each sender stores its handler so that
 * cancelHTTP can stop it.
 */
package com.bradano.jiashi51.helper;

import android.content.Context;
import android.util.SparseArray;
import android.widget.Toast;

import com.bradano.jiashi51.util.AbToastUtil;
import com.bradano.jiashi51.widget.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtilsHelper {

	private HttpUtils mHttpUtils;

	private Context mContext;

	private DataListener mListenser;

	/**
	 * Created anew by each request that shows progress, and dismissed through this field by that
	 * request's callbacks.
	 */
	private LoadingDialog loadingDialog;
	
	/**
	 * Held by the helper itself and keyed by its hashCode, so each helper holds one handler and
	 * lets it go with the helper. A new request on the same helper replaces it, and cancelHTTP
	 * cancels only the latest.
	 */
	private SparseArray<HttpHandler<String>> handlers = new SparseArray<>();

	public HttpUtilsHelper(Context context) {
		mHttpUtils = new HttpUtils();
		this.mContext = context;
		// With both the current and the default cache expiry set to 0, GET replies are not reused
		// from the HttpUtils cache.
		mHttpUtils.configCurrentHttpCacheExpiry(0);
		mHttpUtils.configDefaultHttpCacheExpiry(0);
	}
	/**
	 * Works like loadData, but replies go to the listener given here instead of the one from
	 * setCallBack; a null listener means no one is told the outcome.
	 */
	public HttpUtilsHelper loadData3(String url,final DataListener dataListener) {
		HttpHandler<String> request = mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A null body is dropped, so neither success nor fail is called.
				if (responseInfo.result != null) {
					if(dataListener != null) {
						dataListener.success(responseInfo.result);
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				if(dataListener != null) {
					dataListener.fail(error, msg);
				}
			}
		});
		handlers.put(hashCode(), request);
		return this;
	}
	/**
	 * Lets a request sent elsewhere be tracked here; it replaces the current handler, so
	 * cancelHTTP will stop it instead.
	 */
	public void addRequestHandler(HttpHandler<String> request) {
		handlers.put(hashCode(), request);
	}

	/**
	 * 网络数据获取，不添加进度条
	 * 调用方式 调用者必须实现     DataListener 接口
	 * 
	 * @param url
	 * @return
	 */
	public HttpUtilsHelper loadData(String url) {
		HttpHandler<String> request = mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo.result != null) {
							if(mListenser != null) {
								mListenser.success(responseInfo.result);
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if(mListenser != null) {
							mListenser.fail(error, msg);
						}
					}
				});
		handlers.put(hashCode(), request);
		return this;
	}

	/**
	 * 网络数据获取，添加进度条
	 * 
	 * @param url
	 * @return
	 */
	public HttpUtilsHelper loadData(String url,String tips) {
		
		loadingDialog = new LoadingDialog(mContext);
		// A null tip falls back to the default loading text.
		if (tips != null) {
			loadingDialog.setText(tips);
		} else {
			loadingDialog.setText("加载中...");
		}
		loadingDialog.show();
		HttpHandler<String> request = mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						loadingDialog.dismiss();
						if (responseInfo.result != null) {
							if(mListenser != null) {
								mListenser.success(responseInfo.result);
							}
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						loadingDialog.dismiss();
						// The toast appears before the listener's fail runs and in addition to
						// anything the listener shows.
						Toast.makeText(mContext, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
						if(mListenser != null) {
							mListenser.fail(error, msg);
						}
					}
				});
		handlers.put(hashCode(), request);
		return this;
	}
    public HttpUtilsHelper loadData2(String url,String tips) {
		
		loadingDialog = new LoadingDialog(mContext);
		if (tips != null) {
			loadingDialog.setText(tips);
		} else {
			loadingDialog.setText("加载中...");
		}
		loadingDialog.show();
		HttpHandler<String> request = mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						loadingDialog.dismiss();
						// Unlike loadData, success fires only when the JSON "status" is 1.
						// Otherwise the "info" text is toasted and handed to the listener's fail.
						checkBackData(responseInfo);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						loadingDialog.dismiss();
						Toast.makeText(mContext, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
						if(mListenser != null) {
							mListenser.fail(error, msg);
						}
					}
				});
		handlers.put(hashCode(), request);
		return this;
	}

	/**
	 * 上传文件(图片)
	 * 
	 * @param url
	 * @param params
	 * @param tips
	 * @return
	 */
	public HttpUtilsHelper upLoadData(String url, RequestParams params, String tips) {
		mHttpUtils.log("ME", url, params);
		loadingDialog = new LoadingDialog(mContext);
		if (tips != null) {
			loadingDialog.setText(tips);
		} else {
			loadingDialog.setText("上传中...");
		}
		loadingDialog.show();
		// Params form the POST body; the reply goes through the same status check as loadData2.
		HttpHandler<String> request = mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						loadingDialog.dismiss();
						checkBackData(responseInfo);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loadingDialog.dismiss();
						Toast.makeText(mContext, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
						if(mListenser != null) {
							mListenser.fail(error, msg);
						}
					}
				});
		handlers.put(hashCode(), request);
		return this;
	}
	
	/**
	 * A refusal (status other than 1) reaches the listener's fail with the "info" text. Malformed
	 * JSON or a missing "status" or "info" is only logged; neither success nor fail reaches the
	 * listener.
	 */
	private void checkBackData(ResponseInfo<String> responseInfo) {
		try {
			// For example, {"status":1,...} is passed whole to success, while
			// {"status":0,"info":"x"} toasts "x" and calls fail(null, "x"). So fail receives a
			// null error for refusals and an HttpException only for network failures.
			JSONObject responseJson = new JSONObject(responseInfo.result);
			int status = responseJson.getInt("status");
			if (status == 1) {
				if (responseInfo.result != null) {
					if (mListenser != null) {
						mListenser.success(responseInfo.result);
					}
				}
			} else {
				String msg = responseJson.getString("info");
				AbToastUtil.showToast(mContext, msg);
				if (mListenser != null) {
					mListenser.fail(null, msg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works on the helper passed in, which need not be this one; removing the handler after
	 * cancelling makes a repeat call do nothing.
	 */
	public void cancelHTTP(HttpUtilsHelper helper) {
		HttpHandler<String> request = helper.handlers.get(helper.hashCode());
		if(request != null) {
			request.cancel();
			helper.handlers.remove(helper.hashCode());
		}
	}

	/**
	 * 实现 接口来得到请求与返回的数据
	 * 
	 * @param listenser
	 *            接口监听
	 */
	public void setCallBack(DataListener listenser) {
		// Because callbacks read this field when a reply arrives, a later call also redirects
		// replies of requests already sent.
		this.mListenser = listenser;
	}

	public interface DataListener {
		public void success(String json);

		public void fail(HttpException error, String msg);
	}
}
