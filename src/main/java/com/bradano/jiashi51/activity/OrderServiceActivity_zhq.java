/*
 * Hosts a single OrderServiceFragment_hx inside the orderservice_layout container of a title-less
 * window, and registers itself with ActivityManager.
 */
package com.bradano.jiashi51.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.bradano.jiashi51.R;
import com.bradano.jiashi51.base.ActivityManager;
import com.bradano.jiashi51.fragment.OrderServiceFragment_hx;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_order_service_zhq)
public class OrderServiceActivity_zhq extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public  void init() {
        // Has to come before the content view is set, which ViewUtils.inject does from the
        // @ContentView layout; requesting a window feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityManager.getInstance().addActivity(this);
        ViewUtils.inject(this);
        FragmentManager fm = getSupportFragmentManager();
        Fragment orderservice = OrderServiceFragment_hx.getInstance(true);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.orderservice_layout, orderservice);
        ft.commit();
    }

}
