package com.velmerex.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * 两列瀑布流：每个条目放到当前较短的一列下面，整体竖向滚动。头部显示刷新时间，
 * 开启上拉加载时点击底部调用 onLoadMore。
 */
public class XListView extends PLA_AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private final LinearLayout[] mColumns = new LinearLayout[2];
	private final TextView mHeaderView;
	private final TextView mFooterView;
	private org.com.cctest.view.XListView.IXListViewListener mListener;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout body = new LinearLayout(context);
		body.setOrientation(LinearLayout.VERTICAL);
		mHeaderView = newTextView(context, "");
		body.addView(mHeaderView);
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < mColumns.length; i++) {
			mColumns[i] = new LinearLayout(context);
			mColumns[i].setOrientation(LinearLayout.VERTICAL);
			row.addView(mColumns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		body.addView(row);
		mFooterView = newTextView(context, "加载更多");
		mFooterView.setVisibility(GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mFooterView.setText("正在加载...");
					mListener.onLoadMore();
				}
			}
		});
		body.addView(mFooterView);
		addView(body);
	}

	private static TextView newTextView(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 24, 0, 24);
		return view;
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mObserver);
		fill();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	public void setXListViewListener(org.com.cctest.view.XListView.IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mFooterView.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderView.setText("上次更新：" + time);
	}

	/** 下拉刷新由外层布局负责，这里没有要结束的刷新状态 */
	public void stopRefresh() {
	}

	public void stopLoadMore() {
		mFooterView.setText("加载更多");
	}

	/** 重新排布全部条目，每个放进当前较短的一列 */
	private void fill() {
		int width = (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels) / 2;
		int[] heights = new int[mColumns.length];
		for (LinearLayout column : mColumns) {
			column.removeAllViews();
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			final int position = i;
			int shorter = heights[0] <= heights[1] ? 0 : 1;
			View view = mAdapter.getView(position, null, mColumns[shorter]);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			heights[shorter] += view.getMeasuredHeight();
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(v, position);
				}
			});
			mColumns[shorter].addView(view);
		}
	}
}
