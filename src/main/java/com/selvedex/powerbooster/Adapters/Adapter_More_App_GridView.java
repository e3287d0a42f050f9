/*
 * Backs a list of apps fetched from the server: addAll appends MoreAppInfo.App items and refreshes
 * the view, and getView fills one inflated row per item with the app's name only.
 */
package com.selvedex.powerbooster.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvedex.powerbooster.Extra.MoreAppInfo;
import com.selvedex.powerbooster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The More Apps list: one row per app from the server, showing its name.
 */
public class Adapter_More_App_GridView extends BaseAdapter {

	private LayoutInflater infalter;
	private ArrayList<MoreAppInfo.App> data = new ArrayList<MoreAppInfo.App>();

	public Adapter_More_App_GridView(Context context) {
		infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends rather than replaces, so calling it twice with the same reply shows each app twice.
	 */
	public void addAll(List<MoreAppInfo.App> items) {
		data.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MoreAppInfo.App getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A recycled row is reused as it is, and only its name text is rewritten.
		if (null == v) {
			v = infalter.inflate(R.layout.more_app_row, parent, false);
		}
		((TextView) v.findViewById(R.id.tv_app_name)).setText(data.get(position).appname);
		return v;
	}
}
