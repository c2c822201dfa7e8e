package com.velmerex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.db.Dao;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.velmerex.base.XiaoHuaBeas;
import com.velmerex.kylin.R;
import com.velmerex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a list of XiaoHuaBeas entries into a list view and marks each row as saved or not by
 * looking up its content in the local table through Dao. getView fills the two text views, queries
 * the table for the row's content, and picks which of two star icons to show. Tapping the first
 * icon stores the entry through Dao and redraws the list, which then shows the other icon.
 * setmList replaces the list, addList grows it and clear empties it; none of them calls
 * notifyDataSetChanged, so the caller must.
 */
public class XiaoHuaAdapter extends BaseAdapter {
	private Context mContext;
	private List<XiaoHuaBeas> list;
	/**
	 * Result of the latest lookup by content; it is overwritten on every getView call and every
	 * tap.
	 */
	private List<XiaoHuaBeas> daoList = new ArrayList<XiaoHuaBeas>();
	/**
	 * Set on each getView call to the holder of the row being bound.
	 */
	private ViewHolder holder = null;
	private final static ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(android.R.color.transparent);
	Dao dao;

	public XiaoHuaAdapter(Context context) {
		this.mContext = context;
		this.list = new ArrayList<XiaoHuaBeas>();
		this.inflater = LayoutInflater.from(mContext);
	}

	public void setmList(List<XiaoHuaBeas> list) {
		this.list = list;
	}

	public void addList(List<XiaoHuaBeas> list) {
		this.list.addAll(list);
	}

	public void clear() {
		list.clear();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	static class ViewHolder {
		public TextView txt_content, txt_updatetime;
		public ImageView shoucang, shoucang1;

	}

	private LayoutInflater inflater;

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xiaohua_item, null);
			holder = new ViewHolder();
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			holder.txt_updatetime = (TextView) convertView.findViewById(R.id.txt_updatetime);
			holder.shoucang = (ImageView) convertView.findViewById(R.id.shoucang);
			holder.shoucang1 = (ImageView) convertView.findViewById(R.id.shoucang1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_content.setText(list.get(position).getContent());
		holder.txt_updatetime.setText(list.get(position).getUpdateTime());
		dao = new Dao(mContext);
		// Runs one database query per row each time the row is drawn; an empty result means this
		// content is not stored yet.
		daoList = dao.select(list.get(position).getContent());
		if (daoList.size() == 0) {
			Utils.end(holder.shoucang1);
			Utils.start(holder.shoucang);
		} else {
			Utils.end(holder.shoucang);
			Utils.start(holder.shoucang1);
		}
		holder.shoucang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks again at tap time so that content already stored is not inserted twice;
				// when the lookup finds a row, the tap does nothing.
				daoList = dao.select(list.get(position).getContent());
				if (daoList.size() == 0) {
					Utils.end(holder.shoucang);
					Utils.start(holder.shoucang1);
					// isUp is set to "true" on the entry first, so the inserted row carries that
					// value.
					list.get(position).setIsUp("true");
					dao.insert(list.get(position).getContent(),list.get(position).getHashId(),list.get(position).getUnixtime(),list.get(position).getUpdateTime(),list.get(position).getIsUp());
					daoList = dao.selectAll();
					Utils.showMessage(mContext, "添加收藏成功");
					// Redraws the rows, so getView queries again and shows the saved icon for this
					// content.
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	/**
	 * Cross-fades from a transparent layer to the bitmap over 2500 ms instead of swapping the
	 * image at once.
	 */
	private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		final TransitionDrawable transitionDrawable = new TransitionDrawable(
				new Drawable[] { TRANSPARENT_DRAWABLE, new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(2500);
	}

	/**
	 * 图片加载完成后以渐现方式显示
	 */
	class MyBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

		/**
		 * Passes every finished load to fadeInDisplay whatever its source, so cached images fade
		 * in as well.
		 */
		@Override
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			fadeInDisplay(container, bitmap);
		}

		@Override
		public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
		}
	}
}
