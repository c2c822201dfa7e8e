package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for xUtils 2's HttpUtils (not served by any registry here): only the send call that
 * the app makes. The request runs on a background thread; the callback runs on the main thread.
 */
public class HttpUtils {

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		Handler main = new Handler(Looper.getMainLooper());
		callBack.onStart();
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod(method.name());
				int code = conn.getResponseCode();
				if (code >= 300) {
					String message = conn.getResponseMessage();
					conn.disconnect();
					main.post(() -> callBack.onFailure(new HttpException(code + " " + message), message));
					return;
				}
				String body = read(conn.getInputStream());
				main.post(() -> callBack.onSuccess(new ResponseInfo<String>(body)));
			} catch (IOException e) {
				main.post(() -> callBack.onFailure(new HttpException(e.toString()), e.toString()));
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
