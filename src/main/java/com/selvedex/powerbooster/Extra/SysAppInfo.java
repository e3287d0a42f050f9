/*
 * Behaves exactly like AppInfo and only passes the context on.
 */
package com.selvedex.powerbooster.Extra;

import android.content.Context;

/**
 * The system tab's name for AppInfo.
 */
public class SysAppInfo extends AppInfo {

	public SysAppInfo(Context context) {
		super(context);
	}
}
