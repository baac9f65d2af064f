/*
 * Starts the app at its launcher screen and waits until a city session id has been stored in the
 * shared preferences. It then checks that the located city is stored and shown in the title bar,
 * and that the home banner pager has one page per banner in the backend's home answer.
 */
package com.bradano.jiashi51;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;

import org.json.JSONObject;
import org.junit.Test;

public class StartTest extends AppTest {
	@Test
	public void startBindsTheLocatedCityAndShowsTheHomeData() throws Exception {
		MainActivity main = start(MainActivity.class);
		waitFor(() -> AbSharedUtil.getString(app(), AbAppConfig.city_session_id) != null);
		assertEquals("广州", AbSharedUtil.getString(app(), AbAppConfig.city_name));
		assertEquals("广州", text(main, R.id.common_iv_city));
		// The expected count is read straight from the backend's Home/Index-index answer, so this
		// holds for any number of seeded banners.
		int banners = new JSONObject(get("http://www.homeservice.example/api.php/Home/Index-index")).getJSONArray("banner_list").length();
		assertEquals(banners, ((ViewPager) main.findViewById(R.id.home_viewpager)).getAdapter().getCount());
	}
}
