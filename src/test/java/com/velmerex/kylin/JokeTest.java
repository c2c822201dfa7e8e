package com.velmerex.kylin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.db.Dao;
import com.velmerex.base.XiaoHuaBeas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JokeTest {

	/** Opens a page from its menu row and waits until its list holds count rows (header and footer left out). */
	private static ListView open(Main_FragmentActivity activity, int row, int count) throws Exception {
		activity.findViewById(row).performClick();
		Api.idle(0);
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		Api.until(() -> list.getCount() - 2 == count && list.getChildCount() > 1);
		return list;
	}

	private static void pullUpAtEnd(ListView list) {
		while (list.canScrollVertically(1)) {
			list.scrollListBy(100);
		}
		Api.drag(list, 100, 500, 100, 50);
		Api.idle(2000);
	}

	@Test
	public void jokeFeedLoadsMoreAndReloads() throws Exception {
		Main_FragmentActivity activity = Api.start();
		ListView list = open(activity, R.id.Relative_xiaohua, 10);
		assertEquals("最新笑话", ((TextView) activity.findViewById(R.id.title)).getText().toString());

		pullUpAtEnd(list);
		Api.until(() -> list.getCount() - 2 == 12);

		while (list.canScrollVertically(-1)) {
			list.scrollListBy(-100);
		}
		Api.drag(list, 100, 50, 100, 500);
		Api.idle(2000);
		Api.until(() -> list.getCount() - 2 == 10);
	}

	@Test
	public void failedJokeLoadsEndTheAnimationAndLoseNoPage() throws Exception {
		Main_FragmentActivity activity = Api.start();
		Api.down(true);
		activity.findViewById(R.id.Relative_xiaohua).performClick();
		Api.idle(0);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		Api.until(() -> list.isShown() && !activity.findViewById(R.id.img_Animation).isShown());
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		Api.down(false);
		Api.drag(list, 100, 50, 100, 500);
		Api.idle(2000);
		Api.until(() -> list.getCount() - 2 == 10);

		Api.down(true);
		pullUpAtEnd(list);
		Api.until(() -> ShadowToast.shownToastCount() == 2);
		Api.down(false);
		pullUpAtEnd(list);
		Api.until(() -> list.getCount() - 2 == 12);

		activity.findViewById(R.id.Relative_qutu).performClick();
		Api.idle(0);
		open(activity, R.id.Relative_xiaohua, 10);
	}

	@Test
	public void starStoresAJokeOnce() throws Exception {
		Main_FragmentActivity activity = Api.start();
		ListView list = open(activity, R.id.Relative_xiaohua, 10);
		XiaoHuaBeas joke = (XiaoHuaBeas) list.getItemAtPosition(1);
		Dao dao = new Dao(activity);

		list.getChildAt(1).findViewById(R.id.shoucang).performClick();
		assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
		Api.idle(100);
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.shoucang1).getVisibility());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.shoucang).getVisibility());

		list.getChildAt(1).findViewById(R.id.shoucang).performClick();
		assertEquals(1, dao.select(joke.getContent()).size());
		assertEquals("true", dao.selectAll().get(0).getIsUp());
	}

	@Test
	public void favouritesDeleteByLongPressAndSwipe() throws Exception {
		Main_FragmentActivity activity = Api.start();
		Dao dao = new Dao(activity);
		for (String id : new String[] { "a", "b", "c" }) {
			dao.insert("joke " + id, id, "1", "2026-12-01 10:00", "true");
		}
		ListView list = open(activity, R.id.Relative_shoucang, 3);
		assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.title)).getText().toString());

		long down = SystemClock.uptimeMillis();
		float y = list.getChildAt(1).getTop() + 10;
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
		Api.idle(1000);
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 100, y, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Api.idle(0);
		assertEquals(2, dao.selectAll().size());
		assertEquals("joke b", dao.selectAll().get(0).getContent());

		View row = list.getChildAt(2);
		Api.drag(list, 10, row.getTop() + 10, list.getWidth() * 0.8f, row.getTop() + 10);
		Api.idle(1000);
		assertEquals(1, dao.selectAll().size());
		assertEquals("joke b", dao.selectAll().get(0).getContent());
		Api.until(() -> list.getCount() - 2 == 1);

		Api.drag(list, 100, 500, 100, 50);
		Api.idle(1000);
		assertEquals("没有了", ShadowToast.getTextOfLatestToast());
	}
}
