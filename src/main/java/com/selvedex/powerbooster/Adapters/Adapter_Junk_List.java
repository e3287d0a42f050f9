/*
 * Drives a two-level expandable list. Each group is a Parent with an icon, a title and a size
 * text, and its children come from getChildren(), each with a text and a size. The constructor
 * sizes groupStatus to the group count and registers expand and collapse listeners on the given
 * ExpandableListView, which mark a group 1 or 0 there. Group and child rows are reused through
 * holder objects kept in the view tag, and every bind applies a font loaded from assets.
 */
package com.selvedex.powerbooster.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvedex.powerbooster.R;

import java.util.List;

public class Adapter_Junk_List extends BaseExpandableListAdapter{

	Boolean isActive = false;
	private Context mContext;
	private List<Parent> mGroupCollection;
	private ExpandableListView mExpandableListView;
	/**
	 * Holds one slot per group: 1 after the group expands, 0 after it collapses. Its length is
	 * fixed when the adapter is built, so it covers only the groups present then.
	 */
	private int[] groupStatus;
	private Typeface face;

	public Adapter_Junk_List(Context pContext, ExpandableListView pExpandableListView, List<Parent> pGroupCollection) {

		mContext = pContext;
		mGroupCollection = pGroupCollection;
		mExpandableListView = pExpandableListView;
		groupStatus = new int[mGroupCollection.size()];

		face = Typeface.createFromAsset(mContext.getAssets(), "helvetica_normal.ttf");
		// This must run after mExpandableListView is assigned, because it installs the listeners
		// on that view.
		setListEvent();
	}

	private void setListEvent() {

		// Replaces any expand or collapse listener already set on the view, so only this adapter's
		// bookkeeping runs.
		mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				groupStatus[groupPosition] = 1;
			}
		});
		mExpandableListView
		.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				groupStatus[groupPosition] = 0;
			}
		});

	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		// Returns the child's name string rather than the child object.
		return mGroupCollection.get(groupPosition).getChildren().get(childPosition).getName();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the index within the group, so children of different groups share ids 0, 1 and
		// so on.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		ChildHolder childHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.childrow, null);
			childHolder = new ChildHolder();
			childHolder.tvsubtital = (TextView) convertView.findViewById(R.id.childtext);
			childHolder.checkBox = (CheckBox) convertView.findViewById(R.id.childimg);
			childHolder.tvsize = (TextView)convertView.findViewById(R.id.tv_size);
			childHolder.tvsubtital.setTypeface(face);
			childHolder.tvsize.setTypeface(face);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
			// The typeface is set again on reused rows as well as on new ones.
			childHolder.tvsubtital.setTypeface(face);
			childHolder.tvsize.setTypeface(face);
		}

		childHolder.tvsubtital.setText(mGroupCollection.get(groupPosition).getChildren().get(childPosition).getText1());
		childHolder.tvsize.setText(mGroupCollection.get(groupPosition).getChildren().get(childPosition).getText2());

		// The checkbox state depends only on the group index. Every child of group 1 shows
		// unchecked, and children of groups 0, 2 and any others show checked.
		if (groupPosition==1) {
			childHolder.checkBox.setChecked(false);
		}else {
			childHolder.checkBox.setChecked(true);
		}

		if (mGroupCollection.get(groupPosition).getChildren().get(childPosition).selected) {

		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count is read live from the group's children list on each call.
		return mGroupCollection.get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupCollection.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroupCollection.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupHolder groupHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grouprow, null);
			groupHolder = new GroupHolder();
			groupHolder.img  = (ImageView) convertView.findViewById(R.id.iv_tital_logo);
			groupHolder.title = (TextView) convertView.findViewById(R.id.parenttext);
			groupHolder.tvTsize = (TextView) convertView.findViewById(R.id.tv_total);
			groupHolder.title.setTypeface(face);
			groupHolder.tvTsize.setTypeface(face);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
			groupHolder.title.setTypeface(face);
			groupHolder.tvTsize.setTypeface(face);
		}
		// getTitallogo() is used as a drawable resource id.
		groupHolder.img.setImageResource(mGroupCollection.get(groupPosition).getTitallogo());
		groupHolder.title.setText(mGroupCollection.get(groupPosition).getText1());
		groupHolder.tvTsize.setText(mGroupCollection.get(groupPosition).getText2());

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	//--child Holder class
	class ChildHolder {
		TextView tvsubtital;
		CheckBox checkBox;
		TextView tvsize;

	}

	//--- group holder class

	class GroupHolder {
		ImageView img;
		TextView title;
		TextView tvTsize;
	}

}
