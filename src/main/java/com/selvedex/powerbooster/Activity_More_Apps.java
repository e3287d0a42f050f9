/*
 * Shows a list that starts with four fixed header views and is followed by apps fetched from a
 * server, and opens a store details page for whichever row is tapped. onCreate sets up the toolbar
 * and then calls init, which adds the headers, attaches the adapter, checks connectivity and, if
 * online, calls getData. getData sends an asynchronous GET, and GetDataResponseHandler parses the
 * JSON reply into dataInfo and appends its listApp to mAdapter. The click listener reads the same
 * dataInfo: rows 0–3 map to fixed package-name string resources, and later rows index into
 * dataInfo.listApp after skipping the four headers.
 */
package com.selvedex.powerbooster;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvedex.powerbooster.Adapters.Adapter_More_App_GridView;
import com.selvedex.powerbooster.Adapters.dataobj;
import com.selvedex.powerbooster.Extra.ConnectionDetector;
import com.selvedex.powerbooster.Extra.MoreAppInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class Activity_More_Apps extends ActionBarActivity {

	private Context mContext;
	
	// Views//
	private ListView mGridApp;
	/**
	 * Holds only the downloaded apps; the ListView places them after the four header views, so
	 * adapter index = list position - 4.
	 */
	private Adapter_More_App_GridView mAdapter;
	
	String[] discription = {"dis10", "dus20", "dis30"};
	int[] appicon = {R.drawable.app1,R.drawable.app2,R.drawable.app3};
	
	ArrayList<dataobj> dataobjs;
	
	MoreAppInfo dataInfo;
	
	List<String> appnames;
	Integer[] Frame_id;
	
	ConnectionDetector cd;
	Boolean isInternetPresent = false; 
	
	/**
	 * Endpoint queried by getData; the handler expects a JSON body that Gson can map onto
	 * MoreAppInfo.
	 */
	String url = "http://moreapps.example/lwp/index.php/c_psdata/get_psdata";
	/**
	 * Store details prefix; a package name is appended to it to build each ACTION_VIEW URI.
	 */
	String amUrl = "https://market.android.com/details?id=";
	
	/**
	 * Overwritten by each addHeader method, so after init it refers to the last header added.
	 */
	View header;
	
	
	
	
	// Toolbar //
		Toolbar mToolbar;


	/**
	 * Uses the toolbar as the action bar, hides the default title so only the custom TextView in
	 * the toolbar shows the app name, and shows a back arrow; init runs last because it looks up
	 * views from the layout set here.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_app);
		
		mToolbar=(Toolbar)findViewById(R.id.toolbar1);
		// Loads the font from the assets folder on each activity creation.
		Typeface face = Typeface.createFromAsset(getAssets(),
				"helvetica_normal.ttf");
		TextView mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
		
		mTitle.setTypeface(face);
		mTitle.setText(getResources().getString(R.string.app_name));
		setSupportActionBar(mToolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
		init();
	}

	// Initialize All Views and Variables and Arraylist//
	
	public void init() {
		mContext = this;
	
		// The four headers are added before setAdapter, because older platform versions reject
		// addHeaderView once an adapter is set; their order fixes which positions 0–3 the click
		// listener matches.
		mGridApp = (ListView) findViewById(R.id.more_app_list);
		mAdapter = new Adapter_More_App_GridView(mContext);
		addHeader(mGridApp);
		addHeader1(mGridApp);
		addHeader2(mGridApp);
		addHeader3(mGridApp);
		mGridApp.setAdapter(mAdapter);
		
		cd = new ConnectionDetector(this);
	    // Connectivity is checked once per init; when offline, only the headers appear and a toast
	    // is shown, and dataInfo stays unset.
	    isInternetPresent = cd.isConnectingToInternet();
	    if(isInternetPresent)
	    {
	    	getData();
	    } else {
			Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
		}

		// ListView positions count header views, so positions 0–3 are the headers and a tap on
		// position 5 opens dataInfo.listApp.get(1).
		mGridApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("position",">> "+position);
				if (position == 0) {
					Uri uri = Uri.parse(amUrl+getString(R.string.bigapp));
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				} else if (position == 1) {
					Uri uri = Uri.parse(amUrl+getString(R.string.urlapp1));
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				} else if (position == 2) {
					Uri uri = Uri.parse(amUrl+getString(R.string.urlapp2));
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				} else if (position == 3) {
					Uri uri = Uri.parse(amUrl+getString(R.string.urlapp3));
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				} else {
					// The four header views come before the downloaded apps
					Uri uri = Uri.parse(amUrl + dataInfo.listApp.get(position-4).packagename);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				}
			}

		});
	}
	
	public void addHeader(ListView mainListView) {
		header = ((LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.gift_list_header, null);
		mainListView.addHeaderView(header);
	}
	
	public void addHeader1(ListView mainListView) {
		header = ((LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.header1, null);
		mainListView.addHeaderView(header);
	}
	
	public void addHeader2(ListView mainListView) {
		header = ((LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.header2, null);
		mainListView.addHeaderView(header);
	}
	
	public void addHeader3(ListView mainListView) {
		header = ((LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.header3, null);
		mainListView.addHeaderView(header);
	}

	
	/**
	 * Treats the toolbar's up arrow (android.R.id.home) as a back press; other items go to the
	 * default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/**
	 * Calls finish before the default back handling, so the activity closes even if super would do
	 * something else.
	 */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
   /**
    * Sends group_id=6 as a query parameter with a 60000 ms (60 s) timeout; the call returns at
    * once and the result arrives in GetDataResponseHandler.
    */
   private void getData()
   {
   	RequestParams params = new RequestParams();
   	params.put("group_id","6"); 

   	Log.e("parameter",""+params.toString());

   	AsyncHttpClient client = new AsyncHttpClient();
   	client.setTimeout(60000);
   	client.setURLEncodingEnabled(true);
		client.get(url, params, new GetDataResponseHandler());
   }
    
   /**
    * Callbacks for the getData request; onStart and onFinish only delegate to the library, and all
    * work happens in onSuccess or onFailure.
    */
   private class GetDataResponseHandler extends AsyncHttpResponseHandler
   {
   	@Override
   	public void onStart()
   	{
   		super.onStart();
   	}
   	
   	@Override
   	public void onFinish()
   	{
   		super.onFinish();
   	}
   	
   	/**
   	 * Decodes the response bytes with the platform default charset, then lets Gson fill dataInfo
   	 * from the same text.
   	 */
   	@Override
		public void onSuccess(int statuscode, Header[] headers, byte[] response)
   	{
   		String re = new String(response);
   		Log.e("getdata response",""+re);
   		Gson gson = new Gson();
   		
   		dataInfo = gson.fromJson(new String(response), MoreAppInfo.class);
   		// StatusCode is a field in the JSON body, separate from the HTTP status: a reply with HTTP
   		// 200 but body StatusCode 404 shows the server's msg instead of filling the list.
   		if(dataInfo.StatusCode == 200){

   			// Appends to the adapter; getData runs once per init, so the list is filled once for
   			// each activity creation.
   			mAdapter.addAll(dataInfo.listApp);
   			
   		} else {
   			Toast.makeText(mContext, dataInfo.msg, Toast.LENGTH_SHORT).show();
   		}
   	}

		/**
		 * Any HTTP error or timeout shows the same not-connected message as the offline check in
		 * init.
		 */
		@Override
		public void onFailure(int statuscode, Header[] headers, byte[] object, Throwable error) {
			Toast.makeText(mContext, getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
		}
   }
   
}
