package org.com.cctest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的 ListView。头部（列表第 0 项）显示刷新时间，在顶部下拉调用 onRefresh；
 * 开启上拉加载时显示底部，点击它或在底部上拉调用 onLoadMore。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private final TextView mHeaderView;
	private final TextView mFooterView;
	private String mRefreshTime = "";
	private boolean mRefreshing, mLoading;
	private float mDownY;
	private boolean mAtTop, mAtEnd;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = newTextView(context, "下拉刷新");
		addHeaderView(mHeaderView, null, false);
		mFooterView = newTextView(context, "加载更多");
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	private static TextView newTextView(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 24, 0, 24);
		return view;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(mFooterView, null, false);
		} else if (!enable) {
			removeFooterView(mFooterView);
		}
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time;
		mHeaderView.setText("上次更新：" + time);
	}

	public void stopRefresh() {
		mRefreshing = false;
		setRefreshTime(mRefreshTime);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterView.setText("加载更多");
	}

	private void startLoadMore() {
		if (!mLoading && mListener != null) {
			mLoading = true;
			mFooterView.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float distance = 64 * getResources().getDisplayMetrics().density;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mAtTop = !canScrollVertically(-1);
			mAtEnd = !canScrollVertically(1);
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - mDownY;
			if (dy > distance && mAtTop && !mRefreshing && mListener != null) {
				mRefreshing = true;
				mHeaderView.setText("正在刷新...");
				mListener.onRefresh();
			} else if (dy < -distance && mAtEnd && getFooterViewsCount() > 0) {
				startLoadMore();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
