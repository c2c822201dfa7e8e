package com.ty.pull.to.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.velmerex.view.SwipeRefreshAndLoadLayout;

/**
 * 只有下拉刷新：列表在顶部时下拉，显示刷新状态并调用 onRefresh，直到 setRefreshing(false)。
 */
public class PullToRefreshView extends SwipeRefreshAndLoadLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		super.setOnRefreshListener(new SwipeRefreshAndLoadLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}

			@Override
			public void onLoadMore() {
			}
		});
	}
}
