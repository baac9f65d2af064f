/*
 * Wraps the app's request queue so that each call shows a loading dialog, sends one string
 * request, dismisses that dialog in both the response and the error callback, and then hands the
 * body to the caller. Results reach the caller in one of three ways: through the DataBackListener
 * set with setCallBackListener, through GsonHelper.parser filling a caller-supplied list and
 * adapter, or as a toast. Every request is queued with mContext as its second argument, and
 * cancel() passes that same context to cancelPendingRequests. The listener field is read only when
 * a callback fires, so set it before the response can arrive.
 */
package com.bradano.jiashi51.helper;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.bradano.jiashi51.base.BaseApplication;
import com.bradano.jiashi51.widget.LoadingDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: StringRequestHelper
 * @Description: 基于Volley的请求帮助类
 */
public class StringRequestHelper {

    /**
     * Each loadData/upLoadData call overwrites these fields. Its callbacks dismiss the dialog that
     * the same call created, not the one the field holds when they fire.
     */
    private StringRequest mStringRequest;
    /**
     * Serves as the owner of every LoadingDialog, as the context for the failure toast, and as the
     * value passed to both addToRequestQueue and cancelPendingRequests.
     */
    private Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * Callbacks look this field up when they fire, so replacing or clearing it redirects the
     * callbacks of requests that are already in flight.
     */
    private DataBackListener mListenser;

    /**
     * Calling this after loadData or upLoadData still works as long as it runs before the response
     * is delivered, because the callbacks read the field lazily.
     */
    public void setCallBackListener(DataBackListener callBackListener) {
        this.mListenser = callBackListener;
    }

    /**
     * Only the two-argument loadData calls err; the other listener-based overloads send every
     * non-null body to success whatever its contents.
     */
    public static interface DataBackListener {
        public void success(String data);
        public void err(String data, int errorCode);
        public void error(VolleyError error);
    }

    public StringRequestHelper(Context context) {
        mContext = context;
    }

    /**
     * Sends the request with the constructor that takes no method argument, unlike the POST
     * overloads below, and sorts the reply by its integer "err" field. A null dialogString falls
     * back to the default loading text.
     */
    public StringRequestHelper loadData(String url, String dialogString) {
        final LoadingDialog loadingDialog = this.loadingDialog = new LoadingDialog(mContext);
        if (dialogString != null) {
            loadingDialog.setText(dialogString);
        } else {
            loadingDialog.setText("加载中...");
        }
        loadingDialog.show();

        mStringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                loadingDialog.dismiss();
                // With no listener set, the body is dropped after the dialog has been dismissed.
                if (data != null && mListenser != null) {
                    try {
                        JSONObject jo = new JSONObject(data);
                        // For example, {"err":0} goes to success(data) and {"err":3} goes to
                        // err(data, 3); a missing or non-numeric "err" makes getInt throw.
                        int err = jo.getInt("err");
                        if (err == 0) {
                            mListenser.success(data);
                        } else {
                            mListenser.err(data, err);
                        }
                    } catch (JSONException e) {
                        // A body that fails to parse, or that has no usable "err", reaches neither
                        // callback; only the stack trace is printed.
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                // The toast appears whether or not a listener is set; the listener is then called
                // with the raw VolleyError.
                Toast.makeText(mContext, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
                if (mListenser != null) {
                    mListenser.error(error);
                }
            }
        });
        BaseApplication.getInstance().addToRequestQueue(mStringRequest, mContext);
        // Returned so the caller can keep the helper, for example to call cancel() later.
        return this;
    }

    /**
     * Uses no listener at all: a non-null body, together with the caller's list, adapter and type
     * token, goes straight to GsonHelper.parser, and a failure shows only the toast.
     */
    public <T> void loadData(String url, List<T> list, BaseAdapter adapter, TypeToken<List<T>> typetoken) {
        final LoadingDialog loadingDialog = this.loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setText("加载中...");
        loadingDialog.show();

        mStringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonString) {
                loadingDialog.dismiss();
                if (jsonString != null) {
                    GsonHelper.getInstance().parser(jsonString, list, adapter, typetoken);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(mContext, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
        BaseApplication.getInstance().addToRequestQueue(mStringRequest, mContext);
    }

    /**
     * Same path as the previous overload, but sent as a POST whose parameters come from map.
     */
    public <T>void loadData(String url, final Map<String, String> map, final List<T> list, final BaseAdapter adapter,
                            final TypeToken<List<T>> typetoken) {
        final LoadingDialog loadingDialog = this.loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setText("加载中...");
        loadingDialog.show();

        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                loadingDialog.dismiss();
                if (data != null) {
                    GsonHelper.getInstance().parser(data, list, adapter, typetoken);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(mContext, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley builds the POST form body from the map returned here; it is the caller's
                // map itself and is not copied at this point.
                return map;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(mStringRequest,mContext);
    }

    /**
     * A POST form request whose non-null body goes straight to success without any check of an
     * "err" field, unlike the two-argument loadData.
     */
    public void loadData(String url, final Map<String, String> map, String dialogString) {
        final LoadingDialog loadingDialog = this.loadingDialog = new LoadingDialog(mContext);
        if (dialogString != null) {
            loadingDialog.setText(dialogString);
        } else {
            loadingDialog.setText("加载中...");
        }
        loadingDialog.show();

        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                loadingDialog.dismiss();
                if (data != null && mListenser != null) {
                    mListenser.success(data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(mContext, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
                if (mListenser != null) {
                    mListenser.error(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(mStringRequest,mContext);
    }

    /**
     * Behaves like the POST loadData with a listener, except that the default dialog text is the
     * upload text and the helper is returned.
     */
    public StringRequestHelper upLoadData(String url, final Map<String, String> map, String dialogString) {
        final LoadingDialog loadingDialog = this.loadingDialog = new LoadingDialog(mContext);
        if (dialogString != null) {
            loadingDialog.setText(dialogString);
        } else {
            loadingDialog.setText("上传中...");
        }
        loadingDialog.show();

        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                loadingDialog.dismiss();
                if (data != null && mListenser != null) {
                    mListenser.success(data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(mContext, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
                if (mListenser != null) {
                    mListenser.error(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(mStringRequest, mContext);
        return this;
    }

    /**
     * Takes no listener: the server's reply is shown to the user as a toast of its "status"
     * string.
     */
    public StringRequestHelper upLoadData2(String url, final Map<String, String> map) {
        final LoadingDialog loadingDialog = this.loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setText("上传中...");
        loadingDialog.show();

        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                loadingDialog.dismiss();
                if (data != null ) {
                    try {
                        JSONObject jo = new JSONObject(data);
                        // getString throws if "status" is absent; the exception is caught below
                        // and no toast appears.
                        String status = jo.getString("status");
                        Toast.makeText(mContext, status, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(mContext, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(mStringRequest, mContext);
        return this;
    }
    /**
     * Passes mContext, the same value every request here was queued with.
     */
    public void cancel() {
        BaseApplication.getInstance().cancelPendingRequests(mContext);
    }
}
