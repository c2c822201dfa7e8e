/*
 * Shows a paged, pull-to-refresh list of picture entries fetched over HTTP ten at a time, and
 * opens a tapped entry's url in WebActivity. onCreateView inflates the layout and calls init,
 * which wires the list, swipe layout and adapter and then requests page 1. Each reply is parsed
 * with JSONUtils.getJson and appended to the adapter. The page field links the pieces: onRefresh
 * clears the adapter and sets it to 1, onLoadMore raises it, and a failed request lowers it again
 * unless it is 1.
 */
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import spl.android.utils.TimeUtils;

public class QuTu_Fragment extends Fragment implements SwipeRefreshAndLoadLayout.OnRefreshListener {
	private View parentView;
	private TextView title;
	private XListView mListView;
	private List<Map<String, String>> mList;
	private XListAdapter adapter;
	private BitmapUtils bitmapUtils;
	private RelativeLayout Relative_xiaohua;
	private ImageView img_Animation;
	private SwipeRefreshAndLoadLayout swipeLayout;
	/**
	 * Handed to the XListAdapter constructor; this fragment passes true, MeiNv_Fragment passes
	 * false.
	 */
	private boolean juheItems=true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = inflater.inflate(R.layout.activity_main, null);
		init();
		title.setText("最新趣图");
		Utils.startAnimation(getActivity(), img_Animation, 1, 9, "loading", 80, false);
		Utils.end(mListView);
		return parentView;
	}

	@SuppressLint("InlinedApi") private void init() {
		title = (TextView) parentView.findViewById(R.id.title);
		img_Animation=(ImageView) parentView.findViewById(R.id.img_Animation);
		Relative_xiaohua=(RelativeLayout) parentView.findViewById(R.id.Relative_xiaohua);
		
		bitmapUtils=new BitmapUtils(getActivity());
		mListView=(XListView) parentView.findViewById(R.id.list);
		
		mListView.setPullLoadEnable(true);
		
		swipeLayout = (SwipeRefreshAndLoadLayout) parentView.findViewById(R.id.swipe_refresh);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setmMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
        swipeLayout.setColorScheme(
                android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        
		adapter=new XListAdapter(getActivity(),bitmapUtils,juheItems);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				@SuppressWarnings("unchecked")
				HashMap<String,String> itemMap=(HashMap<String, String>) parent.getItemAtPosition(position);
				Intent intent=new Intent(getActivity(),WebActivity.class);
				intent.putExtra("url", itemMap.get("url"));
				intent.putExtra("content", itemMap.get("content"));
				startActivity(intent);
			}
		});
		// Reset before the first request so the new, empty adapter is matched by page 1 even when
		// this instance kept a raised page.
		page = 1;
		initData();
	}
	int page=1;
	@SuppressLint("SimpleDateFormat")
	private void initData(){
		// The host comes from the juhe.host system property, or the default when unset;
		// pagesize=10 asks for ten entries per page.
		String url=System.getProperty("juhe.host", "http://japi.juhe.cn")+"/joke/img/text.from?key=YOUR_JUHE_API_KEY&page="+page+"&pagesize=10";		
		HttpUtils util=new HttpUtils();
		// Sent asynchronously, so initData returns before the page is loaded.
		util.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The failed page is asked for again by the next load-more.
				if (page > 1) {
					// Example: a load-more that raised page from 4 to 5 fails and page returns to
					// 4. Page 1 is never lowered, so a failed first load retries page 1.
					page--;
				}
				// Stopped here directly rather than through loadComplete, so a failure does not
				// update the refresh time label.
				Utils.start(mListView);
				Utils.end(img_Animation);
				mListView.stopRefresh();
				mListView.stopLoadMore();
				Utils.showMessage(parentView.getContext(), "加载失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Each success appends a parsed page; only onRefresh empties the adapter.
				mList=JSONUtils.getJson(responseInfo.result);
				adapter.addList(mList);
				adapter.notifyDataSetChanged();
				Utils.start(mListView);
				Utils.end(img_Animation);
				loadComplete();
			}
		});
	}
	/**
	 * Holds when the previous successful load ended; loadComplete displays it, then restamps it
	 * with the current time.
	 */
	long time=System.currentTimeMillis();
	private void loadComplete(){
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(TimeUtils.getTime(time));
		time=System.currentTimeMillis();
	}
	@Override
	public void onRefresh() {
		// After 3000 ms: clear, reset page, request page 1. The refresh indicators are stopped as
		// soon as the request is sent, not when it answers.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				adapter.clear();
				page=1;
				initData();
				mListView.stopRefresh();
				swipeLayout.setRefreshing(false);
			}
		}, 3000);
	}
	
	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Raised before initData builds the url from it.
				page++;
				initData();
				swipeLayout.setRefreshing(false);
			}
		}, 1000);
	}
}
