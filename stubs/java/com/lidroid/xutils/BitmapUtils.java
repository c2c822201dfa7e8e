package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for xUtils 2's BitmapUtils (not served by any registry here): display downloads the
 * picture on a background thread, decodes it and hands it to the callback on the main thread.
 * No cache.
 */
public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		Handler main = new Handler(Looper.getMainLooper());
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		new Thread(() -> {
			try (InputStream in = new URL(uri).openStream()) {
				byte[] data = in.readAllBytes();
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				main.post(() -> {
					callBack.onLoading(container, uri, config, data.length, data.length);
					if (bitmap != null) {
						callBack.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
	}
}
