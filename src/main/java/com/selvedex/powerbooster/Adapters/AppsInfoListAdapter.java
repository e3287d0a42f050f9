/*
 * Lists PInfo entries, each with an icon, an app name, a formatted memory size and a version code,
 * plus a checkbox that shows or hides according to getIsSystemApp(). The checkbox state lives in
 * each PInfo's selected flag. The listener reads the row's current position from the checkbox tag,
 * writes the flag and appends that position to checkList. getView sets the tag before restoring
 * the checked state, so a recycled row writes to the item it now shows.
 */
package com.selvedex.powerbooster.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvedex.powerbooster.Extra.PInfo;
import com.selvedex.powerbooster.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppsInfoListAdapter extends BaseAdapter {
	List<Integer> checksize;
	private LayoutInflater infalter;
	private Context context;
	/**
	 * This is the caller's list itself, and it is publicly reachable, so outside code sees and
	 * shares the same selected flags.
	 */
	public ArrayList<PInfo> taskList;
	ArrayList<View> allViews;
	boolean[] checkedStates;
	private Typeface face;
	/**
	 * Gets one entry per checkbox change, repeats included: checking and then unchecking position
	 * 2 leaves [2, 2].
	 */
	List<Integer> checkList;

	public AppsInfoListAdapter(Context context, ArrayList<PInfo> taskList) {

		infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.taskList = taskList;
		allViews = new ArrayList<View>();
		checkedStates = new boolean[taskList.size()];

		face = Typeface.createFromAsset(context.getAssets(), "helvetica_normal.ttf");

		checkList = new ArrayList<Integer>();
		for (int i = 0; i < taskList.size(); i++) {
			// myChecked is declared below, but its field initializer runs before the constructor
			// body, so the map already exists here.
			myChecked.put(i, false);
		}

	}

	@Override
	public int getCount() 
	{
		return taskList.size();
	}

	@Override
	public PInfo getItem(int position) 
	{
		return taskList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	public class ViewHolder 
	{
		ImageView ivAppIcon;
		TextView tvAppName;
		TextView tvAppVer;
		TextView tvAppSize;
		CheckBox ckUninstall;

	}

	private HashMap<Integer, Boolean> myChecked = new HashMap<Integer, Boolean>();

	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null)
		{
			convertView = infalter.inflate(R.layout.listview_item, null);

			holder = new ViewHolder();

			holder.ivAppIcon = (ImageView) convertView.findViewById(R.id.imgTaskIcon);
			holder.tvAppName = (TextView) convertView.findViewById(R.id.txtTaskTitle);
			holder.tvAppSize = (TextView) convertView.findViewById(R.id.txtTaskMemory);
			holder.tvAppVer = (TextView) convertView.findViewById(R.id.txtTaskCPU);
			holder.ckUninstall = (CheckBox) convertView.findViewById(R.id.ck_uninstall);
			

			convertView.setTag(holder);
			// A second tag, keyed by the checkbox id, stores the checkbox while the holder stays
			// the default tag.
			convertView.setTag(R.id.ck_uninstall, holder.ckUninstall);

			// The checked state is set before the listener is attached, so this first setChecked
			// records nothing.
			if (taskList.get(position).isSelected()) {
				holder.ckUninstall.setChecked(true);
			} else {
				holder.ckUninstall.setChecked(false);
			}


			PInfo info = taskList.get(position);
			int isSysApp = info.getIsSystemApp();
			if (isSysApp == 1)
			{
				holder.ckUninstall.setVisibility(View.VISIBLE);
			} 
			else 
			{
				holder.ckUninstall.setVisibility(View.GONE);
				
			}

		
			holder.ckUninstall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					

					// The position comes from the tag set on each bind, so one listener per
					// inflated row serves whichever item the row currently shows.
					int getPosition = (Integer) buttonView.getTag();
					taskList.get(getPosition).setSelected(buttonView.isChecked());
					checkList.add(getPosition);
					Log.e("getPosition", ">> " + checkList.toString());

				}
			});

			convertView.setTag(holder);

		} 
		else
		{
			
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvAppName.setTypeface(face);
		holder.tvAppSize.setTypeface(face);
		holder.tvAppVer.setTypeface(face);


		// This has to come before setChecked below, because that call can fire the listener, which
		// would otherwise write into the row's previous item.
		holder.ckUninstall.setTag(position);

		try
		{

			PInfo info = taskList.get(position);
			int isSysApp = info.getIsSystemApp();
			// Any value other than 0 shows the checkbox. Because this runs on every bind, it
			// overrides the choice made at inflate time.
			if (isSysApp == 0) 
			{
				holder.ckUninstall.setVisibility(View.GONE);
			} 
			else
			{
				holder.ckUninstall.setVisibility(View.VISIBLE);
			}
			holder.ivAppIcon.setImageDrawable(taskList.get(position).getIcon());
			

			holder.tvAppName.setText(taskList.get(position).getAppName());

			// Formats the byte count info.mem as a readable size, such as kilobytes or megabytes.
			String m = Formatter.formatFileSize(context, info.mem);
			holder.tvAppSize.setText(m);
			holder.tvAppVer.setText("Version: "+ taskList.get(position).getVersionCode());


		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a recycled row whose checkbox differs from this item, this fires the listener. The
		// listener stores the same flag again and adds the position to checkList once more.
		holder.ckUninstall.setChecked(taskList.get(position).isSelected());
		return convertView;
	}

	

}
