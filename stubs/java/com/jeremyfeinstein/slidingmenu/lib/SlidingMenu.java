package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (not served by any registry here), with the calls that the
 * app makes: a left menu behind the activity's content. Opening moves the content aside, leaving
 * the behind offset of it in view; in margin mode a drag from the left edge opens it. No sliding
 * animation, so the fade degree is kept but not played.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode;
	private int touchModeAbove;
	private int behindOffset;
	private float fadeDegree;
	private OnOpenedListener openedListener;
	private boolean menuShowing;
	private boolean dragFromEdge;
	private float downX;

	public SlidingMenu(Activity activity) {
		super(activity);
		behind = new FrameLayout(activity);
		above = new FrameLayout(activity);
		behind.setVisibility(INVISIBLE);
		addView(behind);
		addView(above);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	/** Moves the activity's content view into this menu's content frame. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this);
	}

	/** Inflated with the activity, so android:onClick in the layout reaches the activity. */
	public void setMenu(int layoutId) {
		LayoutInflater.from(getContext()).inflate(layoutId, behind);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		above.setTranslationX(width - behindOffset);
		behind.setVisibility(VISIBLE);
		menuShowing = true;
		if (openedListener != null) {
			openedListener.onOpened();
		}
	}

	public void showContent() {
		above.setTranslationX(0);
		behind.setVisibility(INVISIBLE);
		menuShowing = false;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Context context = getContext();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			dragFromEdge = !menuShowing && touchModeAbove == TOUCHMODE_MARGIN
					&& downX < 48 * context.getResources().getDisplayMetrics().density;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragFromEdge && ev.getX() - downX > ViewConfiguration.get(context).getScaledTouchSlop()) {
				dragFromEdge = false;
				showMenu();
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.dispatchTouchEvent(ev) || dragFromEdge;
	}
}
