/*
 * Lists the installed apps that AppInfo.getInstalledApps(false) returns. Tapping a row opens a
 * dialog with the app's name, icon, size and version, plus buttons to launch or uninstall it. The
 * uninstall button collects every selected PInfo from the adapter's taskList and starts one system
 * uninstall request per package. RunningAppsTask fills the list in the background and creates the
 * adapter, and the button handler reads from that adapter.
 */
package com.selvedex.powerbooster;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvedex.powerbooster.Adapters.AppsInfoListAdapter;
import com.selvedex.powerbooster.Extra.AppInfo;
import com.selvedex.powerbooster.Extra.PInfo;

import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

public class Tab_User_App extends Fragment {
	
	ListView listAppData;
	Context mContext;
	
	private AppsInfoListAdapter adapter;
	private AppInfo appInfo = null;
	public Button btnUninstall;
	MaterialDialog mMaterialDialog;
	RelativeLayout rell;
	
	float height1 = 0;
	float width1 = 0;
	
	/**
	 * Package names of the rows marked selected; it is rebuilt from scratch on each
	 * uninstall-button click.
	 */
	ArrayList<String> chekListApp = new ArrayList<String>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_user_app, container, false);
		mContext = getActivity();
		init(v);
		return v;
	}


	public void init(View v) {
		listAppData = (ListView) v.findViewById(R.id.listAppData);
		mMaterialDialog=new MaterialDialog(mContext);
		btnUninstall= (Button)v.findViewById(R.id.btn_uninstall);
		
		rell=(RelativeLayout)v.findViewById(R.id.relmain);
		
		appInfo = new AppInfo(mContext);
		
		new RunningAppsTask().execute();
		
		listAppData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				PInfo itemdata = (PInfo)parent.getItemAtPosition(position);
				dialogAppDetails(itemdata);
			}
		});
		
		btnUninstall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses a fresh list on each click, so packages selected on an earlier click are
				// not requested twice.
				chekListApp = new ArrayList<String>();
				ArrayList<PInfo> pList = adapter.taskList;
				for (int i = 0; i < pList.size(); i++) {
					PInfo info = pList.get(i);
					if (info.isSelected())
					{
						chekListApp.add(pList.get(i).getpName());
					}
				}
				
				// Starts one ACTION_DELETE activity per package; with three selected apps the
				// system shows three uninstall prompts, one after another, each confirmed on its
				// own.
				for (int j = 0; j < chekListApp.size(); j++) {
					String ch =chekListApp.get(j);
					Uri packageURI = Uri.parse("package:"+ch);
					Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
					startActivity(uninstallIntent);
				}
			}
		});
	}
	
	/**
	 * Builds and shows a one-off dialog for the tapped app; both buttons dismiss it after starting
	 * their intent.
	 */
	public void dialogAppDetails(final PInfo pinfo) {
		
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		width1=getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
		// The display height is halved with integer division before being stored as a float, so a
		// height of 1281 pixels gives 640.0.
		height1=(getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight())/2;
		dialog.setContentView(R.layout.popup_custom_dialog);
		
		TextView tvAppname = (TextView) dialog.findViewById(R.id.tv_app_name);
		ImageView ivIcon = (ImageView) dialog.findViewById(R.id.iv_app_icon);
		TextView tvAppSize = (TextView) dialog.findViewById(R.id.tv_app_size);
		TextView tvAppVer = (TextView) dialog.findViewById(R.id.tv_app_ver);
		ImageView btnOpenApp = (ImageView) dialog.findViewById(R.id.btn_rateus);
		ImageView btnUninstallApp = (ImageView) dialog.findViewById(R.id.btn_notnow);

		tvAppname.setText(pinfo.getAppName());
		ivIcon.setImageDrawable(pinfo.getIcon());
		
		// formatFileSize treats pinfo.mem as a byte count and turns it into a short, readable size
		// string with units.
		String m = Formatter.formatFileSize(mContext, pinfo.mem);
		tvAppSize.setText("Size: " + m);
		tvAppVer.setText("Version: " + pinfo.getVersionName());

		btnOpenApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getLaunchIntentForPackage returns null for a package with no launcher activity;
				// starting a null intent then throws, the exception is only printed, and the
				// dialog still closes.
				try {
					Intent LaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage(
							pinfo.getpName());
					startActivity(LaunchIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});

		btnUninstallApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DELETE with a package: URI asks the system to show its own uninstall
				// confirmation; nothing is removed without the user's approval.
				Uri packageURI = Uri.parse("package:" + pinfo.getpName());
				Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
				startActivity(uninstallIntent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Runs the same steps as in the system-apps tab, but passes false to getInstalledApps, and
	 * replaces the adapter after each load.
	 */
	private class RunningAppsTask extends AsyncTask<Void, Void, ArrayList<PInfo>> {
		private ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(mContext, "", "Application List Retrying...");
		}
		
		@Override
		protected  ArrayList<PInfo> doInBackground(Void... arg0) {
			ArrayList<PInfo> list = appInfo.getInstalledApps(false);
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
