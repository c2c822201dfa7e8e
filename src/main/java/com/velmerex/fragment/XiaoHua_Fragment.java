/*
 * Shows a paged, pull-to-refresh list of text entries fetched over HTTP ten at a time, parsed by
 * JSONUtils.getXiaohua into XiaoHuaBeas and appended to XiaoHuaAdapter. init makes this fragment
 * the list view's listener and requests page 1 while a loading animation plays. The page field is
 * shared by the gestures and the request callback: onRefresh clears the adapter and sets it to 1,
 * onLoadMore raises it, and a failed request lowers it again unless it is 1. Both gestures wait
 * 2000 ms through a Handler before acting.
 */
package com.velmerex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.velmerex.adapter.XiaoHuaAdapter;
import com.velmerex.base.XiaoHuaBeas;
import com.velmerex.kylin.R;
import com.velmerex.utils.JSONUtils;
import com.velmerex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.com.cctest.view.XListView;

import spl.android.utils.TimeUtils;

public class XiaoHua_Fragment extends Fragment implements
		XListView.IXListViewListener {
	private View parentView;
	private TextView title;
	private List<XiaoHuaBeas> list;
	XiaoHuaAdapter adapter;
	private ImageView img_Animation;

	private XListView listView;

	SlidingMenu localSlidingMenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.xiaohua_activity, null);
		init();
		title.setText("最新笑话");
		Utils.startAnimation(getActivity(), img_Animation, 1, 9, "loading", 80, false);
		Utils.end(listView);
		return parentView;
	}

	private void init() {
		title = (TextView) parentView.findViewById(R.id.title);
		img_Animation=(ImageView) parentView.findViewById(R.id.img_Animation);
		// Replaced by each parsed page in onSuccess; the adapter, not this field, keeps the
		// accumulated rows.
		list = new ArrayList<XiaoHuaBeas>();
		adapter = new XiaoHuaAdapter(getActivity());
		listView = (XListView) parentView.findViewById(R.id.listview);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		// Reset so the new, empty adapter is matched by page 1 even when this instance kept a
		// raised page.
		page = 1;
		initData();
	}

	/**
	 * Holds when the previous successful load ended; loadComplete shows it as the refresh time,
	 * then restamps it.
	 */
	long time = System.currentTimeMillis();

	private void loadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(TimeUtils.getTime(time));
		time = System.currentTimeMillis();
	}

	@Override
	public void onRefresh() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Clears, resets page and sends the request; stopRefresh runs as soon as it is
				// sent, before the reply.
				adapter.clear();
				page = 1;
				initData();
				listView.stopRefresh();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Raised before initData reads it; stopLoadMore runs right after the request is
				// sent, and loadComplete stops it again on success.
				page++;
				initData();
				listView.stopLoadMore();
			}
		}, 2000);
	}



	int page = 1;
	public void initData() {
		// The host comes from the juhe.host system property, or the default when unset;
		// pagesize=10 asks for ten entries per page.
		String url = System.getProperty("juhe.host", "http://japi.juhe.cn") + "/joke/content/text.from?key=YOUR_JUHE_API_KEY&page="
				+ page + "&pagesize=10";
		HttpUtils utils = new HttpUtils();
		// Asynchronous, so initData returns before the page arrives.
		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The failed page is asked for again by the next load-more.
				if (page > 1) {
					// Example: load-more raised page from 2 to 3; this returns it to 2. Page 1
					// stays, so a failed first load or refresh retries page 1.
					page--;
				}
				Utils.start(listView);
				Utils.end(img_Animation);
				listView.stopRefresh();
				listView.stopLoadMore();
				Utils.showMessage(parentView.getContext(), "加载失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The new page is appended to the adapter's rows; only onRefresh clears them.
				list = JSONUtils.getXiaohua(responseInfo.result);
				adapter.addList(list);
				adapter.notifyDataSetChanged();
				Utils.start(listView);
				Utils.end(img_Animation);
				loadComplete();
			}
		});
	}
}
