/*
 * Supplies twelve ViewPager pages. Pages 0 to 10 are flip cards for the numbers 0 to 10: tapping
 * the front flips the card and plays that number's raw sound, and tapping the back flips it back.
 * Page 11 is an ad page. instantiateItem starts an interstitial load whenever none is held, and
 * setPrimaryItem shows the held ad once page 11 becomes current. The context field is set by each
 * instantiateItem and used by loadInterstitialAd. The SoundPool comes from the caller, and card
 * sizes come from MainActivity.pageHeight and MainActivity.screenWidth.
 */
package com.melrorel.sikho.learnpunjabi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.Locale;

public class NumbersPagerAdapter extends PagerAdapter {
    /**
     * First of six parallel arrays of 11 entries each, indexed by page position 0 to 10; this one
     * fills the front's frontPunjabi text.
     */
    private final String[] gurmukhiNumberNames = {"\u0a38\u0a3f\u0a5e\u0a30", "\u0a07\u0a71\u0a15", "\u0a26\u0a4b",
            "\u0a24\u0a3f\u0a70\u0a28", "\u0a1a\u0a3e\u0a30", "\u0a2a\u0a70\u0a1c", "\u0a1b\u0a47",
            "\u0a38\u0a71\u0a24", "\u0a05\u0a71\u0a20", "\u0a28\u0a4c\u0a02", "\u0a26\u0a38"};
    /**
     * Also names the resources once lowercased, e.g. position 3 gives "tinn", for both the mipmap
     * picture and the raw sound; position 2 uses "doo" instead.
     */
    private final String[] romanNumberNames = {"Sifar", "Ikk", "Do", "Tinn", "Chaar", "Panj", "Che", "Satt", "Atth", "Nau", "Dass"};
    /**
     * Shown large on the front in the Punjabi typeface; the back shows the Western digit for the
     * same position.
     */
    private final String[] gurmukhiDigits = {"\u0a66", "\u0a67", "\u0a68", "\u0a69", "\u0a6a", "\u0a6b", "\u0a6c", "\u0a6d",
            "\u0a6e", "\u0a6f", "\u0a67\u0a66"};
    private final String[] englishNumberNames = {"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten"};
    /**
     * Back-side text in the Punjabi typeface, paired index for index with englishCountPhrases.
     */
    private final String[] gurmukhiCountPhrases = {"\u0a38\u0a3f\u0a5e\u0a30", "\u0a07\u0a71\u0a15 \u0a38\u0a47\u0a2c",
            "\u0a26\u0a4b \u0a2e\u0a3f\u0a30\u0a1a\u0a3e\u0a02",
            "\u0a24\u0a3f\u0a70\u0a28 \u0a1a\u0a3f\u0a5c\u0a40\u0a06\u0a02",
            "\u0a1a\u0a3e\u0a30 \u0a26\u0a30\u0a59\u0a24",
            "\u0a2a\u0a70\u0a1c \u0a2c\u0a30\u0a2b\u0a40\u0a32\u0a47 \u0a06\u0a26\u0a2e\u0a40",
            "\u0a1b\u0a47 \u0a2e\u0a4b\u0a2c\u0a3e\u0a08\u0a32", "\u0a38\u0a71\u0a24 \u0a05\u0a70\u0a2c",
            "\u0a05\u0a71\u0a20 \u0a2a\u0a48\u0a71\u0a28", "\u0a28\u0a4c\u0a02 \u0a09\u0a71\u0a32\u0a42",
            "\u0a26\u0a38 \u0a17\u0a47\u0a02\u0a26\u0a3e"};
    private final String[] englishCountPhrases = {"Zero", "One Apple", "Two Chillies", "Three Sparrows", "Four Trees",
            "Five Snowmen", "Six Mobile Phones", "Seven Mangoes",
            "Eight Pens", "Nine Owls",
            "Ten Balls"};
    /**
     * Supplied by the caller and never released here; every number page shares it.
     */
    private final SoundPool soundPool;
    /**
     * Set by every instantiateItem call; loadInterstitialAd reads it, so that method needs at
     * least one page to have been built first.
     */
    private Context context;
    /**
     * Null while no ad has loaded and again after setPrimaryItem has shown one.
     */
    private InterstitialAd interstitialAd;

    NumbersPagerAdapter(SoundPool soundPool) {
        this.soundPool = soundPool;
    }

    @Override
    public int getCount() {
        // Positions 0 to 10 are number cards, and position 11 is the ad page.
        return 12;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison
        // matches the page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View item;
        context = container.getContext();
        // Loads only while no ad is held: at first, and again once the held ad has been shown.
        if (interstitialAd == null)
            loadInterstitialAd();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The typeface is built from assets again each time a page is built.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format(Locale.US, "fonts/%s", "punjabi.ttf"));
        if (position < 11) {
            item = inflater.inflate(R.layout.fragment_ank_layout, container, false);
            final EasyFlipView flip = item.findViewById(R.id.ankFlipView);
            final RelativeLayout back = item.findViewById(R.id.ankBackRL);
            final RelativeLayout front = item.findViewById(R.id.ankFrontRL);
            TextView letterFront = item.findViewById(R.id.ankFront);
            TextView frontPronunciation = item.findViewById(R.id.ankFrontPronunciation);
            final TextView frontPunjabi = item.findViewById(R.id.ankFrontPunjabi);
            TextView frontEnglish = item.findViewById(R.id.ankFrontEnglish);
            final TextView letter = item.findViewById(R.id.ankBack);
            final ImageView image = item.findViewById(R.id.ankBackIV);
            final TextView backPunjabi = item.findViewById(R.id.ankBackPunjabiTV);
            final TextView backEnglish = item.findViewById(R.id.ankBackEnglishTV);
            // MainActivity.pageHeight is used as the card height in pixels, and 0 means it has not been
            // measured yet.
            if (MainActivity.pageHeight == 0) {
                // Card height not measured yet; apply the sizes shortly after.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads MainActivity.pageHeight when the runnable runs, 50 ms later, not the
                        // value checked above.
                        applyLayoutSizes(MainActivity.pageHeight, flip, frontPronunciation, letterFront,
                                frontPunjabi, frontEnglish, letter, image, backPunjabi, backEnglish);
                    }
                }, 50);
            } else
                applyLayoutSizes(MainActivity.pageHeight, flip, frontPronunciation, letterFront,
                        frontPunjabi, frontEnglish, letter, image, backPunjabi, backEnglish);
            frontPunjabi.setTypeface(typeface);
            letterFront.setTypeface(typeface);
            backPunjabi.setTypeface(typeface);
            letterFront.setText(gurmukhiDigits[position]);
            frontPronunciation.setText(romanNumberNames[position]);
            frontPunjabi.setText(gurmukhiNumberNames[position]);
            frontEnglish.setText(englishNumberNames[position]);
            // String.valueOf(position) gives the Western digit, so page 7 shows "7".
            letter.setText(String.valueOf(position));
            backPunjabi.setText(gurmukhiCountPhrases[position]);
            backEnglish.setText(englishCountPhrases[position]);
            // e.g. position 5 looks up mipmap "panj"; for position 2 the next line replaces the
            // result with "doo".
            int id = container.getResources().getIdentifier(romanNumberNames[position].toLowerCase(), "mipmap", context.getPackageName());
            if (position == 2)
                id = container.getResources().getIdentifier("doo", "mipmap", context.getPackageName());
            final int finalId = id;
            front.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the card, then swaps clickability so only the face in view reacts to
                    // taps; the back is also made visible here.
                    flip.flipTheView();
                    front.setClickable(false);
                    back.setClickable(true);
                    back.setVisibility(View.VISIBLE);
                    // Same naming rule as the picture but in raw, e.g. position 9 loads "nau" and
                    // position 2 loads "doo".
                    int resId;
                    if (position == 2)
                        resId = context.getResources().getIdentifier("doo", "raw", context.getPackageName());
                    else
                        resId = context.getResources().getIdentifier(romanNumberNames[position].toLowerCase(), "raw", context.getPackageName());
                    // Loading is asynchronous, and the sound plays only when the listener set next
                    // runs.
                    soundPool.load(context, resId, 1);
                    // The pool holds a single load listener, so each tap replaces it; the listener
                    // plays the sample that has completed, then unloads it, as it plays on.
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            soundPool.play(sampleId, 1, 1, 0, 0, 1);
                            soundPool.unload(sampleId);
                        }
                    });
                }
            });
            // Flipping back makes the front clickable again and plays no sound.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flip.flipTheView();
                    front.setClickable(true);
                    back.setClickable(false);
                }
            });
            image.setImageResource(finalId);
        } else {
            // The ad itself shows in setPrimaryItem, once this page is the current one.
            if (interstitialAd == null) {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
            // From this layout only the text view is set: Punjabi typeface and 6% of the screen
            // height in pixels, e.g. 1920 px gives 115.2 px.
            item = inflater.inflate(R.layout.varnmala_adview_layout, container, false);
            TextView adText = item.findViewById(R.id.adViewTV);
            adText.setTypeface(typeface);
            adText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 6.0 / 100));
        }
        container.addView(item);
        return item;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Page 11 is built beside page 10 already, so its ad shows only when it is the current
        // page. Needs the container's context to be an Activity. An ad shows once, so it is dropped
        // and the next page built loads another.
        if (position == 11 && interstitialAd != null) {
            interstitialAd.show((Activity) container.getContext());
            interstitialAd = null;
        }
    }

    /**
     * Requests an interstitial for the unit id in R.string.ANK_INTERSTITIAL using the context
     * field; the result arrives through the callback, so interstitialAd stays null until
     * onAdLoaded runs.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context,
                context.getResources().getString(R.string.ANK_INTERSTITIAL), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load requests another one 2.5 s later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Each failure schedules exactly one more attempt, so attempts
                                // repeat every 2.5 s for as long as loads keep failing.
                                loadInterstitialAd();
                            }
                        }, 2500);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Storing the ad lets setPrimaryItem show it and stops instantiateItem
                        // from starting another load.
                        interstitialAd = ad;
                        // These callbacks only log; the field is cleared in setPrimaryItem.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });
    }

    /**
     * Every size comes from height and from the card width, which is 75% of the screen width.
     * Integer percentages truncate before the float cast. With height 1000 and screen width 1080,
     * the card is 810 px wide. The front digit is 300 px; the pronunciation is 60 px with an 81 px
     * right margin; the front Punjabi and English are 80 px, with English 150 px above the bottom.
     * The picture is 400 px tall with 121 px side margins; the back digit is 80 px with an 81 px
     * left margin; the back phrases are 60 px, with English 130 px above the bottom.
     */
    private void applyLayoutSizes(int height, EasyFlipView flip, TextView frontPronunciation, TextView letterFront, TextView frontPunjabi, TextView frontEnglish, TextView letter, ImageView image, TextView backPunjabi, TextView backEnglish) {
        ((RelativeLayout.LayoutParams) flip.getLayoutParams()).width = (int) (MainActivity.screenWidth * 75 / 100.0);
        ((RelativeLayout.LayoutParams) flip.getLayoutParams()).height = height;
        // Passing the changed params back through setLayoutParams makes the view request a new
        // layout, which editing the params alone does not do.
        flip.setLayoutParams(flip.getLayoutParams());
        ((RelativeLayout.LayoutParams) frontEnglish.getLayoutParams()).setMargins(0, 0, 0, height * 15 / 100);
        frontEnglish.setLayoutParams(frontEnglish.getLayoutParams());
        ((RelativeLayout.LayoutParams) frontPronunciation.getLayoutParams()).setMargins(0, 0, (int) (((RelativeLayout.LayoutParams) flip.getLayoutParams()).width * 10 / 100.0), 0);
        frontPronunciation.setLayoutParams(frontPronunciation.getLayoutParams());
        letterFront.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 30 / 100));

        frontPronunciation.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 6 / 100));
        frontPunjabi.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 8 / 100));
        frontEnglish.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 8 / 100));

        ((RelativeLayout.LayoutParams) backEnglish.getLayoutParams()).setMargins(0, 0, 0, height * 13 / 100);
        backEnglish.setLayoutParams(backEnglish.getLayoutParams());
        ((RelativeLayout.LayoutParams) image.getLayoutParams()).height = (int) (height * 40 / 100.0);
        ((RelativeLayout.LayoutParams) image.getLayoutParams()).setMargins(((RelativeLayout.LayoutParams) flip.getLayoutParams()).width * 15 / 100, 0, (((RelativeLayout.LayoutParams) flip.getLayoutParams()).width * 15 / 100), 0);
        image.setLayoutParams(image.getLayoutParams());
        ((RelativeLayout.LayoutParams) letter.getLayoutParams()).setMargins(((RelativeLayout.LayoutParams) flip.getLayoutParams()).width / 10, 0, 0, 0);
        letter.setLayoutParams(letter.getLayoutParams());

        letter.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 8 / 100));
        backPunjabi.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 6 / 100));
        backEnglish.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 6 / 100));
        // The card is made visible only once its sizes are set.
        flip.setVisibility(View.VISIBLE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs each page's root view to be a RelativeLayout, since that view is also the
        // page's key.
        container.removeView((RelativeLayout) object);
    }
}
