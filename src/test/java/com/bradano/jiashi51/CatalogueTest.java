/*
 * Robolectric tests for the catalogue: choosing a city, home banners, search and its history,
 * housework package lists with category and sales sorting, limited offers, home services by
 * category label, and quick booking. home(city) sets the location.city system property only while
 * MainActivity starts, then waits until a city session id is stored, so every test begins with a
 * located city. The remaining helpers find rows and text views by the text they show, render every
 * adapter row to a string, and simulate a pull-up drag to load the next page. Failures report the
 * texts they searched so a mismatch can be read from the assertion message.
 */
package com.bradano.jiashi51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradano.jiashi51.activity.ChooseCityActivity;
import com.bradano.jiashi51.activity.DetailFastReserveActivity_hx;
import com.bradano.jiashi51.activity.FastReserveActivity_hx;
import com.bradano.jiashi51.activity.GoodsWebViewActivity_hx;
import com.bradano.jiashi51.activity.HomeServiceActivity_hx;
import com.bradano.jiashi51.activity.HouseworkDetailActivity_hx;
import com.bradano.jiashi51.activity.HouseworkPackageActivity;
import com.bradano.jiashi51.activity.LimitedSpecialActivity_hx;
import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.activity.Search_Activity;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

public class CatalogueTest extends AppTest {

	private MainActivity home() {
		// Without an argument the app is located in 广州市.
		return home("广州市");
	}

	/** Starts the app located in the given city. */
	private MainActivity home(String city) {
		// The property is set only for the start, and the finally block clears it even if start
		// throws, so it cannot leak into other tests.
		System.setProperty("location.city", city);
		MainActivity main;
		try {
			main = start(MainActivity.class);
		} finally {
			System.clearProperty("location.city");
		}
		// The wait ends only once AbAppConfig.city_session_id is stored, and settle then lets the
		// home screen's requests finish before the test goes on.
		waitFor(() -> AbSharedUtil.getString(app(), AbAppConfig.city_session_id) != null);
		settle();
		return main;
	}

	/** Clicks the list row (or grid cell) that shows the text. */
	private static void clickItem(AdapterView<?> list, String text) {
		// Searches only the children now laid out, so a row that has been scrolled away is
		// reported as missing.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (texts(row).contains(text)) {
				// A child index is turned back into an adapter position by adding the first
				// visible position, which makes the click pass the correct position and id.
				int pos = list.getFirstVisiblePosition() + i;
				list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
				settle();
				return;
			}
		}
		throw new AssertionError("no row shows " + text + " in:\n" + texts(list));
	}

	private static TextView find(View v, String text) {
		// Depth-first in child order; the whole text must match exactly, and the first match wins.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		// Returns null when nothing matches, so a caller that clicks the result fails with a
		// NullPointerException.
		return null;
	}

	/** The texts of every row of the list, one string a row (header and footer too). */
	private static List<String> rows(AdapterView<?> list) {
		List<String> l = new ArrayList<>();
		// Each item is built fresh with no convertView, so rows off screen are included; the
		// header counts as index 0, which is why the first package is expected at 1 and two
		// packages give a size of 4.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			l.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return l;
	}

	private static int row(List<String> rows, String text) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(text)) {
				return i;
			}
		}
		// Returns -1 when no row matches, so `< 0` asserts that a text is absent.
		return -1;
	}

	/** Drags the view's content up by a finger, as to pull for more. */
	private static void pullUp(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		// Starts 10 pixels above the bottom and moves up 600 pixels in ten steps, the reverse of a
		// pull-down.
		float x = v.getWidth() / 2f, y = v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
		settle();
	}

	private static String screen(Activity a) {
		// Settles first so text set by pending callbacks is included.
		settle();
		return texts(a.getWindow().getDecorView());
	}

	/** Picks a category in the CatListPop that the category tab shows. */
	private static void pickCategory(Activity a, int tab, String name) {
		click(a, tab);
		// Clicking the category tab must open a popup; the latest popup is assumed to be the
		// category list.
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		clickItem(pop.getContentView().findViewById(R.id.pop_cat_listView), name);
	}

	@Test
	public void chooseCityMovesHomeAndCatalogue() throws Exception {
		MainActivity main = home();
		assertEquals("广州", text(main, R.id.common_iv_city));
		click(main, R.id.common_iv_city_layout);
		ChooseCityActivity choose = next(ChooseCityActivity.class);
		clickItem(choose.findViewById(R.id.choose_city_listView), "北京");
		assertEquals("切换城市成功", toast());
		assertTrue(choose.isFinishing());
		assertEquals("北京", text(main, R.id.common_iv_city));
		assertEquals("北京", AbSharedUtil.getString(app(), AbAppConfig.city_name));
		String sid = AbSharedUtil.getString(app(), AbAppConfig.city_session_id);
		// The new city's session no longer returns 家电清洁套餐 for category 1, and the package list
		// below matches that.
		assertFalse(get("http://www.homeservice.example/api.php/Package-index.html?cat_id=1&session_id=" + sid).contains("家电清洁套餐"));
		click(main, R.id.home_jiawu);
		String list = screen(next(HouseworkPackageActivity.class));
		assertTrue(list, list.contains("月度保洁套餐"));
		assertFalse(list, list.contains("家电清洁套餐"));
	}

	@Test
	public void homeBannersOpenTheirLinks() {
		MainActivity main = home();
		ViewPager pager = main.findViewById(R.id.home_viewpager);
		// Two banner pages make the indicator visible; the first page opens the product page of
		// goods 7 in the web view.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_indicator).getVisibility());
		click(pager.getChildAt(0));
		GoodsWebViewActivity_hx web = next(GoodsWebViewActivity_hx.class);
		assertEquals(AbAppConfig.goods_introduction, text(web, R.id.common_stv_title_blue));
		String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.goodswebview)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/Package/product_info/id/7.html"));
	}

	@Test
	public void searchKeepsHistoryAndOpensDetail() {
		MainActivity main = home();
		click(main, R.id.home_search_reLayout);
		Search_Activity search = next(Search_Activity.class);
		((TextView) search.findViewById(R.id.search_et)).setText("空调");
		click(search, R.id.search_search);
		assertTrue(screen(search).contains("挂机空调拆洗一台"));
		clickItem(search.findViewById(R.id.Search_listview), "空调清洗");
		HouseworkDetailActivity_hx detail = next(HouseworkDetailActivity_hx.class);
		assertEquals("12", detail.getIntent().getStringExtra(AbAppConfig.goods_id));
		// The search screen is closed so that a new one is opened and reloads the stored history.
		search.finish();
		click(main, R.id.home_search_reLayout);
		Search_Activity again = next(Search_Activity.class);
		AutoCompleteTextView et = again.findViewById(R.id.search_et);
		click(et);
		// The history holds exactly one entry, the keyword searched before.
		assertEquals(1, et.getAdapter().getCount());
		assertEquals("空调", et.getAdapter().getItem(0));
	}

	@Test
	public void searchRefusesEmptyKeywordAndReportsNoMatch() {
		MainActivity main = home();
		click(main, R.id.home_search_reLayout);
		Search_Activity search = next(Search_Activity.class);
		AutoCompleteTextView et = search.findViewById(R.id.search_et);
		et.setText("   ");
		// A keyword of only blanks is not kept, which the history check below confirms.
		click(search, R.id.search_search);
		et.setText("洗车");
		click(search, R.id.search_search);
		assertEquals("没有数据", toast());
		et.setText("");
		click(et);
		assertEquals(1, et.getAdapter().getCount());
		// Only 洗车 was stored, so the blank search above added no entry.
		assertEquals("洗车", et.getAdapter().getItem(0));
		// “&” 是关键字的一部分
		et.setText("空调&洗衣机");
		// The whole string is sent as one keyword, so no air-conditioner item may match.
		click(search, R.id.search_search);
		assertFalse(screen(search).contains("空调清洗"));
	}

	@Test
	public void houseworkPackagesByCategoryAndSales() {
		MainActivity main = home();
		click(main, R.id.home_jiawu);
		HouseworkPackageActivity hp = next(HouseworkPackageActivity.class);
		AdapterView<?> list = hp.findViewById(R.id.housework_package_listView);
		List<String> r = rows(list);
		// Index 0 is the header and the last index the footer, so two packages give a size of 4.
		assertTrue(r.toString(), row(r, "月度保洁套餐") == 1 && row(r, "家电清洁套餐") == 2 && r.size() == 4);
		click(hp, R.id.housework_package_sales);
		r = rows(list);
		// The first sales click puts 家电清洁套餐 first and the second click brings back the earlier
		// order.
		assertTrue(r.toString(), row(r, "家电清洁套餐") == 1 && row(r, "月度保洁套餐") == 2);
		click(hp, R.id.housework_package_sales);
		r = rows(list);
		assertTrue(r.toString(), row(r, "月度保洁套餐") == 1 && row(r, "家电清洁套餐") == 2);
		pickCategory(hp, R.id.housework_package_cat, "护理套餐");
		r = rows(list);
		// After the category filter one package remains, giving 3 rows with header and footer.
		assertTrue(r.toString(), row(r, "产后护理套餐") == 1 && r.size() == 3);
		assertEquals("护理套餐", text(hp, R.id.housework_package_cat));
		clickItem(list, "产后护理套餐");
		assertEquals("10", next(HouseworkDetailActivity_hx.class).getIntent().getStringExtra(AbAppConfig.goods_id));
	}

	@Test
	public void houseworkPackagesLoadMoreAndSortFromPageOne() {
		MainActivity main = home("深圳市");
		click(main, R.id.home_jiawu);
		HouseworkPackageActivity hp = next(HouseworkPackageActivity.class);
		AdapterView<?> list = hp.findViewById(R.id.housework_package_listView);
		pickCategory(hp, R.id.housework_package_cat, "护理套餐");
		List<String> r = rows(list);
		// Twelve rows are ten packages, the header and the footer, so the first page of 护理套餐 holds
		// ten and the eleventh is still missing.
		assertEquals(r.toString(), 12, r.size());
		assertTrue(r.toString(), row(r, "产后护理套餐") == 1 && row(r, "术后护理套餐") < 0);
		// The footer at index 11 holds the load-more label.
		click(find(list.getAdapter().getView(11, null, list), "加载更多"));
		r = rows(list);
		assertEquals(r.toString(), 13, r.size());
		assertEquals(11, row(r, "术后护理套餐"));
		click(hp, R.id.housework_package_sales);
		r = rows(list);
		// Sorting by sales reloads from page one instead of keeping the loaded pages, so 3 rows
		// are left.
		assertTrue(r.toString(), row(r, "月度保洁套餐") == 1 && r.size() == 3);
	}

	@Test
	public void houseworkEmptyCategoryShowsNoData() {
		MainActivity main = home("北京市");
		click(main, R.id.home_jiawu);
		HouseworkPackageActivity hp = next(HouseworkPackageActivity.class);
		AdapterView<?> list = hp.findViewById(R.id.housework_package_listView);
		assertEquals(1, row(rows(list), "月度保洁套餐"));
		assertEquals(View.GONE, hp.findViewById(R.id.no_data).getVisibility());
		pickCategory(hp, R.id.housework_package_cat, "护理套餐");
		// Only the header and the footer remain, and the empty-state view is shown.
		assertEquals(rows(list).toString(), 2, rows(list).size());
		assertEquals(View.VISIBLE, hp.findViewById(R.id.no_data).getVisibility());
	}

	@Test
	public void limitedOffersByCategoryAndOrder() {
		MainActivity main = home();
		click(main, R.id.home_xianshi);
		LimitedSpecialActivity_hx ls = next(LimitedSpecialActivity_hx.class);
		String s = screen(ls);
		assertTrue(s, s.contains("2小时日常保洁") && s.contains("空调清洗"));
		pickCategory(ls, R.id.points_shop_cat, "家电清洗");
		s = screen(ls);
		assertTrue(s, s.contains("空调清洗") && !s.contains("2小时日常保洁"));
		AdapterView<?> list = ls.findViewById(R.id.points_shop_listView);
		click(find(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "加载更多"));
		// The category has no second page, so load-more only shows a toast.
		assertEquals("暂无更多数据", toast());
		click(ls, R.id.points_shop_sales);
		s = screen(ls);
		// After sorting by sales, 2小时日常保洁 must appear before 空调清洗 in the screen text.
		assertTrue(s, s.indexOf("2小时日常保洁") >= 0 && s.indexOf("2小时日常保洁") < s.indexOf("空调清洗"));
	}

	@Test
	public void homeServicesByCategoryLabels() {
		MainActivity main = home("深圳市");
		click(main, R.id.home_shangwu);
		HomeServiceActivity_hx hs = next(HomeServiceActivity_hx.class);
		View labels = hs.findViewById(R.id.home_service_hscrollview);
		String l = texts(labels);
		assertTrue(l, l.contains("日常保洁") && l.contains("深度保洁") && l.contains("家电清洗"));
		ViewPager pager = hs.findViewById(R.id.home_service_viewpager);
		click(find(labels, "家电清洗"));
		// Clicking the third label selects pager page 2 and marks that label as selected.
		assertEquals(2, pager.getCurrentItem());
		assertTrue(find(labels, "家电清洗").isSelected());
		// The grid is read from the fragment that the pager adapter returns for page 2.
		PullToRefreshGridView grid = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
				.getItem(2).getView().findViewById(R.id.limited_type_grid);
		List<String> r = rows(grid.getRefreshableView());
		// The first page holds six cells; 柜机空调清洗 belongs to the next page.
		assertTrue(r.toString(), r.size() == 6 && row(r, "空调清洗") == 0 && row(r, "柜机空调清洗") < 0);
		// Scrolling to the last cell puts the grid at its end so that the pull-up drags past it
		// and loads more.
		grid.getRefreshableView().setSelection(5);
		settle();
		BackendServer.failNext("Package-service_single");
		pullUp(grid);
		// The failed request leaves six cells, and the second pull adds 柜机空调清洗 as the seventh.
		assertEquals(6, rows(grid.getRefreshableView()).size());
		pullUp(grid);
		r = rows(grid.getRefreshableView());
		assertTrue(r.toString(), r.size() == 7 && row(r, "柜机空调清洗") == 6);
		GridView gv = grid.getRefreshableView();
		View cell = find(gv, "微波炉清洗");
		// The match is a text view inside a cell, so the loop climbs to the grid's direct child,
		// the view whose click opens the item.
		while (cell.getParent() != gv) {
			cell = (View) cell.getParent();
		}
		click(cell);
		assertEquals("45", next(HouseworkDetailActivity_hx.class).getIntent().getStringExtra(AbAppConfig.goods_id));
	}

	@Test
	public void quickBookOpensTheItem() {
		MainActivity main = home();
		click(main, R.id.home_kuaishu);
		FastReserveActivity_hx fr = next(FastReserveActivity_hx.class);
		String s = screen(fr);
		assertTrue(s, s.contains("日常保洁") && s.contains("空调清洗") && !s.contains("深度保洁"));
		// The category label is found by its text, and its parent's grid then holds that
		// category's items.
		View row = find(fr.getWindow().getDecorView(), "家电清洗");
		clickItem(((View) row.getParent()).findViewById(R.id.fastReserve_view_gridview), "空调清洗");
		DetailFastReserveActivity_hx d = next(DetailFastReserveActivity_hx.class);
		assertTrue(screen(d).contains("空调清洗"));
	}
}
