/*
 * Lists the installed apps that SysAppInfo.getInstalledApps(true) returns, and opens the system
 * app-details settings screen for a tapped row. init creates appInfo before it starts
 * RunningAppsTask, because the task's background step reads it. The task shows a progress dialog,
 * builds the list off the UI thread, then creates the adapter and attaches it on the UI thread.
 */
package com.selvedex.powerbooster;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvedex.powerbooster.Adapters.AppsInfoListAdapter;
import com.selvedex.powerbooster.Extra.PInfo;
import com.selvedex.powerbooster.Extra.SysAppInfo;

import java.util.ArrayList;

public class Tab_System_App extends Fragment {

	ListView listAppData;
	Context mContext;

	private AppsInfoListAdapter adapter;
	private SysAppInfo appInfo = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_system_app, container, false);
		mContext = getActivity();
		init(v);
		
		return v;
	}

	public void init(View v) {
		listAppData = (ListView) v.findViewById(R.id.listSysAppData);
		
		// Sets multiple-choice mode on the list.
		listAppData.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		appInfo = new SysAppInfo(mContext);
		
		new RunningAppsTask().execute();
		
		listAppData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each row item is a PInfo from the adapter; its package name forms the package:
				// URI that the settings screen needs to pick the app.
				PInfo itemdata = (PInfo) parent.getItemAtPosition(position);
				Intent intent = new Intent(
		                  android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		          intent.setData(Uri.parse("package:" + itemdata.getpName()));
		          startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Runs in this order: onPreExecute shows the dialog, doInBackground loads the list, and
	 * onPostExecute dismisses the dialog and sets a new adapter on each run.
	 */
	private class RunningAppsTask extends AsyncTask<Void, Void, ArrayList<PInfo>> {
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(mContext, "", "Please wait...");
		}

		@Override
		protected ArrayList<PInfo> doInBackground(Void... arg0) {
			ArrayList<PInfo> list = appInfo.getInstalledApps(true);
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<PInfo> result) {
			pd.dismiss();
			adapter = new AppsInfoListAdapter(mContext, result);
			listAppData.setAdapter(adapter);
		}
	}
	
}
