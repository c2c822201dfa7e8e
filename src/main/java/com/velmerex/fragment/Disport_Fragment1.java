package com.velmerex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ty.pull.to.refresh.PullToRefreshView;
import com.velmerex.adapter.XListAdapter;
import com.velmerex.kylin.R;
import com.velmerex.kylin.WebActivity;
import com.velmerex.utils.JSONUtils;
import com.velmerex.utils.Utils;
import com.velmerex.view.PLA_AdapterView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.com.cctest.view.XListView;

import spl.android.utils.TimeUtils;

/**
 * Shows the same paged news list as the other Disport fragment, but a refresh can start from two
 * places. One is a PullToRefreshView around the list, which waits REFRESH_DELAY; the other is the
 * list's own XListView listener, which waits 3000 ms. Both clear the adapter and request page 1
 * again. initData sends one GET per page and appends the parsed items on success, and load-more
 * moves to the next page after 2000 ms. The delayed tasks and the HTTP callbacks share the page
 * field, which is stepped back on failure.
 */
public class Disport_Fragment1 extends Fragment implements XListView.IXListViewListener {
	/**
	 * Milliseconds the PullToRefreshView waits before reloading page 1.
	 */
	public static final int REFRESH_DELAY = 2000;
	private View parentView;
	private XListAdapter adapter;
	private BitmapUtils bitmapUtils;
	private List<Map<String, String>> mList;
	private com.velmerex.view.XListView mListView;
	int page = 1;
	private boolean juheItems;
	/**
	 * Time of the last successful load, shown as the refresh time after the next one.
	 */
	long time = System.currentTimeMillis();
	private ImageView img_Animation;
	private TextView title;
	private PullToRefreshView mPullToRefreshView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = inflater.inflate(R.layout.yuleactivity, null);
		init();
		title.setText("娱乐花边");
		Utils.startAnimation(getActivity(), img_Animation, 1, 9, "loading", 80, false);
		// Paired with Utils.start in both HTTP callbacks, so the list comes back whether the first
		// request succeeds or fails.
		Utils.end(mListView);
		return parentView;
	}

	@SuppressLint("InlinedApi")
	private void init() {
		title = (TextView) parentView.findViewById(R.id.title);
		img_Animation = (ImageView) parentView.findViewById(R.id.img_Animation);
		mPullToRefreshView = (PullToRefreshView) parentView.findViewById(R.id.pull_to_refresh);
		bitmapUtils = new BitmapUtils(getActivity());
		mListView = (com.velmerex.view.XListView) parentView.findViewById(R.id.list);
		mListView.setPullLoadEnable(true);
		// Sends this list's own pull-down and pull-up gestures to onRefresh and onLoadMore below.
		mListView.setXListViewListener(this);
		adapter = new XListAdapter(getActivity(), bitmapUtils, juheItems);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, String> itemMap = (HashMap<String, String>) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("url", itemMap.get("url"));
				intent.putExtra("content", itemMap.get("description"));
				startActivity(intent);
			}
		});
		mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mPullToRefreshView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Does the same reset as onRefresh below, but on the PullToRefreshView's
						// 2000 ms timer; setRefreshing(false) runs before the reply arrives.
						adapter.clear();
						page = 1;
						initData();
						mListView.stopRefresh();
						// Set a flag for refresh view was finished
						mPullToRefreshView.setRefreshing(false);
					}
				}, REFRESH_DELAY);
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
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, httpUrl, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The failed page is asked for again by the next load-more.
				if (page > 1) {
					// For example, a failed load-more from page 4 to 5 brings page back to 4, so
					// the next load-more asks for 5 again; page 1 is never stepped below 1.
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
				// Appends, so a refresh depends on clear() having run before initData.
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
		// Shows when the previous load happened, then records now for the next label.
		mListView.setRefreshTime(TimeUtils.getTime(time));
		time = System.currentTimeMillis();
	}

	@Override
	public void onRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 3000 ms after the list's own pull-down; the list stays empty from here
				// until page 1 arrives.
				adapter.clear();
				page = 1;
				initData();
				mListView.stopRefresh();
			}
		}, 3000);
	}

	@Override
	public void onLoadMore() {
		// 加载下一页数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page advances before the request, and a failed load steps it back.
				page = page + 1;
				initData();
				// Stops the footer indicator right after the request is sent, before the reply; on
				// success, loadComplete stops it again.
				mListView.stopLoadMore();
			}
		}, 2000);
	}

}
