package com.velmerex.kylin;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.velmerex.view.XListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app against the API stand-in, waits for the first page's items and
 * their pictures, writes the window to target/screen.png and prints the page's title and item
 * count.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		Main_FragmentActivity activity = Api.start();
		final XListView list = (XListView) activity.findViewById(R.id.list);
		Api.until(() -> list.getAdapter().getCount() > 0 && list.isShown());
		Thread.sleep(1500);
		Api.idle(3000);
		String title = ((TextView) activity.findViewById(R.id.title)).getText().toString();
		assertEquals("最新趣图", title);
		assertEquals(10, list.getAdapter().getCount());

		View window = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("page: " + title + ", items: " + list.getAdapter().getCount()
				+ ", screenshot: target/screen.png");
	}
}
