/*
 * Exposes two memory figures. Each public call fills a fresh MemoryInfo through the private helper
 * and returns one field of it.
 */
package com.selvedex.powerbooster.Utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory figures of the device, in bytes, both from ActivityManager.MemoryInfo (availMem and
 * totalMem), the same source, so that the available share stays within the total.
 */
public class AppUtil {

	public static long getAvailMemory(Context context) {
		return getMemoryInfo(context).availMem;
	}

	public static long getTotalMemory(Context context) {
		return getMemoryInfo(context).totalMem;
	}

	private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		return mi;
	}
}
