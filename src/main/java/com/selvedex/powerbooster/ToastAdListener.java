package com.selvedex.powerbooster;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * An AdListener that ignores all ad events.
 */
public class ToastAdListener extends AdListener {

	private Context mContext;

	/**
	 * Creates an {@link ToastAdListener}.
	 * 
	 * @param context
	 *            A context.
	 */
	public ToastAdListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onAdLoaded() {
	}

	/**
	 * Load failures are dropped for every errorCode, so no retry or message comes from here.
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {
		switch (errorCode) {
		}

	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdLeftApplication() {
	}
}
