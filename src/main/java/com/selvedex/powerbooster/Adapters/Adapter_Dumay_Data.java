/*
 * Binds a list of Parent items to a ListView, with each row showing the item's image resource from
 * getTitallogo() and its getText1() text in a font loaded from assets. Each row is inflated once
 * and reused through a ViewHolder kept in the view's tag. The typeface is loaded once in the
 * constructor and reapplied on every bind.
 */
package com.selvedex.powerbooster.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvedex.powerbooster.R;

import java.util.ArrayList;

public class Adapter_Dumay_Data extends BaseAdapter {

	private LayoutInflater infalter;
	private Context mContext;
	private Typeface face;

	/**
	 * The constructor replaces this empty list with the caller's list itself, not a copy.
	 */
	private ArrayList<Parent> data = new ArrayList<Parent>();

    public Adapter_Dumay_Data(Context context, ArrayList<Parent> items) {
    	
		infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		data = items;
		face = Typeface.createFromAsset(mContext.getAssets(), "helvetica_normal.ttf");
	}

	@Override
	public int getCount() 
	{
		return data.size();
	}

	@Override
	public Parent getItem(int position) 
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	public class ViewHolder 
	{
		ImageView imglogo;
		TextView tvTital; 
	}
	
	
    @Override
	public View getView(int position, View v, ViewGroup parent) 
	{
		ViewHolder holder;
		
		// Inflates only when no recycled row is passed in; otherwise it reuses the holder that was
		// stored earlier.
		if (null == v) 
		{
			v = infalter.inflate(R.layout.list_dummy_data_row, null);
			
			holder = new ViewHolder();
			
			holder.imglogo = (ImageView) v.findViewById(R.id.iv_tital_logo);
			holder.tvTital = (TextView) v.findViewById(R.id.parenttext);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.tvTital.setTypeface(face);

    	// If an index or resource lookup throws, the trace is printed and the row is returned
    	// still showing whatever the recycled view last held.
    	try {

    		holder.imglogo.setImageResource(data.get(position).getTitallogo());
    		holder.tvTital.setText(data.get(position).getText1());
    		
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
		    	
		return v;
	}
}
