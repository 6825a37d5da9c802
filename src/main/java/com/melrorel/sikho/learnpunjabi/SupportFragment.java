package com.melrorel.sikho.learnpunjabi;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

/**
 * Shows two banner ads and two buttons. Each button shows its own interstitial, which starts
 * loading when the view is created.
 */
public class SupportFragment extends Fragment {

    private TextView titleText;
    private Button firstButton, secondButton;
    private AdView topAdView, bottomAdView;
    private RelativeLayout topLayout;
    private LinearLayout topAdContainer, bottomAdContainer;
    private InterstitialAd firstInterstitialAd, secondInterstitialAd;

    private boolean isLargeScreen(Context context) {
        // Screen-size classes are ordered values, so ">= LARGE" matches both large and xlarge
        // screens.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

    }


    /**
     * Example for 1080x1920: top layout width 972, margin 96, title text 86.4 px, buttons 810x153.
     * The top layout's own margins are cleared to zero. The computed margin goes on the ad
     * containers and buttons.
     */
    private void adjustLayout() {
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        int width = (int) ((MainActivity.screenWidth * 90) / 100.0);
        topLayoutParams.width = width;
        int margin = (int) ((MainActivity.screenHeight * 5) / 100.0);
        topLayoutParams.setMargins(0,0,0,0);
        topLayout.setLayoutParams(topLayoutParams);

        float textSize = (float) ((MainActivity.screenWidth * 8) / 100.0);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        int buttonWidth = (int) ((MainActivity.screenWidth * 75) / 100.0);
        int buttonHeight = (int) ((MainActivity.screenHeight * 8) / 100.0);

        // The ad containers take the button height so banners and buttons share one row height.
        RelativeLayout.LayoutParams topAdParams = (RelativeLayout.LayoutParams) topAdContainer.getLayoutParams();
        topAdParams.height = buttonHeight;
        topAdParams.setMargins(0,margin,0,0);
        topAdContainer.setLayoutParams(topAdParams);

        RelativeLayout.LayoutParams firstButtonParams = (RelativeLayout.LayoutParams) firstButton.getLayoutParams();
        firstButtonParams.width = buttonWidth;
        firstButtonParams.height = buttonHeight;
        firstButtonParams.setMargins(0,margin,0,0);
        firstButton.setLayoutParams(firstButtonParams);

        RelativeLayout.LayoutParams secondButtonParams = (RelativeLayout.LayoutParams) secondButton.getLayoutParams();
        secondButtonParams.width = buttonWidth;
        secondButtonParams.height = buttonHeight;
        secondButtonParams.setMargins(0,margin,0,0);
        secondButton.setLayoutParams(secondButtonParams);

        RelativeLayout.LayoutParams lastAdParams = (RelativeLayout.LayoutParams) bottomAdContainer.getLayoutParams();
        lastAdParams.height = buttonHeight;
        lastAdParams.setMargins(0,margin,0,0);
        bottomAdContainer.setLayoutParams(lastAdParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        Objects.requireNonNull(getActivity()).setTitle("Support");
        titleText = view.findViewById(R.id.supportTV);
        firstButton = view.findViewById(R.id.supportBT1);
        secondButton = view.findViewById(R.id.supportBT2);
        topLayout = view.findViewById(R.id.supportTopRL);
        topAdContainer = view.findViewById(R.id.supportTopAdLL);
        bottomAdContainer = view.findViewById(R.id.supportBottomAdLL);

        // create the ad view for top banner and set its ad unit id
        topAdView = new AdView(getContext());
        // The banner size depends on the screen-size class. It must be set, along with the unit
        // id, before loadAd.
        if (isLargeScreen(getContext()))
            topAdView.setAdSize(AdSize.LARGE_BANNER);
        else
            topAdView.setAdSize(AdSize.BANNER);
        topAdView.setAdUnitId(getResources().getString(R.string.SUPPORT_TOP_UNIT_ID));
        topAdContainer.addView(topAdView);
        // request for top banner ad
        AdRequest adRequest = new AdRequest.Builder().build();
        topAdView.loadAd(adRequest);

        // create the ad view for bottom banner and set its ad unit id
        bottomAdView = new AdView(getContext());
        if (isLargeScreen(getContext()))
            bottomAdView.setAdSize(AdSize.LARGE_BANNER);
        else
            bottomAdView.setAdSize(AdSize.BANNER);
        bottomAdView.setAdUnitId(getResources().getString(R.string.SUPPORT_BOTTOM_UNIT_ID));
        bottomAdContainer.addView(bottomAdView);
        // request the ad for bottom banner
        adRequest = new AdRequest.Builder().build();
        bottomAdView.loadAd(adRequest);

        // load the ads
        loadFirstInterstitial();
        loadSecondInterstitial();
        adjustLayout();

        firstButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The field stays null until onAdLoaded runs. A tap before then only logs.
                if (firstInterstitialAd != null) {
                    firstInterstitialAd.show(getActivity());
                    // An ad shows only once, so a new one loads for the next tap.
                    firstInterstitialAd = null;
                    loadFirstInterstitial();
                } else
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (secondInterstitialAd != null) {
                    secondInterstitialAd.show(getActivity());
                    // An ad shows only once, so a new one loads for the next tap.
                    secondInterstitialAd = null;
                    loadSecondInterstitial();
                } else
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        topAdView.destroy();
        bottomAdView.destroy();
        super.onDestroy();
    }

    /**
     * On load failure this requests again 2.5 s later, so secondInterstitialAd stays null until
     * a load succeeds. The shown-state callbacks only log.
     */
    public void loadSecondInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), getResources().getString(R.string.SUPPORT_INTERSTITIAL_2), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError interstitialAdError) {
                        // Tries again after 2.5 s, while this screen is still up.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded())
                                    loadSecondInterstitial();
                            }
                        }, 2500);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        secondInterstitialAd = interstitialAd;
                        secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                            }
                        });
                    }
                });
    }


    /**
     * Same as loadSecondInterstitial, but for the first button's ad unit.
     */
    public void loadFirstInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), getResources().getString(R.string.SUPPORT_INTERSTITIAL_1), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError interstitialAdError) {
                        // Tries again after 2.5 s, while this screen is still up.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded())
                                    loadFirstInterstitial();
                            }
                        }, 2500);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        firstInterstitialAd = interstitialAd;
                        firstInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                            }
                        });
                    }
                });
    }

}
