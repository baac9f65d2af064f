package com.bradano.jiashi51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;

import org.junit.Test;

public class StartTest extends AppTest {
	@Test
	public void startBindsTheLocatedCityAndShowsHome() {
		MainActivity main = start(MainActivity.class);
		waitFor(() -> AbSharedUtil.getString(app(), AbAppConfig.city_session_id) != null);
		assertEquals("广州", AbSharedUtil.getString(app(), AbAppConfig.city_name));
		System.out.println(texts(main.getWindow().getDecorView()));
	}
}
