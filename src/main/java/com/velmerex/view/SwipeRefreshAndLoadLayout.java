package com.velmerex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 包住一个列表：列表在顶部时下拉调用 onRefresh，在底部时上拉调用 onLoadMore（BOTH 模式）。
 * 刷新时顶部显示一条彩色进度条。
 */
public class SwipeRefreshAndLoadLayout extends FrameLayout {

	public enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener mListener;
	private int[] mColors = { 0xFF33B5E5 };
	private final Paint mPaint = new Paint();
	private boolean mRefreshing;
	private float mDownY;
	private boolean mAtTop, mAtEnd;

	public SwipeRefreshAndLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * @param colorResIds 进度条的颜色资源
	 */
	public void setColorScheme(int... colorResIds) {
		mColors = new int[colorResIds.length];
		for (int i = 0; i < colorResIds.length; i++) {
			mColors[i] = getResources().getColor(colorResIds[i]);
		}
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View list = getChildAt(0);
		float distance = 64 * getResources().getDisplayMetrics().density;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mAtTop = !list.canScrollVertically(-1);
			mAtEnd = !list.canScrollVertically(1);
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - mDownY;
			if (mListener != null && !mRefreshing) {
				if (dy > distance && mAtTop) {
					setRefreshing(true);
					mListener.onRefresh();
				} else if (dy < -distance && mAtEnd && mMode == Mode.BOTH) {
					setRefreshing(true);
					mListener.onLoadMore();
				}
			}
			break;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mRefreshing) {
			int width = getWidth() / mColors.length;
			float height = 4 * getResources().getDisplayMetrics().density;
			for (int i = 0; i < mColors.length; i++) {
				mPaint.setColor(mColors[i]);
				canvas.drawRect(i * width, 0, (i + 1) * width, height, mPaint);
			}
		}
	}
}
