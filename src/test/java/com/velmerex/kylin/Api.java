package com.velmerex.kylin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import server.ApiServer;

/** Test helper: the API stand-in on loopback, the app's start, bounded waits and drags. */
final class Api {

	static Main_FragmentActivity start() throws IOException {
		if (System.getProperty("juhe.host") == null) {
			HttpServer server = ApiServer.start(0, ApiServer.DATA);
			String host = "http://127.0.0.1:" + server.getAddress().getPort();
			System.setProperty("juhe.host", host);
			System.setProperty("showapi.host", host);
		}
		down(false);
		return Robolectric.buildActivity(Main_FragmentActivity.class).setup().get();
	}

	/** Points both API hosts at a path that the stand-in answers with 404, or back at the stand-in. */
	static void down(boolean down) {
		for (String name : new String[] { "juhe.host", "showapi.host" }) {
			String host = System.getProperty(name).replace("/down", "");
			System.setProperty(name, down ? host + "/down" : host);
		}
	}

	/** Lets the main looper's clock run on, so delayed posts and frames happen. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits, at most 15 s, for what the background threads post to the main looper. */
	static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			idle(20);
		}
	}

	/** A finger put down at (x1, y1) on the view, moved to (x2, y2) and lifted. */
	static void drag(View view, float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_UP, x2, y2, 0));
		idle(0);
	}
}
