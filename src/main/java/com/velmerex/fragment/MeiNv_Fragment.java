/*
 * Shows a paged, pull-to-refresh list of image entries fetched over HTTP ten at a time, and opens
 * a tapped entry's url in WebActivity. onCreateView inflates the layout and calls init, which
 * wires the list, swipe layout and adapter and then requests page 1. The request callback parses
 * the reply with JSONUtils.getBeautyJson and appends it to the adapter. The page field is shared
 * state: onRefresh clears the adapter and resets it to 1, onLoadMore raises it, and a failed
 * request lowers it again. Both gestures act after a delay posted through a Handler on the calling
 * thread.
 */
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

public class MeiNv_Fragment extends Fragment implements SwipeRefreshAndLoadLayout.OnRefreshListener {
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
	 * Handed to the XListAdapter constructor; this fragment passes false, QuTu_Fragment passes
	 * true.
	 */
	private boolean juheItems=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = inflater.inflate(R.layout.activity_main, null);
		init();
		title.setText("美女图片");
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
				intent.putExtra("content", itemMap.get("description"));
				startActivity(intent);
			}
		});
		// Reset before the first request so the fresh, empty adapter starts at page 1 even if this
		// fragment instance kept a raised page from an earlier view.
		page = 1;
		initData();
	}
	int page=1;
	@SuppressLint("SimpleDateFormat")
	private void initData(){
		// The timestamp goes into the query as fourteen digits, year down to seconds, in the
		// device's default time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sDateFormat.format(new Date());
		
		// The host comes from the showapi.host system property, or the default when unset; num=10
		// asks for ten items per page. The sign marker is always part of url as built here, so
		// indexOf cannot return -1 and the logging substring cannot throw.
		String url=System.getProperty("showapi.host", "https://route.showapi.com")+"/197-1?num=10&page="+page+"&showapi_appid=YOUR_SHOWAPI_APPID&showapi_timestamp="+date+"&showapi_sign=YOUR_SHOWAPI_SIGN";
		// log the request without the signature
		Log.i("app_log", url.substring(0, url.indexOf("&showapi_sign=")));
		HttpUtils util=new HttpUtils();
		// The send is asynchronous: initData returns before either callback runs, so no caller may
		// assume the page is loaded when it returns.
		util.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The failed page is asked for again by the next load-more.
				if (page > 1) {
					// Example: onLoadMore raised page from 2 to 3; this returns it to 2. Page 1 is
					// never lowered, so a failed first load or refresh retries page 1.
					page--;
				}
				// The lists are stopped here directly rather than through loadComplete, so a
				// failure leaves the refresh time label and the time field unchanged.
				Utils.start(mListView);
				Utils.end(img_Animation);
				mListView.stopRefresh();
				mListView.stopLoadMore();
				Utils.showMessage(parentView.getContext(), "加载失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The parsed page is appended, not substituted, so the list grows by one page per
				// success until onRefresh clears the adapter.
				mList=JSONUtils.getBeautyJson(responseInfo.result);
				Log.i("app_log", mList.toString());
				adapter.addList(mList);
				adapter.notifyDataSetChanged();
				Utils.start(mListView);
				Utils.end(img_Animation);
				loadComplete();
			}
		});
	}
	/**
	 * Set at construction and after each successful load; loadComplete shows it as the last
	 * refresh time before restamping it, so the label tells when the previous successful load
	 * ended.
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
		// After 3000 ms this clears, resets page and starts a new request; stopRefresh and
		// setRefreshing(false) run as soon as the request is sent, so the indicator stops before
		// the reply arrives.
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
				// page is raised before initData reads it into the url; a failed request lowers it
				// again.
				page++;
				initData();
				swipeLayout.setRefreshing(false);
			}
		}, 1000);
	}
}
