package com.velmerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmerex.base.XiaoHuaBeas;
import com.velmerex.kylin.R;
import com.velmerex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for stored favourites: each row shows the content, the update time and a filled star.
 */
public class ShouCangAdapter extends BaseAdapter {
	private Context mContext;
	private List<XiaoHuaBeas> list = new ArrayList<XiaoHuaBeas>();

	public ShouCangAdapter(Context context) {
		this.mContext = context;
	}

	public void setmList(List<XiaoHuaBeas> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.xiaohua_item, parent, false);
			Utils.end(convertView.findViewById(R.id.shoucang));
			Utils.start(convertView.findViewById(R.id.shoucang1));
		}
		((TextView) convertView.findViewById(R.id.txt_content)).setText(list.get(position).getContent());
		((TextView) convertView.findViewById(R.id.txt_updatetime)).setText(list.get(position).getUpdateTime());
		return convertView;
	}
}
