package com.melrorel.sikho.learnpunjabi;

import android.os.Handler;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

class BannerAdListener extends AdListener
{
	final AdView adView;
	final StoryListFragment fragment;

	BannerAdListener(StoryListFragment fragment, AdView adView)
	{
		this.fragment = fragment;
		this.adView = adView;
	}

	@Override
	public void onAdLoaded()
	{
		// Lift the menu above the banner
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.fabMenu.getLayoutParams();
		// Equals two and a half banner heights: 50 + 50 + 25 = 125 dp, turned into pixels (375 at
		// density 3), and set again so that the menu is laid out anew.
		layoutParams.bottomMargin = (int) ((AdSize.BANNER.getHeight() + AdSize.BANNER.getHeight() + AdSize.BANNER.getHeight() / 2)
				* fragment.fabMenu.getResources().getDisplayMetrics().density);
		fragment.fabMenu.setLayoutParams(layoutParams);
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError)
	{
		// Retry after a short delay
		// Each failure schedules one more attempt, so retries continue every 2.5 s until a load
		// succeeds.
		new Handler().postDelayed(new AdReloadRunnable(this), 2500);
	}
}
