/*
 * Lists saved entries read from a local Dao and lets the user delete one by swiping its row away
 * or by long-pressing and confirming a dialog. init builds the Dao and ShouCangAdapter, attaches
 * the swipe-dismiss touch and scroll listeners, and calls initData, which reads every row with
 * dao.selectAll and hands the list to the adapter. Each delete path calls initData afterwards, so
 * list matches the stored rows as of the last reload. Load-more reads nothing and only shows a
 * toast.
 */
package com.velmerex.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.db.Dao;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.velmerex.adapter.ShouCangAdapter;
import com.velmerex.base.XiaoHuaBeas;
import com.velmerex.kylin.R;
import com.velmerex.view.SwipeDismissListViewTouchListener;

import java.util.List;

import org.com.cctest.view.XListView;

import spl.android.utils.TimeUtils;

public class ShouCang_Fragment extends Fragment implements
		XListView.IXListViewListener,AdapterView.OnItemLongClickListener {
	private View parentView;
	private TextView title;
	private List<XiaoHuaBeas> list;
	ShouCangAdapter adapter;
	Dao dao;

	private XListView listView;

	SlidingMenu localSlidingMenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.xiaohua_activity, null);
		init();
		title.setText("我的收藏");
		listView.setOnItemLongClickListener(this);
		return parentView;
	}
	/**
	 * Runs synchronously; setAdapter rebinds the same adapter instance each time before setmList
	 * gives it the fresh rows.
	 */
	public void initData() {
		list=dao.selectAll();
		listView.setAdapter(adapter);
		adapter.setmList(list);
		loadComplete();
	}

	private void init() {
		title = (TextView) parentView.findViewById(R.id.title);
		dao = new Dao(getActivity());
		adapter= new ShouCangAdapter(getActivity());
		listView = (XListView) parentView.findViewById(R.id.listview);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(listView,
		        new SwipeDismissListViewTouchListener.DismissCallbacks() {
		          // Every row may be swiped away.
		          public boolean canDismiss(int position) {
		            return true;
		          }

		          public void onDismiss(ListView listView, int[] reverseSortedPositions) {
		            // list is not changed until initData runs after the loop, so the order of
		            // positions does not change which ids are deleted.
		            for (int position : reverseSortedPositions) {
		              // Each dismissed view position is lowered by one before indexing list, e.g.
		              // position 1 reads list index 0.
		              dao.delete(list.get(position-1).getHashId());
		            }
		            initData();
		          }
		        });
		listView.setOnTouchListener(touchListener);
		listView.setOnScrollListener(touchListener.makeScrollListener());
		initData();
	}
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
				// After 2000 ms the rows are read again from the Dao; no network call is involved,
				// so the reload is done before stopRefresh runs.
				adapter.clear();
				initData();
				listView.stopRefresh();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// There is nothing more to read locally, so load-more only shows a toast and stops
				// the footer.
				Toast.makeText(getActivity(), "没有了", Toast.LENGTH_SHORT).show();
				listView.stopLoadMore();
			}
		}, 1000);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The item is captured when the dialog opens, so the confirm button deletes that entry by
		// its hash id.
		final XiaoHuaBeas item = (XiaoHuaBeas) parent.getItemAtPosition(position);
		new AlertDialog.Builder(getActivity()).setTitle("警告")
		.setMessage("确认要删除收藏吗？")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dao.delete(item.getHashId());
						initData();
					}
				}).setNegativeButton("取消", null).show();
		// Returning false leaves the long press unconsumed, per the AdapterView listener contract.
		return false;
	}
}
