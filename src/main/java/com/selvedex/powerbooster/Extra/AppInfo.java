/*
 * Builds PInfo records from every installed package, keeping either the system packages or the
 * others, depending on one flag, and loads each one's label, icon, version and APK size.
 */
package com.selvedex.powerbooster.Extra;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the installed packages from the PackageManager.
 */
public class AppInfo {

	private Context mContext;

	public AppInfo(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns the system apps when getSysPackages is true, otherwise the apps that are not system
	 * apps.
	 */
	public ArrayList<PInfo> getInstalledApps(boolean getSysPackages) {
		ArrayList<PInfo> res = new ArrayList<PInfo>();
		PackageManager pm = mContext.getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			ApplicationInfo ai = p.applicationInfo;
			boolean isSystem = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			// Keeps a package only when its system bit matches the request. With getSysPackages
			// false, a package with FLAG_SYSTEM gives true != false and is skipped.
			if (isSystem != getSysPackages) {
				continue;
			}
			PInfo newInfo = new PInfo();
			newInfo.appname = ai.loadLabel(pm).toString();
			newInfo.pname = p.packageName;
			newInfo.versionName = p.versionName;
			newInfo.versionCode = p.versionCode;
			newInfo.icon = ai.loadIcon(pm);
			newInfo.isSystemApp = isSystem ? 0 : 1;
			// File.length gives 0 when the APK path cannot be read, so such an app shows a size of
			// 0 bytes.
			newInfo.mem = new File(ai.sourceDir).length();
			res.add(newInfo);
		}
		return res;
	}
}
