/*
 * Drives the account screens end to end: password and SMS login, registration, the profile, phone
 * and password changes, settings and log-out. Each step goes through the app's own views. Tests
 * log in either through the UI or through AppTest.login, which only stores a session id. They then
 * check both what the screens show and what the backend holds, by querying its API directly with
 * that session id. Login state is read back from shared preferences, where a missing session id
 * means logged out. SMS codes come from the backend's outbox through BackendServer.lastSmsCode.
 */
package com.bradano.jiashi51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bradano.jiashi51.activity.ChangePhoneActivity;
import com.bradano.jiashi51.activity.ChangePsdActivity;
import com.bradano.jiashi51.activity.FastLoginActivity_zhq;
import com.bradano.jiashi51.activity.FastRegisterActivity_zhq;
import com.bradano.jiashi51.activity.GoodsWebViewActivity_hx;
import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.activity.NormalLoginActivity_zhq;
import com.bradano.jiashi51.activity.SettingActivity_zhq;
import com.bradano.jiashi51.activity.UserProfileActivity_zhq;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class AccountTest extends AppTest {
	/**
	 * Base of the backend's HTTP API, used to read and change server state without going through
	 * any screen.
	 */
	private static final String API = "http://www.homeservice.example/api.php/";

	/**
	 * Session id the app keeps in shared preferences; null means no one is logged in, which is how
	 * the tests detect login and log-out.
	 */
	private static String session() {
		return AbSharedUtil.getString(app(), AbAppConfig.session_id);
	}

	/**
	 * Root view of the fragment hosted in the given container of the main screen; throws a
	 * NullPointerException if that container holds no fragment.
	 */
	private static View fragment(MainActivity main, int id) {
		return main.getSupportFragmentManager().findFragmentById(id).getView();
	}

	/**
	 * Text of a view inside the Me fragment, such as the user name or the balance.
	 */
	private static String me(MainActivity main, int id) {
		return ((TextView) fragment(main, R.id.fragment_Me).findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the i-th child of the bottom tab bar; in these tests index 3 shows the Me fragment
	 * and index 1 the order fragment, and indexes 1 to 3 ask for a login while logged out.
	 */
	private static void tab(MainActivity main, int i) {
		click(((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(i));
	}

	/**
	 * Profile JSON straight from the server for a session, so assertions see stored data rather
	 * than what a screen shows.
	 */
	private static JSONObject profile(String sid) throws Exception {
		return new JSONObject(get(API + "User-profile.html?session_id=" + sid));
	}

	/** The next started screen must be the login screen; it is not opened. */
	private static void asksLogin() {
		// Takes the intent off the queue of started activities, so a later next() or asksLogin
		// only sees screens started after this one.
		Intent i = shadowOf(app()).getNextStartedActivity();
		assertEquals(NormalLoginActivity_zhq.class.getName(), i.getComponent().getClassName());
	}

	private void sendCode(Activity a, int phoneId, int buttonId, String mobile) {
		type(a, phoneId, mobile);
		click(a, buttonId);
		// Both conditions must hold: the backend has recorded a code for this number and the app
		// has shown its sent toast, so the caller can read the code right after.
		waitFor(() -> BackendServer.lastSmsCode(mobile) != null && "验证码已发送，请注意查收！".equals(toast()));
	}

	private UserProfileActivity_zhq openProfile() throws Exception {
		// The session is stored before the main screen starts, so the Me tab loads as logged in;
		// waiting for the phone field means the profile request has been answered.
		login();
		MainActivity main = start(MainActivity.class);
		tab(main, 3);
		click(fragment(main, R.id.fragment_Me).findViewById(R.id.user_icon));
		UserProfileActivity_zhq p = next(UserProfileActivity_zhq.class);
		waitFor(() -> text(p, R.id.user_profile_phone).length() > 0);
		return p;
	}

	@Test
	public void passwordLoginFromTabsShowsUserData() {
		MainActivity main = start(MainActivity.class);
		// While logged out the Me tab asks for a login; asksLogin consumes that request, so the
		// login screen opened below is the one the order tab asks for.
		tab(main, 3);
		asksLogin();
		tab(main, 1);
		NormalLoginActivity_zhq login = next(NormalLoginActivity_zhq.class);
		type(login, R.id.normal_login_phone_edt, MOBILE);
		type(login, R.id.normal_login_psd_edt, PASSWORD);
		click(login, R.id.normal_login_btn);
		// Login goes to the server, so the test waits for the stored session before checking the
		// toast, the closed login screen and the user's name and balance on the Me tab.
		waitFor(() -> session() != null);
		assertEquals(AbAppConfig.user_login_ok, toast());
		assertTrue(login.isFinishing());
		waitFor(() -> me(main, R.id.user_name).equals("张三") && me(main, R.id.user_account_balance).equals("500.00"));
		// Once logged in, the order tab opens no login screen, and its fragment shows the seeded
		// user's single order in the all-orders count.
		tab(main, 1);
		assertNull(shadowOf(app()).getNextStartedActivity());
		waitFor(() -> texts(fragment(main, R.id.fragment_Myorder)).contains("全部(1)"));
	}

	@Test
	public void passwordLoginRefusesBadInput() {
		NormalLoginActivity_zhq login = start(NormalLoginActivity_zhq.class);
		// The first three refusals are checked right after each click, so they are decided on the
		// device without a request, in the order empty phone, bad phone, empty password; only the
		// wrong password needs the server, hence the waitFor.
		click(login, R.id.normal_login_btn);
		assertEquals("请输入手机!", toast());
		type(login, R.id.normal_login_phone_edt, "1380000");
		click(login, R.id.normal_login_btn);
		assertEquals("请输入正确的手机!", toast());
		type(login, R.id.normal_login_phone_edt, MOBILE);
		click(login, R.id.normal_login_btn);
		assertEquals("请输入密码!", toast());
		type(login, R.id.normal_login_psd_edt, "654321");
		click(login, R.id.normal_login_btn);
		waitFor(() -> "手机号或密码错误".equals(toast()));
		// A refused login stores no session and leaves the login screen open.
		assertNull(session());
		assertFalse(login.isFinishing());
	}

	@Test
	public void smsLoginWithCodeFromOutbox() throws Exception {
		MainActivity main = start(MainActivity.class);
		// The second tab also asks for a login; from there the quick-login link leads to the SMS
		// login screen.
		tab(main, 2);
		NormalLoginActivity_zhq login = next(NormalLoginActivity_zhq.class);
		click(login, R.id.normal_login_fast);
		FastLoginActivity_zhq fast = next(FastLoginActivity_zhq.class);
		sendCode(fast, R.id.fast_login_phone_edt, R.id.fast_login_get_verification, MOBILE);
		// The code is read from the backend's outbox for this number and typed as the user would.
		type(fast, R.id.fast_login_verification_edt, BackendServer.lastSmsCode(MOBILE));
		click(fast, R.id.fast_login_register);
		waitFor(() -> session() != null);
		// BackendServer.scheme reports the scheme the app used for that endpoint, which must be
		// https.
		assertEquals("https", BackendServer.scheme("User-do_reg"));
		// Success closes both the SMS screen and the password login screen below it.
		assertTrue(fast.isFinishing() && login.isFinishing());
		assertEquals("张三", profile(session()).getJSONObject("info").getString("user_name"));
		waitFor(() -> me(main, R.id.user_name).equals("张三"));
	}

	@Test
	public void smsLoginRefusesBadPhoneAndCode() {
		FastLoginActivity_zhq fast = start(FastLoginActivity_zhq.class);
		// A three-digit number is refused before any request, so the backend records no code for
		// it.
		type(fast, R.id.fast_login_phone_edt, "123");
		click(fast, R.id.fast_login_get_verification);
		assertEquals("请输入正确手机号码！", toast());
		assertNull(BackendServer.lastSmsCode("123"));
		sendCode(fast, R.id.fast_login_phone_edt, R.id.fast_login_get_verification, MOBILE);
		// Submitting with the code field empty is refused on the device.
		click(fast, R.id.fast_login_register);
		assertEquals("请输入短信验证码！", toast());
		String code = BackendServer.lastSmsCode(MOBILE);
		// A code that surely differs from the sent one: if the real code is 000000 the test types
		// 111111, otherwise 000000.
		type(fast, R.id.fast_login_verification_edt, code.equals("000000") ? "111111" : "000000");
		click(fast, R.id.fast_login_register);
		waitFor(() -> "验证码错误".equals(toast()));
		assertNull(session());
	}

	@Test
	public void registerWithSmsCodeAndReadAgreement() throws Exception {
		NormalLoginActivity_zhq login = start(NormalLoginActivity_zhq.class);
		// The title bar's right button on the login screen opens registration.
		click(login, R.id.common_righttv);
		FastRegisterActivity_zhq reg = next(FastRegisterActivity_zhq.class);
		click(reg, R.id.jiashi51_protocol);
		GoodsWebViewActivity_hx page = next(GoodsWebViewActivity_hx.class);
		assertEquals(AbAppConfig.jiashi_protocol, text(page, R.id.common_stv_title_blue));
		// The agreement link opens the web page screen; the test fetches the URL that screen
		// loaded and checks that the page served there is the user agreement.
		String url = shadowOf((WebView) page.findViewById(R.id.goodswebview)).getLastLoadedUrl();
		assertTrue(get(url).contains("<title>用户协议</title>"));
		String mobile = "13900001111";
		sendCode(reg, R.id.fast_register_phone_edt, R.id.fast_register_get_verification, mobile);
		type(reg, R.id.fast_register_verification_edt, BackendServer.lastSmsCode(mobile));
		// Without the agreement box ticked, registration is refused on the device even with a
		// valid code.
		click(reg, R.id.fast_register_register);
		assertEquals("注册需同意乐邦服务协议！", toast());
		((CheckBox) reg.findViewById(R.id.fast_register_agree_jiashi51_protocol)).setChecked(true);
		click(reg, R.id.fast_register_register);
		waitFor(() -> session() != null);
		assertEquals("用户注册成功！", toast());
		assertEquals("https", BackendServer.scheme("User-do_reg"));
		assertTrue(reg.isFinishing() && login.isFinishing());
		assertEquals(mobile, profile(session()).getJSONObject("info").getString("mobile_phone"));
		// A freshly registered account shows the default name 新用户 on the Me tab.
		MainActivity main = start(MainActivity.class);
		tab(main, 3);
		waitFor(() -> me(main, R.id.user_name).equals("新用户"));
		// Visiting settings and coming back restarts the main screen, and the name must survive
		// that refresh.
		click(fragment(main, R.id.fragment_Me).findViewById(R.id.common_righttv));
		next(SettingActivity_zhq.class).finish();
		back(main);
		assertEquals("新用户", me(main, R.id.user_name));
	}

	@Test
	public void profileFromMeTabAvatar() throws Exception {
		UserProfileActivity_zhq p = openProfile();
		assertEquals("张三", text(p, R.id.user_profile_name));
		assertEquals("张三", text(p, R.id.user_profile_true_name));
		assertEquals(MOBILE, text(p, R.id.user_profile_phone));
	}

	@Test
	public void changePhoneWithSmsCode() throws Exception {
		UserProfileActivity_zhq p = openProfile();
		click(p, R.id.user_profile_phone_layout);
		ChangePhoneActivity change = next(ChangePhoneActivity.class);
		String other = "13900003333";
		// Another account with the number in other is registered straight through the API under
		// its own session osid, so the last check can show that the change touched only the
		// logged-in account.
		String osid = new JSONObject(get(API + "User-send_reg_code.html?mobile=" + other)).getJSONObject("info").getString("session_id");
		get(API + "User-do_reg.html?mobile=" + other + "&session_id=" + osid + "&code=" + BackendServer.lastSmsCode(other));
		String mobile = "13900002222";
		sendCode(change, R.id.change_phone_edt, R.id.change_phone_get_verification, mobile);
		String code = BackendServer.lastSmsCode(mobile);
		// First a code that differs from the sent one (111111 if the code is 000000, else 000000),
		// which must be refused, then the real code.
		type(change, R.id.change_phone_verification_edt, code.equals("000000") ? "111111" : "000000");
		click(change, R.id.change_phone_register);
		waitFor(() -> "验证码错误".equals(toast()));
		type(change, R.id.change_phone_verification_edt, code);
		click(change, R.id.change_phone_register);
		waitFor(() -> "更改手机号码成功！".equals(toast()));
		assertTrue(change.isFinishing());
		// After success the profile screen below shows the new number without being reopened, and
		// the server holds it too.
		assertEquals(mobile, text(p, R.id.user_profile_phone));
		assertEquals(mobile, profile(session()).getJSONObject("info").getString("mobile_phone"));
		assertEquals(other, profile(osid).getJSONObject("info").getString("mobile_phone"));
	}

	@Test
	public void changePasswordLogsOutAndNewPasswordLogsIn() throws Exception {
		UserProfileActivity_zhq p = openProfile();
		click(p, R.id.user_profile_psd_layout);
		ChangePsdActivity change = next(ChangePsdActivity.class);
		// The same value in all three fields is refused on the device before any request.
		type(change, R.id.reset_password_now_edt, PASSWORD);
		type(change, R.id.reset_password_new_edt, PASSWORD);
		type(change, R.id.reset_password_ensure_edt, PASSWORD);
		click(change, R.id.reset_password_save1);
		assertEquals("新旧密码相同！", toast());
		// A wrong current password is refused by the server, and the loading dialog must be hidden
		// again afterwards.
		type(change, R.id.reset_password_now_edt, "111111");
		type(change, R.id.reset_password_new_edt, "Sun+2024");
		type(change, R.id.reset_password_ensure_edt, "Sun+2024");
		click(change, R.id.reset_password_save1);
		waitFor(() -> "原密码错误".equals(toast()));
		assertFalse(change.loading_dialog.isShowing());
		type(change, R.id.reset_password_now_edt, PASSWORD);
		// failNext makes the next updatePassword request fail, so the app shows its network error
		// and must hide the dialog; the following click retries with the same fields and succeeds.
		BackendServer.failNext("User-updatePassword");
		click(change, R.id.reset_password_save1);
		waitFor(() -> "网络连接失败，请稍后重试！".equals(toast()));
		assertFalse(change.loading_dialog.isShowing());
		click(change, R.id.reset_password_save1);
		waitFor(() -> "密码修改成功，请重新登录！".equals(toast()));
		assertEquals("https", BackendServer.scheme("User-updatePassword"));
		// A changed password ends the session, closes the change and profile screens, and starts
		// the login screen.
		assertNull(session());
		assertTrue(change.isFinishing() && p.isFinishing());
		NormalLoginActivity_zhq login = next(NormalLoginActivity_zhq.class);
		type(login, R.id.normal_login_phone_edt, MOBILE);
		type(login, R.id.normal_login_psd_edt, "Sun+2024");
		click(login, R.id.normal_login_btn);
		waitFor(() -> session() != null);
		assertEquals("https", BackendServer.scheme("User-login"));
		assertEquals(MOBILE, profile(session()).getJSONObject("info").getString("mobile_phone"));
		// The plus sign is sent as %2B because a bare + in a query string is read as a space;
		// status 1 shows the server accepts the new password.
		assertEquals(1, new JSONObject(get(API + "User-login.html?mobile=" + MOBILE + "&password=Sun%2B2024")).getInt("status"));
	}

	@Test
	public void settingsPagesUpdateCheckAndLogOut() throws Exception {
		login();
		MainActivity main = start(MainActivity.class);
		tab(main, 3);
		View me = fragment(main, R.id.fragment_Me);
		click(me.findViewById(R.id.common_righttv));
		SettingActivity_zhq set = next(SettingActivity_zhq.class);
		click(set, R.id.setting_version_updata);
		assertEquals("当前是最新版本", toast());
		// The version check runs twice with the settings screen closed in between;
		// ShadowToast.reset clears the first toast, so the second assertion passes only if a new
		// toast appears.
		close(set);
		ShadowToast.reset();
		click(me.findViewById(R.id.common_righttv));
		set = next(SettingActivity_zhq.class);
		click(set, R.id.setting_version_updata);
		assertEquals("当前是最新版本", toast());
		// rows and titles are parallel arrays: each row must open the web page screen with the
		// matching title, and the URL it loads must serve a page with that title.
		int[] rows = {R.id.setting_user_protocol, R.id.setting_customer_service_hotline, R.id.setting_answers, R.id.setting_about_us};
		String[] titles = {"用户协议", "客服热线", "常见问题", "关于我们"};
		for (int i = 0; i < rows.length; i++) {
			click(set, rows[i]);
			GoodsWebViewActivity_hx page = next(GoodsWebViewActivity_hx.class);
			assertEquals(titles[i], text(page, R.id.common_stv_title_blue));
			String url = shadowOf((WebView) page.findViewById(R.id.goodswebview)).getLastLoadedUrl();
			assertTrue(url, get(url).contains("<title>" + titles[i] + "</title>"));
		}
		// The settings title bar's right button dials a fixed hotline number.
		click(set, R.id.common_righttv);
		Intent dial = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
		// Log-out asks for confirmation; pressing the positive button of the latest dialog clears
		// the session, shows the exit toast and starts the login screen.
		click(set, R.id.setting_exit_login);
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		assertNull(session());
		assertEquals(AbAppConfig.user_exit, toast());
		next(NormalLoginActivity_zhq.class);
		assertTrue(set.isFinishing());
		assertEquals("请登录", me(main, R.id.user_name));
		// Once logged out, tabs 1 to 3 each ask for a login again.
		for (int i = 1; i <= 3; i++) {
			tab(main, i);
			asksLogin();
		}
	}

	@Test
	public void callCustomerServiceFromTitleBar() {
		MainActivity main = start(MainActivity.class);
		// The home fragment's title bar button dials the number held in the hotline string
		// resource.
		click(fragment(main, R.id.fragment_home).findViewById(R.id.home_common_righttv));
		Intent dial = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + app().getString(R.string.hotline), dial.getDataString());
	}

	@Test
	public void storedSessionShowsUserOnMeTab() throws Exception {
		// Only the stored session id is set; the main screen must load the profile on its own,
		// over https.
		login();
		MainActivity main = start(MainActivity.class);
		waitFor(() -> me(main, R.id.user_name).equals("张三"));
		assertEquals("https", BackendServer.scheme("User-profile"));
	}

	@Test
	public void unknownSessionIsLoggedOutAtStartButTheFirst() {
		// An id the server does not know, stored before the first start.
		AbSharedUtil.putString(app(), AbAppConfig.session_id, "nosuchsession");
		start(MainActivity.class);
		// On the first start, marked by Isfirst (read with a default of true), the session is left
		// alone and the flag is cleared.
		assertEquals("nosuchsession", session());
		assertFalse(AbSharedUtil.getBoolean(app(), AbAppConfig.Isfirst, true));
		start(MainActivity.class);
		// On the second start the app checks the session with the server, drops it and shows the
		// expired toast.
		waitFor(() -> session() == null);
		assertEquals("登录已过期，请重新登陆!", toast());
	}
}
