package com.velmerex.kylin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void menuButtonAndEdgeDragOpenAndCloseTheMenu() throws Exception {
		Main_FragmentActivity activity = Api.start();
		View menuRow = activity.findViewById(R.id.Relative_qutu);
		View content = activity.findViewById(R.id.content);
		assertFalse(menuRow.isShown());

		activity.findViewById(R.id.img_cehua).performClick();
		assertTrue(menuRow.isShown());
		activity.findViewById(R.id.img_cehua).performClick();
		assertFalse(menuRow.isShown());

		View slidingMenu = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Api.drag(slidingMenu, 200, 300, 300, 300);
		assertFalse("a drag away from the edge leaves it shut", menuRow.isShown());
		Api.drag(slidingMenu, 5, 300, 200, 300);
		assertTrue(menuRow.isShown());
		int[] at = new int[2];
		content.getLocationOnScreen(at);
		assertTrue("the content moves aside", at[0] > 0);
	}

	@Test
	public void aboutButtonAndTwoMenuRowsShowTheAboutDialog() throws Exception {
		Main_FragmentActivity activity = Api.start();
		for (int id : new int[] { R.id.tencent_btn, R.id.Relative_suibian, R.id.Relative_xiaoshou }) {
			activity.findViewById(id).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("关于作者", shadowOf(dialog).getTitle().toString());
			dialog.dismiss();
		}
	}

	@Test
	public void firstBackPressWarnsAndMenuKeyDoesNothing() throws Exception {
		Main_FragmentActivity activity = Api.start();
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("在按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(activity.isFinishing());
	}
}
