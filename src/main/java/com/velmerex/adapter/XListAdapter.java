package com.velmerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.velmerex.kylin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for picture items: each row shows its picture and its text.
 */
public class XListAdapter extends BaseAdapter {
	private Context mContext;
	private BitmapUtils bitmapUtils;
	/**
	 * true for juhe items (text "content", picture "url"), false for showapi items (text "title",
	 * picture "picUrl").
	 */
	private boolean juheItems;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	public XListAdapter(Context context, BitmapUtils bitmapUtils, boolean juheItems) {
		this.mContext = context;
		this.bitmapUtils = bitmapUtils;
		this.juheItems = juheItems;
	}

	public void addList(List<Map<String, String>> list) {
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

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		public ImageView img;
		public TextView txt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.xlist_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.txt = (TextView) convertView.findViewById(R.id.txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> item = list.get(position);
		holder.txt.setText(item.get(juheItems ? "content" : "title"));
		bitmapUtils.display(holder.img, item.get(juheItems ? "url" : "picUrl"), new DefaultBitmapLoadCallBack<ImageView>());
		return convertView;
	}
}
