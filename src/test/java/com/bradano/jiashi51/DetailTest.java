/*
 * Robolectric tests that walk from the home screen through the package list or the limited-offer
 * list into a service's detail screen. They check its texts, banner, reviews, linked pages,
 * sharing, favourite star and buy button. Every test starts with open, which waits first for the
 * list to fill and then for the service name to arrive, so later steps act on a loaded screen.
 * Expected values follow the backend test data: item 0 of the package list is the monthly cleaning
 * package with id 7, and item 0 of the limited-offer list is the two-hour cleaning service. Linked
 * pages are checked both by the URL their web view loaded and by fetching that URL and matching
 * the page title.
 */
package com.bradano.jiashi51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bradano.jiashi51.activity.GoodDetail_ShangpingListActivity_hx;
import com.bradano.jiashi51.activity.GoodsWebViewActivity2;
import com.bradano.jiashi51.activity.GoodsWebViewActivity_hx;
import com.bradano.jiashi51.activity.HouseworkDetailActivity_hx;
import com.bradano.jiashi51.activity.HouseworkPackageActivity;
import com.bradano.jiashi51.activity.LimitedSpecialActivity_hx;
import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.activity.OrderGeneratedActivity_1;
import com.bradano.jiashi51.activity.OrderGeneratedActivity_2;
import com.bradano.jiashi51.autoscrollviewpager.AutoScrollViewPager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;

import backend.BackendServer;

public class DetailTest extends AppTest {
	private static final String HOST = "http://www.shop.example";

	/** 首页 → 列表（家务套餐或限时特惠）→ 第 i 项的详情 */
	private HouseworkDetailActivity_hx open(boolean pkg, int i) {
		MainActivity main = start(MainActivity.class);
		click(main, pkg ? R.id.home_jiawu : R.id.home_xianshi);
		Activity list = pkg ? next(HouseworkPackageActivity.class) : next(LimitedSpecialActivity_hx.class);
		ListView lv = list.findViewById(pkg ? R.id.housework_package_listView : R.id.points_shop_listView);
		// The list fills asynchronously, so the click waits until the adapter holds more than two
		// entries.
		waitFor(() -> lv.getAdapter().getCount() > 2);
		// Adapter position 0 is not a data row here, so item i is clicked at i + 1; open(true, 0)
		// clicks position 1, the monthly package.
		lv.performItemClick(null, i + 1, 0);
		HouseworkDetailActivity_hx d = next(HouseworkDetailActivity_hx.class);
		// Waiting for a non-empty name keeps callers from reading fields before the detail request
		// has answered.
		waitFor(() -> text(d, R.id.detailGood_name).length() > 0);
		return d;
	}

	/**
	 * Used with contains to look for a string anywhere in the window without knowing its view id.
	 */
	private static String screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/**
	 * Reads the URL the goods web view last loaded from Robolectric's shadow, so the target is
	 * checked without rendering the page.
	 */
	private static String loaded(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.goodswebview)).getLastLoadedUrl();
	}

	/**
	 * The share and card-type choices appear in popups, which are reached as the application's
	 * latest popup window.
	 */
	private static PopupWindow popup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	@Test
	public void viewServiceShowsAlbumPriceAndLatestReviews() {
		HouseworkDetailActivity_hx d = open(false, 0);
		assertEquals("限时特惠", text(d, R.id.common_stv_title_blue));
		assertEquals("2小时日常保洁", text(d, R.id.detailGood_name));
		assertEquals("64.00", text(d, R.id.detailGoods_redPrice));
		assertEquals("100.00", text(d, R.id.detailGoods_grayPrice));
		assertEquals(View.VISIBLE, d.findViewById(R.id.Goodsdetail_limited).getVisibility());
		// This service has exactly one banner page.
		assertEquals(1, ((AutoScrollViewPager) d.findViewById(R.id.houseWork_viewpager)).getAdapter().getCount());
		ListAdapter reviews = ((ListView) d.findViewById(R.id.housedetail_fuWulist)).getAdapter();
		// The detail screen lists three reviews, while the full review list below holds twelve.
		assertEquals(3, reviews.getCount());
		assertTrue(screen(d).contains("第二次预约了，一如既往地好"));
	}

	@Test
	public void readAllReviewsPageByPage() {
		click(open(false, 0), R.id.goodsdetail_fuWuPJ);
		GoodDetail_ShangpingListActivity_hx r = next(GoodDetail_ShangpingListActivity_hx.class);
		ListView lv = r.findViewById(R.id.shangping_listview);
		// The first page holds ten reviews plus two extra entries, giving 12.
		waitFor(() -> lv.getAdapter().getCount() == 12);//10 条加头尾
		// The load-more control is the first child of the adapter's last entry, the footer.
		View more = ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
		click(more);
		// The second page adds two reviews: 12 + 2 = 14 entries, of which the wrapped adapter
		// reports 12 real reviews.
		waitFor(() -> lv.getAdapter().getCount() == 14);
		assertEquals(12, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
		click(more);
		// A further request brings nothing new, so the screen only toasts that there are no more
		// reviews.
		waitFor(() -> "暂无更多评价！".equals(toast()));
	}

	@Test
	public void productAndOrderingFlowPages() throws Exception {
		HouseworkDetailActivity_hx d = open(true, 0);
		click(d, R.id.detailGood_detail_layout);
		GoodsWebViewActivity2 w = next(GoodsWebViewActivity2.class);
		assertEquals("产品介绍", text(w, R.id.common_stv_title_blue));
		// The product introduction loads from a different host than HOST, while the ordering flow
		// page below uses HOST.
		assertEquals("http://m.service.example/Package/product_info/id/7.html", loaded(w));
		// Fetching the loaded URL shows that the page exists and belongs to this package, not only
		// that the URL string matches.
		String page = get(loaded(w));
		assertTrue(page.contains("<title>月度保洁套餐</title>") && page.contains("日常保洁 4次"));
		click(d, R.id.Goodsdetail_choseflow);
		GoodsWebViewActivity_hx f = next(GoodsWebViewActivity_hx.class);
		assertEquals("预约流程", text(f, R.id.common_stv_title_blue));
		assertEquals(HOST + "/api.php/Info-getContent.html?id=204", loaded(f));
		assertTrue(get(loaded(f)).contains("<title>预约流程</title>"));
	}

	@Test
	public void bannerOpensThePageOfThisService() throws Exception {
		HouseworkDetailActivity_hx d = open(false, 0);
		AutoScrollViewPager pager = d.findViewById(R.id.houseWork_viewpager);
		click(pager.getChildAt(0));
		GoodsWebViewActivity_hx w = next(GoodsWebViewActivity_hx.class);
		assertEquals("产品介绍", text(w, R.id.common_stv_title_blue));
		// The banner links to the product page of id 9, the limited-offer service, not the package
		// with id 7.
		assertEquals(HOST + "/Package/product_info/id/9.html", loaded(w));
		assertTrue(get(loaded(w)).contains("<title>2小时日常保洁</title>"));
	}

	@Test
	public void serviceWithoutReviewsSaysSo() {
		click(open(true, 0), R.id.goodsdetail_fuWuPJ);
		next(GoodDetail_ShangpingListActivity_hx.class);
		// The package with id 7 has no reviews, so only the toast appears.
		waitFor(() -> "暂无评价！".equals(toast()));
	}

	@Test
	public void shareSendsTheGoodsLink() throws Exception {
		HouseworkDetailActivity_hx d = open(true, 0);
		click(d, R.id.housedetail_share);
		PopupWindow pop = popup();
		assertTrue(pop.isShowing());
		// Choosing WeChat in the share popup must both report success and close the popup.
		click(pop.getContentView().findViewById(R.id.pop_share_weixin));
		assertEquals("分享成功", toast());
		assertFalse(pop.isShowing());
		// The share service records the last share, so media, link and text are checked without a
		// real client.
		SocializeEntity s = UMSocialService.getLastShare();
		assertEquals(SHARE_MEDIA.WEIXIN, s.media);
		// The shared link carries type=goods and the package id 7, and fetching it must return the
		// package page.
		assertEquals(HOST + "/api.php/Info-getContent.html?type=goods&id=7", s.targetUrl);
		assertTrue(s.shareContent.startsWith("月度保洁套餐"));
		assertTrue(get(s.targetUrl).contains("<title>月度保洁套餐</title>"));
	}

	@Test
	public void favouriteIsKeptForTheUser() throws Exception {
		// The session id returned by login is used by the later API reads of this user's
		// favourites.
		String sid = login();
		HouseworkDetailActivity_hx d = open(true, 0);
		// Checks that the backend reports https for the Package-info request made when the detail
		// opened.
		assertEquals("https", BackendServer.scheme("Package-info"));
		CheckedTextView star = d.findViewById(R.id.housedetail_collect);
		assertFalse(star.isChecked());
		click(star);
		// The star turns checked only after the request answers, hence the wait.
		waitFor(star::isChecked);
		String list = get(HOST + "/api.php/User-collection.html?session_id=" + sid);
		assertTrue(list, list.contains("\"goods_id\":\"7\"") && list.contains("月度保洁套餐"));
		// The detail API for id 7 must now report the package as collected for this session.
		assertTrue(get(HOST + "/api.php/Package-info.html?id=7&session_id=" + sid).contains("\"is_collected\":1"));
	}

	@Test
	public void favouriteNeedsLogin() {
		HouseworkDetailActivity_hx d = open(true, 0);
		click(d, R.id.housedetail_collect);
		// Without a login the click only toasts, and the star stays unchecked.
		assertEquals("请先登录！", toast());
		assertFalse(((CheckedTextView) d.findViewById(R.id.housedetail_collect)).isChecked());
	}

	@Test
	public void buyPackageAsksCardType() {
		HouseworkDetailActivity_hx d = open(true, 0);
		click(d, R.id.housedetail_NowBuy);
		ListView cards = popup().getContentView().findViewById(R.id.pop_housework_listView);
		// The package offers two card types; position 0 is the "实卡" card that the order screen
		// shows below.
		assertEquals(2, cards.getAdapter().getCount());
		cards.performItemClick(null, 0, 0);
		OrderGeneratedActivity_1 o = next(OrderGeneratedActivity_1.class);
		assertTrue(screen(o).contains("实卡"));
		assertTrue(screen(o).contains("月度保洁套餐"));
	}

	@Test
	public void buySingleServiceOpensBooking() {
		// A single service skips the card-type popup and opens the booking screen directly, with
		// the same 64.00 price as the detail screen.
		click(open(false, 0), R.id.housedetail_NowBuy);
		OrderGeneratedActivity_2 o = next(OrderGeneratedActivity_2.class);
		assertTrue(screen(o).contains("2小时日常保洁"));
		assertTrue(screen(o).contains("￥64.00"));
	}
}
