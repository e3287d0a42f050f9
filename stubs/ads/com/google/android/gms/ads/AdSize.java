// Stand-in for the ad SDK's AdSize (the ad service is not rebuilt): only the size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Carries no dimensions in this stub, unlike the SDK's full-width, auto-height SMART_BANNER.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
