/*
 * Base of the app's UI tests: each test class starts the backend once, then each test starts
 * screens through Robolectric and drives their views. Network answers are awaited by running the
 * main looper in short steps. Every screen opened through start or next is kept with its
 * controller, so back and close can move it through its lifecycle and the teardown can destroy
 * them all. After each test the default EventBus is dropped and the backend is reset. login, get
 * and the view readers let tests set and check state without going through screens.
 */
package com.bradano.jiashi51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradano.jiashi51.activity.AddServiceAddressActivity;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import de.greenrobot.event.EventBus;

/** Runs the app in Robolectric against the backend stand-in, and walks its screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The user that stubs/backend-seed.json holds. */
	public static final String MOBILE = "13800000000", PASSWORD = "123456";

	/**
	 * Controllers of every screen opened through start or next, in start order; screens built
	 * elsewhere, such as guest address forms, are not in it.
	 */
	private final List<ActivityController<?>> controllers = new ArrayList<>();

	@BeforeClass
	public static void backend() {
		BackendServer.start();
	}

	@After
	public void closeScreens() throws Exception {
		// The newest screens are destroyed first, and a failure on one is ignored so the rest are
		// still torn down.
		for (int i = controllers.size() - 1; i >= 0; i--) {
			try {
				controllers.get(i).pause().stop().destroy();
			} catch (RuntimeException ignored) {
			}
		}
		// EventBus.getDefault() would otherwise carry this test's screens into the next one.
		java.lang.reflect.Field f = EventBus.class.getDeclaredField("defaultInstance");
		f.setAccessible(true);
		f.set(null, null);
		BackendServer.reset();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		// The controller is recorded before setup, so the teardown covers it even if setup throws;
		// settle then lets the first network answers arrive.
		controllers.add(c);
		T a = c.setup().get();
		settle();
		return a;
	}

	protected <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(app(), cls));
	}

	/** The user comes back to a screen: it stops, restarts and resumes. */
	protected void back(Activity a) {
		// Screens are matched by identity; a screen not opened through start or next is left
		// untouched.
		for (ActivityController<?> c : controllers)
			if (c.get() == a) c.pause().stop().restart().resume();
		settle();
	}

	/** The user leaves a screen: it pauses, stops and is destroyed. */
	protected void close(Activity a) {
		for (ActivityController<?> c : controllers)
			if (c.get() == a) c.pause().stop().destroy();
		settle();
	}

	/** Opens the screen that the app has just started, which must be of the given class. */
	protected <T extends Activity> T next(Class<T> cls) {
		// Each call takes one intent off the queue of started activities, and the screen is built
		// from that intent so its extras reach it.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** Runs the main looper while the network answers arrive. */
	protected static void settle() {
		// The condition is never true, so all 40 rounds run, about one second of real sleep, and
		// the wait ends without failing.
		waitFor(() -> false, 40);
	}

	protected static void waitFor(Callable<Boolean> condition) {
		// Up to 400 rounds, about ten seconds of real sleep, before the test fails.
		waitFor(condition, 400);
	}

	private static void waitFor(Callable<Boolean> condition, int rounds) {
		try {
			for (int i = 0; i < rounds; i++) {
				// Each round advances the main looper's clock by 25 ms, running the tasks that
				// fall due, checks the condition, then sleeps 25 ms so background network threads
				// can post their answers.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
				if (condition.call()) {
					return;
				}
				Thread.sleep(25);
			}
		} catch (Exception e) {
			// An exception from the condition, such as a view not found yet, ends the wait as a
			// test failure and is not retried.
			throw new AssertionError(e);
		}
		// Only the 400-round wait fails; settle's 40 rounds end silently.
		if (rounds == 400) {
			fail("condition not reached");
		}
	}

	protected static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	protected static void click(View v) {
		// A missing view fails here rather than as a NullPointerException, and settle afterwards
		// lets the click's handlers and requests finish.
		assertNotNull(v);
		v.performClick();
		settle();
	}

	/**
	 * Sets the text without settling; the screens check input only on the next click.
	 */
	protected static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Picks a province, city or district from the region pop-up. */
	@SuppressWarnings("unchecked")
	protected static void region(Activity a, int id, String name) {
		// Waits for any new pop-up, clicks every entry whose name matches, then checks the field
		// shows the name.
		PopupWindow before = shadowOf(app()).getLatestPopupWindow();
		click(a, id);
		waitFor(() -> shadowOf(app()).getLatestPopupWindow() != before);
		ListView lv = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_address_listView);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (name.equals(((Map<String, String>) lv.getAdapter().getItem(i)).get("name"))) {
				lv.performItemClick(null, i, i);
				settle();
			}
		}
		assertEquals(name, text(a, id));
	}

	/** Fills the guest address form that a screen has just started (李四, 广东广州越秀区中山路8号) and saves it. */
	protected static void guestAddress(String phone) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(AddServiceAddressActivity.class.getName(), intent.getComponent().getClassName());
		// Built outside start, so this controller is not torn down after the test; destroying it
		// here after the commit is what hands the address to the screen that opened the form.
		ActivityController<AddServiceAddressActivity> c = Robolectric.buildActivity(AddServiceAddressActivity.class, intent).setup();
		AddServiceAddressActivity form = c.get();
		type(form, R.id.add_service_address_name, "李四");
		type(form, R.id.add_service_address_phone, phone);
		type(form, R.id.add_service_address_address, "中山路8号");
		region(form, R.id.add_service_address_province, "广东");
		region(form, R.id.add_service_address_city, "广州");
		region(form, R.id.add_service_address_district, "越秀区");
		click(form, R.id.add_service_address_commit);
		c.pause().stop().destroy();
		settle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Every text that the view tree shows. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		// Hidden subtrees add nothing; each TextView, including buttons and edit fields, adds its
		// text and a newline, depth-first.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	protected static String get(String url) throws Exception {
		// Plain GET with the body read as UTF-8; an error status makes openStream throw.
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}

	/** Logs in as the seeded user the way the password login screen stores it. */
	protected static String login() throws Exception {
		// Logs in through the API only, starting no screen, and stores the id where the app reads
		// it; call it before starting the screens that should see a user.
		String sid = new JSONObject(get("http://www.homeservice.example/api.php/User-login.html?mobile=" + MOBILE
				+ "&password=" + PASSWORD)).getJSONObject("info").getString("session_id");
		AbSharedUtil.putString(app(), AbAppConfig.session_id, sid);
		return sid;
	}
}
