/*
 * Retries the banner load: builds a new ad request, keeps it on the fragment, and loads it into
 * the listener's ad view.
 */
package com.melrorel.sikho.learnpunjabi;

import com.google.android.gms.ads.AdRequest;

class AdReloadRunnable implements Runnable
{
	final BannerAdListener bannerListener;

	AdReloadRunnable(BannerAdListener bannerAdListener)
	{
		this.bannerListener = bannerAdListener;
	}

	@Override
	public void run()
	{
		bannerListener.fragment.adRequest = new AdRequest.Builder().build();
		bannerListener.adView.loadAd(bannerListener.fragment.adRequest);
	}
}
