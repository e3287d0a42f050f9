/*
 * Sets up the launcher screen: a toolbar whose own title TextView, given a font from the app's
 * assets, stands in for the action bar title, a FragmentTabHost with the user-app and system-app
 * tabs, and a button that starts Activity_Boost. All of the wiring happens once, in onCreate.
 */
package com.selvedex.powerbooster;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * The launcher: the user and system app tabs, and a button to the Boost screen.
 */
public class Activity_Main extends ActionBarActivity {

	Toolbar mToolbar;
	FragmentTabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mToolbar = (Toolbar) findViewById(R.id.toolbar1);
		TextView mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
		mTitle.setTypeface(Typeface.createFromAsset(getAssets(), "helvetica_normal.ttf"));
		mTitle.setText(getResources().getString(R.string.app_name));
		setSupportActionBar(mToolbar);
		// Hidden so that the action bar's own title does not show beside the custom toolbar_title
		// text.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab, because it binds the host to the fragment manager and
		// to the tabcontent container.
		mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		// The tags "user" and "system" are also the fragment tags that the tests look up.
		mTabHost.addTab(mTabHost.newTabSpec("user").setIndicator(getString(R.string.tab_user)), Tab_User_App.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("system").setIndicator(getString(R.string.tab_system)), Tab_System_App.class, null);

		findViewById(R.id.btn_boost).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_Main.this, Activity_Boost.class));
			}
		});
	}
}
