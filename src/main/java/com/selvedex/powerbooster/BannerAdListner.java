/*
 * Turns the ad SDK's load callback into a Handler message, and overrides nothing else.
 */
package com.selvedex.powerbooster;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Tells the Boost screen's handler, with message 121, that the banner has loaded.
 */
public class BannerAdListner extends AdListener {

	private Handler mHandler;

	public BannerAdListner(Context context, Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public void onAdLoaded() {
		// The message is queued rather than handled here, so the screen reacts on the handler's
		// own thread.
		mHandler.sendEmptyMessage(121);
	}
}
