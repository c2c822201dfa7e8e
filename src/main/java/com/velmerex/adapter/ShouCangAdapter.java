package com.velmerex.adapter;

import android.content.Context;

import com.velmerex.base.XiaoHuaBeas;

import java.util.List;

/**
 * Adapter for stored favourites: XiaoHuaAdapter's rows, whose stars show them as stored. A new
 * list is announced at once, since ShouCang_Fragment hands it in after setAdapter.
 */
public class ShouCangAdapter extends XiaoHuaAdapter {

	public ShouCangAdapter(Context context) {
		super(context);
	}

	@Override
	public void setmList(List<XiaoHuaBeas> list) {
		super.setmList(list);
		notifyDataSetChanged();
	}
}
