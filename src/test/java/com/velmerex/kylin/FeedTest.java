package com.velmerex.kylin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.velmerex.fragment.Disport_Fragment;
import com.velmerex.fragment.Disport_Fragment1;
import com.velmerex.view.XListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	private static XListView list(Main_FragmentActivity activity, int count) throws Exception {
		Api.idle(0);
		final XListView list = (XListView) activity.findViewById(R.id.list);
		Api.until(() -> list.getAdapter().getCount() == count && list.isShown());
		return list;
	}

	private static String title(Main_FragmentActivity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> item(XListView list, int position) {
		return (Map<String, String>) list.getItemAtPosition(position);
	}

	/** The row showing adapter position 0: the first in the left column. */
	private static View firstRow(XListView list) {
		ViewGroup columns = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
		return ((ViewGroup) columns.getChildAt(0)).getChildAt(0);
	}

	/** Taps the first row and returns the page that it starts. */
	private static Intent tapFirst(Main_FragmentActivity activity, XListView list) {
		firstRow(list).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void pullUpAtEnd(View layout, XListView list) {
		list.scrollTo(0, Integer.MAX_VALUE / 2);
		Api.drag(layout, 100, 600, 100, 100);
	}

	/** Loads the next page: a pull up at the end, or a tap on the footer where a pull only reloads. */
	private static void loadMore(Main_FragmentActivity activity, XListView list) {
		View layout = activity.findViewById(R.id.swipe_refresh);
		if (layout != null) {
			pullUpAtEnd(layout, list);
		} else {
			ArrayList<View> footer = new ArrayList<View>();
			list.findViewsWithText(footer, "加载更多", View.FIND_VIEWS_WITH_TEXT);
			footer.get(0).performClick();
		}
		Api.idle(2000);
	}

	/** Loads more while the API fails, waits for the failure's message, then loads more again. */
	private static void failThenLoadMore(Main_FragmentActivity activity, XListView list) throws Exception {
		int toasts = ShadowToast.shownToastCount();
		Api.down(true);
		loadMore(activity, list);
		Api.until(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		Api.down(false);
		loadMore(activity, list);
		list(activity, 12);
	}

	@Test
	public void failedLoadsEndTheAnimationAndLoseNoPage() throws Exception {
		Main_FragmentActivity activity = Api.start();
		int[] rows = { R.id.Relative_meinv, R.id.Relative_disport, R.id.Relative_qutu };
		for (int row : rows) {
			activity.findViewById(row).performClick();
			failThenLoadMore(activity, list(activity, 10));
		}
		for (int row : rows) {
			activity.findViewById(row).performClick();
			list(activity, 10);
		}
		Api.down(true);
		for (int row : rows) {
			activity.findViewById(row).performClick();
			Api.idle(0);
			Api.until(() -> activity.findViewById(R.id.list).isShown()
					&& !activity.findViewById(R.id.img_Animation).isShown());
		}
	}

	@Test
	public void pictureFeedPagesRefreshesAndOpensItems() throws Exception {
		Main_FragmentActivity activity = Api.start();
		XListView list = list(activity, 10);
		assertEquals("最新趣图", title(activity));
		View layout = activity.findViewById(R.id.swipe_refresh);

		pullUpAtEnd(layout, list);
		Api.idle(1000);
		list(activity, 12);

		list.scrollTo(0, 0);
		Api.drag(layout, 100, 100, 100, 600);
		Api.idle(3000);
		list(activity, 10);
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < 10; i++) {
			ids.add(item(list, i).get("hashId"));
		}
		assertEquals("page 1 again, without duplicates", 10, ids.size());

		Intent intent = tapFirst(activity, list);
		assertEquals(item(list, 0).get("url"), intent.getStringExtra("url"));
		assertEquals(item(list, 0).get("content"), intent.getStringExtra("content"));
	}

	@Test
	public void photoFeedOpensFromTheMenuAndShowsDescriptions() throws Exception {
		Main_FragmentActivity activity = Api.start();
		activity.findViewById(R.id.Relative_meinv).performClick();
		XListView list = list(activity, 10);
		assertEquals("美女图片", title(activity));
		assertEquals(item(list, 0).get("title"),
				((TextView) firstRow(list).findViewById(R.id.txt)).getText().toString());

		Intent intent = tapFirst(activity, list);
		assertEquals(item(list, 0).get("url"), intent.getStringExtra("url"));
		assertEquals(item(list, 0).get("description"), intent.getStringExtra("content"));
	}

	@Test
	public void newsFeedReloadsOnPullAndLoadsMoreFromTheFooter() throws Exception {
		Main_FragmentActivity activity = Api.start();
		activity.findViewById(R.id.Relative_disport).performClick();
		XListView list = list(activity, 10);
		assertEquals("娱乐花边", title(activity));

		loadMore(activity, list);
		list(activity, 12);

		Api.drag(activity.findViewById(R.id.pull_to_refresh), 100, 100, 100, 600);
		Api.idle(Disport_Fragment1.REFRESH_DELAY);
		list(activity, 10);
	}

	@Test
	public void newsFeedSecondFormLoadsMoreOnPullUp() throws Exception {
		Main_FragmentActivity activity = Api.start();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, new Disport_Fragment())
				.commit();
		XListView list = list(activity, 10);
		assertTrue(item(list, 0).containsKey("time"));
		failThenLoadMore(activity, list);
	}

	@Test
	public void itemPageShowsTheTextAndLoadsTheUrl() throws Exception {
		Intent intent = new Intent().putExtra("url", "http://127.0.0.1/page/198-0.html").putExtra("content", "新片定档");
		WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals("新片定档", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("http://127.0.0.1/page/198-0.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
