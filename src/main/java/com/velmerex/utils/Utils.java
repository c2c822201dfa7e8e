/*
 * Static helpers used across screens: a connectivity check, file-extension and size formatting,
 * date formatting and parsing with the pattern "yyyy-MM-dd HH:mm", a frame animation built from
 * numbered drawables, visibility toggles, and toast or dialog messages. None of the methods keep
 * state between calls.
 */
package com.velmerex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
	/**
	 * 判断网络状态
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();

			// The loop returns true at the first network in CONNECTED state, so one connected
			// interface is enough; the printed lines log each network inspected up to that point.
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					System.out.println(i + "===状态===" + info[i].getState());
					System.out.println(i + "===类型===" + info[i].getTypeName());

					// 判断当前网络状态是否为连接状态
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}

		}
		return false;

	}

	/**
	 * 获取文件类型
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getFileType(String fileName) {
		String str = "";

		if (fileName == null) {
			return str;
		}
		// Examples: "a.tar.gz" gives "gz", "notes" gives "" because it has no dot, and "file."
		// gives "" because the last dot is the final character.
		if (fileName.contains(".")
				&& fileName.lastIndexOf(".") != fileName.length() - 1) {

			str = fileName.substring(fileName.lastIndexOf(".") + 1,
					fileName.length());

		}
		return str;
	}

	/**
	 * 日期格式
	 * 
	 * @param lastModi
	 * @return
	 */
	public static String getDateString(long lastModi) {
		// Formats epoch milliseconds in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(lastModi));
	}

	/**
	 * 文件大小转换
	 */
	public static String getSize(float length) {
		long k = 1024;
		long m = k * 1024;
		long g = m * 1024;

		String size = "";
		// Thresholds are 1024, 1048576 and 1073741824 bytes; for example, 500 gives "500B" and
		// 1536 gives 1536 / 1024 = "1.50KB".
		if (length < k) {
			size = String.format("%dB", (int) length);
		} else if (length < m) {
			size = String.format("%.2fKB", length / k);
		} else if (length < g) {
			size = String.format("%.2fMB", length / m);
		} else {
			size = String.format("%.2fGB", length / g);
		}
		return size;
	}

	public static String getSDCardRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 图片帧动画
	 * 
	 * @param v
	 * @param start
	 * @param end
	 * @param prefix
	 * @param frameInterval
	 *            更新时间间隔
	 * @param oneShot
	 *            是否只播放一次
	 */
	public static void startAnimation(Context context, View v, int start,
			int end, String prefix, int frameInterval, boolean oneShot) {
		v.setVisibility(View.VISIBLE);
		v.bringToFront(); // 将播放动画的控件置前，可以显示在视频控件上方
		AnimationDrawable anim = new AnimationDrawable(); // 帧动画资源
		// The drawable is attached before frames are added; it is the same object, so the frames
		// added below still show on the view.
		v.setBackgroundDrawable(anim); // 将帧动画资源设置给播放控件
		for (int i = start; i <= end; i++) {
			// 从本地资源获取图片id（int）
			int resId = context.getResources().getIdentifier(prefix + i,
					"drawable", context.getPackageName());
			Drawable d = context.getResources().getDrawable(resId); // 获取图片
			anim.addFrame(d, frameInterval); // 添加一帧动画
		}
		anim.setOneShot(oneShot); // 为true时只播放一次
		anim.start(); // 开始执行播放
	}

	public static void end(View v) {
		// GONE also removes the view from layout, unlike INVISIBLE.
		v.setVisibility(View.GONE);
	}

	public static void start(View v) {
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * Toast 提示
	 * 
	 * @param context
	 * @param message
	 */
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showAlert(Context context, String message) {
		new AlertDialog.Builder(context).setTitle("删除").setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * 获取当前时间与目标时间的距离，以小时为单位
	 * 
	 * @param strDate
	 * @return
	 */
	public static long getDeltaTime(String strDate) {
		long milliseconds = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// An unparseable string leaves milliseconds at 0, so the result becomes hours since
			// the epoch.
			milliseconds = sdf.parse(strDate).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		long currentTime = System.currentTimeMillis();
		// Integer division truncates toward zero: a time 90 minutes ago gives 5400000 / 1000 /
		// 3600 = 1, and a future time gives a negative count.
		return (currentTime - milliseconds) / 1000 / 3600;
	}
	

}
