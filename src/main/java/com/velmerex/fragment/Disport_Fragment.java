package com.velmerex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.velmerex.adapter.XListAdapter;
import com.velmerex.kylin.R;
import com.velmerex.kylin.WebActivity;
import com.velmerex.utils.JSONUtils;
import com.velmerex.utils.Utils;
import com.velmerex.view.PLA_AdapterView;
import com.velmerex.view.SwipeRefreshAndLoadLayout;
import com.velmerex.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import spl.android.utils.TimeUtils;

/**
 * Shows pages of entertainment news from a ShowAPI endpoint in an XListView, with a loading
 * animation until the first reply arrives. init wires up the views and the adapter and requests
 * page 1. initData sends one GET for the current page and, on success, appends the parsed items to
 * the adapter. Pull-to-refresh clears the adapter and restarts at page 1, while load-more moves to
 * the next page. The delayed tasks and the HTTP callbacks share the page field, which is stepped
 * back when a request fails.
 */
public class Disport_Fragment extends Fragment implements SwipeRefreshAndLoadLayout.OnRefreshListener {
	private View parentView;
	private XListAdapter adapter;
	private BitmapUtils bitmapUtils;
	private List<Map<String, String>> mList;
	private XListView mListView;
	int page = 1;
	private boolean juheItems;
	/**
	 * Time of the last successful load, shown as the refresh time after the next one.
	 */
	long time = System.currentTimeMillis();
	private ImageView img_Animation;
	private RelativeLayout Relative_xiaohua;
	private TextView title;
	// 下拉刷新布局
	private SwipeRefreshAndLoadLayout swipeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = inflater.inflate(R.layout.activity_main, null);
		init();
		title.setText("娱乐花边");
		Utils.startAnimation(getActivity(), img_Animation, 1, 9, "loading", 80, false);
		// The list stays under Utils.end until the first response calls Utils.start on
		// it.
		Utils.end(mListView);
		return parentView;
	}

	@SuppressLint("InlinedApi")
	private void init() {
		title = (TextView) parentView.findViewById(R.id.title);
		img_Animation = (ImageView) parentView.findViewById(R.id.img_Animation);
		Relative_xiaohua = (RelativeLayout) parentView.findViewById(R.id.Relative_xiaohua);
		bitmapUtils = new BitmapUtils(getActivity());
		mListView = (XListView) parentView.findViewById(R.id.list);
		mListView.setPullLoadEnable(true);
		swipeLayout = (SwipeRefreshAndLoadLayout) parentView.findViewById(R.id.swipe_refresh);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setmMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
		swipeLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
		// juheItems is never assigned here, so the adapter always receives false.
		adapter = new XListAdapter(getActivity(), bitmapUtils, juheItems);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				// Items are the maps built by JSONUtils.getDisportJson, and url and description
				// are read from those maps.
				HashMap<String, String> itemMap = (HashMap<String, String>) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("url", itemMap.get("url"));
				intent.putExtra("content", itemMap.get("description"));
				startActivity(intent);
			}
		});
		page = 1;
		initData();
	}

	@SuppressLint("SimpleDateFormat")
	private void initData() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sDateFormat.format(new Date());
		// Asks for ten items per page. When the showapi.host system property is set, it replaces
		// the default host. The timestamp is local time written as 14 digits in yyyyMMddHHmmss
		// form.
		String httpUrl = System.getProperty("showapi.host", "https://route.showapi.com") + "/198-1?num=10" + "&page=" + page
				+ "&showapi_appid=YOUR_SHOWAPI_APPID&showapi_timestamp=" + date
				+ "&showapi_sign=YOUR_SHOWAPI_SIGN";
		// 不记录带签名的地址
		Log.i("lkx", "page=" + page + " timestamp=" + date);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, httpUrl, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The failed page is asked for again by the next load-more.
				if (page > 1) {
					// For example, a load-more that moved page from 2 to 3 and then failed brings
					// it back to 2; page 1 is left alone so it never drops to 0.
					page--;
				}
				Utils.start(mListView);
				Utils.end(img_Animation);
				mListView.stopRefresh();
				mListView.stopLoadMore();
				Utils.showMessage(parentView.getContext(), "加载失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				mList = JSONUtils.getDisportJson(responseInfo.result);
				// Appends rather than replaces, so a refresh depends on adapter.clear() having run
				// before this request.
				adapter.addList(mList);
				adapter.notifyDataSetChanged();
				Utils.start(mListView);
				Utils.end(img_Animation);
				loadComplete();
			}
		});

	}

	private void loadComplete() {
		 mListView.stopRefresh();
		 mListView.stopLoadMore();
		 // The label gets the time of the previous load, and time then moves to now for the next
		 // label.
		 mListView.setRefreshTime(TimeUtils.getTime(time));
		 time = System.currentTimeMillis();
	}

	@Override
	public void onRefresh() {
		// 刷新数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 3000 ms after the pull. Because the list is cleared before the request, it
				// stays empty until page 1 arrives, and stays empty if that request fails.
				adapter.clear();
				page = 1;
				initData();
				// The list's refresh header and the swipe indicator are stopped here, before the
				// reply arrives; on success, loadComplete stops the list's header again.
				mListView.stopRefresh();
				// 设置不是刷新状态
				swipeLayout.setRefreshing(false);
			}
		}, 3000);
	}

	@Override
	public void onLoadMore() {
		// 加载下一页数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 1000 ms after the gesture. The page moves forward before the request, and
				// onFailure steps it back.
				page = page + 1;
				initData();
				// 设置不是刷新状态
				swipeLayout.setRefreshing(false);
			}
		}, 1000);
	}

}
