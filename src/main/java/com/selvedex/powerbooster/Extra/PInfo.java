/*
 * Carries one installed app's data. The fields are package-private, so AppInfo, in the same
 * package, fills them directly, and other code reads them through the getters.
 */
package com.selvedex.powerbooster.Extra;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the app tabs show it.
 */
public class PInfo {

	String appname;
	String pname;
	String versionName;
	int versionCode;
	Drawable icon;
	// Nonzero where the app may be uninstalled from the list (a user app), zero for a system app.
	int isSystemApp;
	/**
	 * Starts false, and from outside the package only setSelected changes it.
	 */
	boolean selected;
	// The app's size in bytes: the length of its APK file.
	public long mem;

	public String getAppName() {
		return appname;
	}

	public String getpName() {
		return pname;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public Drawable getIcon() {
		return icon;
	}

	public int getIsSystemApp() {
		return isSystemApp;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
