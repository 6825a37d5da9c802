/*
 * Drives a ViewPager lesson with one page per word and a final page that shows an interstitial ad.
 * instantiateItem builds each word page from three parallel arrays by position: it shows an
 * equation string joining parts into the word, its romanised and English forms, a picture, and a
 * button that plays a sound. The picture and the sound are found by the lowercased romanised word,
 * and view sizes come from MainActivity.pageHeight and screenWidth. An ad is requested whenever
 * none is held, and setPrimaryItem shows it once the last page becomes current. The context field
 * is set by instantiateItem, so ad loading and audio need a page to have been created first.
 */
package com.melrorel.sikho.learnpunjabi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import java.util.Locale;

public class ShabadJodhPagerAdapter extends PagerAdapter {

    /**
     * Set from the container on every instantiateItem call and read by loadInterstitialAd,
     * getAudioDuration and the audio listener, so it stays null until the first page is created.
     */
    private Context context;
    /**
     * Supplied by the one-argument constructor and shared by every word page's audio button.
     */
    private SoundPool soundPool;
    /**
     * Index i of this array, romanWords and englishWords describes one word. All three hold 32
     * entries, so getCount gives 33 pages. Entries are displayed as they stand, in the asset font.
     */
    private final String[] equations = {
            "\u0a16\u0a3c + \u0a24 = \u0a16\u0a3c\u0a24",
            "\u0a18 + \u0a30 = \u0a18\u0a30",
            "\u0a1c + \u0a32 = \u0a1c\u0a32",
            "\u0a21 + \u0a30 = \u0a21\u0a30",
            "\u0a28 + \u0a32 = \u0a28\u0a32",
            "\u0a2b + \u0a32 = \u0a2b\u0a32",
            "\u0a2c + \u0a38 = \u0a2c\u0a38",
            "\u0a15 + \u0a23 + \u0a15 = \u0a15\u0a23\u0a15",
            "\u0a15 + \u0a2e + \u0a32 = \u0a15\u0a2e\u0a32",
            "\u0a15 + \u0a32 + \u0a2e = \u0a15\u0a32\u0a2e",
            "\u0a16\u0a3c + \u0a2c + \u0a30 = \u0a16\u0a3c\u0a2c\u0a30",
            "\u0a16\u0a3c + \u0a30 + \u0a1a = \u0a16\u0a3c\u0a30\u0a1a",
            "\u0a1c + \u0a28 + \u0a2e = \u0a1c\u0a28\u0a2e",
            "\u0a24 + \u0a16\u0a3c + \u0a24 = \u0a24\u0a16\u0a3c\u0a24",
            "\u0a27 + \u0a30 + \u0a2e = \u0a27\u0a30\u0a2e",
            "\u0a2c + \u0a1f + \u0a28 = \u0a2c\u0a1f\u0a28",
            "\u0a2c + \u0a30 + \u0a5e = \u0a2c\u0a30\u0a5e",
            "\u0a2c + \u0a32 + \u0a2c = \u0a2c\u0a32\u0a2c",
            "\u0a2d + \u0a17 + \u0a24 = \u0a2d\u0a17\u0a24",
            "\u0a2e + \u0a1f + \u0a30 = \u0a2e\u0a1f\u0a30",
            "\u0a2e + \u0a30 + \u0a26 = \u0a2e\u0a30\u0a26",
            "\u0a38 + \u0a5c + \u0a15 = \u0a38\u0a5c\u0a15",
            "\u0a38\u0a3c + \u0a30 + \u0a24 = \u0a38\u0a3c\u0a30\u0a24",
            "\u0a05 + \u0a26 + \u0a30 + \u0a15 = \u0a05\u0a26\u0a30\u0a15",
            "\u0a15 + \u0a38 + \u0a30 + \u0a24 = \u0a15\u0a38\u0a30\u0a24",
            "\u0a1d + \u0a1f + \u0a2a + \u0a1f = \u0a1d\u0a1f\u0a2a\u0a1f",
            "\u0a24 + \u0a38 + \u0a15 + \u0a30 = \u0a24\u0a38\u0a15\u0a30",
            "\u0a26 + \u0a38 + \u0a24 + \u0a16\u0a3c + \u0a24 = \u0a26\u0a38\u0a24\u0a16\u0a3c\u0a24",
            "\u0a28 + \u0a2b\u0a3c + \u0a30 + \u0a24 = \u0a28\u0a2b\u0a3c\u0a30\u0a24",
            "\u0a36 + \u0a30 + \u0a2c + \u0a24 = \u0a36\u0a30\u0a2c\u0a24",
            "\u0a36 + \u0a32 + \u0a17 + \u0a2e = \u0a36\u0a32\u0a17\u0a2e",
            "\u0a38 + \u0a30 + \u0a15 + \u0a38 = \u0a38\u0a30\u0a15\u0a38",
    };

    /**
     * Shown as the second text. Lowercased, each word also names the mipmap picture and the raw
     * sound for its page, e.g. "Khat" looks up "khat".
     */
    private final String []romanWords={"Khat","Ghar","Jall","Darr","Nall","Fall","Bass","Kanak","Kamal","Kalam",
            "Khabar","Kharach","Janam","Takht","Dharam","Battan","Baraf","Balab","Bhagat","Mattar","Mard",
            "Sarhak","Sharat","Adrak","Kasrat","Jhattpatt","Taskar","Dastkhat","Nafrat","Sharbat","Shalgam",
            "Sarkas"};

    /**
     * English meaning, shown in topText above the lower layout.
     */
    private final String []englishWords={"Letter","House","Water","Fear","Tap","Fruit","Bus","Wheat","Lotus","Pen",
            "News","Expense","Birth","Throne","Religion","Button","Ice","Bulb","Devotee","Pea","Male","Road",
            "Bet","Ginger","Exercise","Instant","Smuggler","Signature","Hate","Syrup","Turnip","Circus"};

    /**
     * Holds a loaded ad that has not been shown yet. It is null while a request is pending, while
     * a retry waits, and after the ad has been shown.
     */
    private InterstitialAd interstitialAd;
    ShabadJodhPagerAdapter(){ }
    ShabadJodhPagerAdapter(SoundPool soundPool){
        this.soundPool=soundPool;
    }

    /**
     * Moves the view to the absolute y over 500 ms. The set holds a single animator, so it plays
     * the same as starting the slide directly.
     */
    private void slideViewY(View view,int y){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "y", y).setDuration(500);
        animatorSet.playSequentially(slide);
        animatorSet.start();
    }

    /**
     * Every size is a percentage of pageHeight. For 1000 px: top views 330, lower layout 590,
     * audio icon 118 (590*20/100), audio margins and padding 29 (integer division).
     */
    private void applyLayoutSizes(int pageHeight, final ImageView topImgView, final ImageView topBackgroundImgView, final RelativeLayout mainLayout, final ImageView audioView, final TextView punjabiTV, final TextView englishTV, final TextView topText){
        // Set Top View and Background view sizes
        int topViewHeight=(33 * pageHeight)/100;
        RelativeLayout.LayoutParams topViewLayoutParams= (RelativeLayout.LayoutParams) topBackgroundImgView.getLayoutParams();
        topViewLayoutParams.height=topViewHeight;
        topBackgroundImgView.setLayoutParams(topViewLayoutParams);

        topViewLayoutParams= (RelativeLayout.LayoutParams) topImgView.getLayoutParams();
        topViewLayoutParams.height=topViewHeight;
        // The width is 80% of MainActivity.screenWidth rather than of pageHeight, e.g. 1080 px
        // gives 864.
        topViewLayoutParams.width=(int)(MainActivity.screenWidth * 80.0 / 100.0);
        // Padding is 2% of pageHeight on the left, top and right, and zero at the bottom.
        topImgView.setPadding((2 * pageHeight)/100,(2 * pageHeight)/100, (2 * pageHeight)/100,(0 * pageHeight)/100);
        topImgView.setLayoutParams(topViewLayoutParams);

        // Set Lower Layout view sizes
        int lowerLayoutHeight=(59 * pageHeight)/100;

        RelativeLayout.LayoutParams lowerLayoutParams=(RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
        lowerLayoutParams.height=lowerLayoutHeight;
        // For 1000 px the margins are 60 left and right, 120 top and 30 bottom.
        lowerLayoutParams.setMargins((6 * pageHeight)/100,(12 * pageHeight)/100,(6 * pageHeight)/100,(3 * pageHeight)/100 );
        mainLayout.setLayoutParams(lowerLayoutParams);

        // The icon is square, at 20% of the lower layout height.
        int audioIconHeight=(lowerLayoutHeight * 20)/100;

        lowerLayoutParams=(RelativeLayout.LayoutParams)audioView.getLayoutParams();
        lowerLayoutParams.width=audioIconHeight;
        lowerLayoutParams.height=audioIconHeight;
        lowerLayoutParams.setMargins(0,0, (5 * lowerLayoutHeight)/100,(5 * lowerLayoutHeight)/100);
        audioView.setLayoutParams(lowerLayoutParams);

        audioView.setPadding((5 * lowerLayoutHeight)/100,(5 * lowerLayoutHeight)/100, (5 * lowerLayoutHeight)/100,(5 * lowerLayoutHeight)/100);

        lowerLayoutParams=(RelativeLayout.LayoutParams)topText.getLayoutParams();
        lowerLayoutParams.setMargins(0,0, (3 * lowerLayoutHeight)/100,(3 * lowerLayoutHeight)/100);
        topText.setLayoutParams(lowerLayoutParams);

        // Sizes are in pixels: this text is 5% of pageHeight (1000 gives 50 px), and the two word
        // texts are 10% of screen width (1080 gives 108 px).
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageHeight * 5.0F / 100.0F);
        punjabiTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(MainActivity.screenWidth * 10.0 / 100.0));
        englishTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(MainActivity.screenWidth * 10.0 / 100.0));
    }

    /**
     * Measures the clip length in ms by opening a temporary MediaPlayer and releasing it at once.
     * It returns 0 when create gives null, so the icon reset then runs with no delay.
     */
    private int getAudioDuration(int audio){
        int duration=0;
        MediaPlayer mp = MediaPlayer.create(context,audio);
        if (mp!= null) {
            duration=mp.getDuration();
            mp.release();
        }
        return duration;
    }

    @Override
    public int getCount() {
        // One page per word, plus the ad page at the end.
        return equations.length+1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Refreshed here so later callbacks and ad requests use the pager's current context.
        context = container.getContext();

        // Requests an ad only while none is held, so one request serves until its ad is shown.
        if (interstitialAd==null) {
            loadInterstitialAd();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded from assets each time a page is created. It is used for the equation
        // text and for the ad page title.
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(),String.format(Locale.US,"fonts/%s", "punjabi.ttf"));
        View itemView;
        // Positions 0 to 31 are word pages and index the arrays; position 32 is the ad page.
        if(position<getCount()-1) {
            itemView = inflater.inflate(R.layout.fragment_shabad_jodh_layout, container, false);

            final ImageView topImgView = itemView.findViewById(R.id.shabad_jodh_top_IV);
            final ImageView topBackgroundImgView = itemView.findViewById(R.id.shabad_jodh_top_bg_IV);
            final RelativeLayout mainLayout = itemView.findViewById(R.id.shabad_jodh_main_RL);
            final ImageView audioView = itemView.findViewById(R.id.shabad_jodh_audio_IV);
            final TextView punjabiTV = itemView.findViewById(R.id.shabad_jodh_punjabi_TV);
            final TextView englishTV = itemView.findViewById(R.id.shabad_jodh_english_TV);
            final TextView topText = itemView.findViewById(R.id.shabad_jodh_top_TV);
            // The entry animations are attached only to the first page created while the flag is
            // set. That page then clears the flag, so neighbouring pages built right after it
            // appear without them.
            if(MainActivity.playEntryAnimation) {
                Animation topDownAnimation = AnimationUtils.loadAnimation(context, R.anim.top_down);
                Animation bottomUpAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
                topBackgroundImgView.setAnimation(topDownAnimation);
                topImgView.setAnimation(topDownAnimation);
                topText.setAnimation(topDownAnimation);
                mainLayout.setAnimation(bottomUpAnimation);
                MainActivity.playEntryAnimation=false;
            }
            // Populate Data
            punjabiTV.setText(equations[position]);
            englishTV.setText(romanWords[position]);
            topText.setText(englishWords[position]);
            punjabiTV.setTypeface(typeface);
            // getIdentifier returns 0 when no mipmap matches the lowercased word.
            topImgView.setImageResource(container.getResources().getIdentifier(romanWords[position].toLowerCase(), "mipmap", context.getPackageName()));

            // Applying Layout Sizes
            if(MainActivity.pageHeight!=0){
                applyLayoutSizes(MainActivity.pageHeight,topImgView,topBackgroundImgView,mainLayout,audioView,punjabiTV,englishTV,topText);
            }else{
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        applyLayoutSizes(MainActivity.pageHeight,topImgView,topBackgroundImgView,mainLayout,audioView,punjabiTV,englishTV,topText);
                    }
                }, 50);
            }

            // Sound
            audioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The white icon marks playback. The runnable below restores the black icon
                    // after the clip's duration.
                    audioView.setImageResource(R.drawable.shabad_jodh_audio_white);
                    // Get the Audio resourse Id
                    final int audio=context.getResources().getIdentifier(romanWords[position].toLowerCase(), "raw", context.getPackageName());
                    // The sample is loaded on every tap. This listener replaces any earlier one on
                    // the shared pool and plays the sample that has completed loading, then
                    // unloads it, as it plays on.
                    soundPool.load(context, audio, 1);
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            soundPool.play(sampleId, 1, 1, 0, 0, 1);
                            soundPool.unload(sampleId);
                        }
                    });
                    // The delay is the clip length that getAudioDuration computes while this tap
                    // is handled.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            audioView.setImageResource(R.drawable.shabad_jodh_audio_black);
                        }
                    }, getAudioDuration(audio));
                }
            });

        }else{ // Last page
            // The interstitial ad shows in setPrimaryItem, once this page is shown.
            if (interstitialAd == null) {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
            // The ad page uses its own layout and none of the word views. slideOutViews is written
            // for word pages only.
            itemView = inflater.inflate(R.layout.varnmala_adview_layout, container, false);
            TextView titleTV = itemView.findViewById(R.id.adViewTV);
            titleTV.setTypeface(typeface);
            // The title is 6% of screen height, e.g. 2000 px gives 120 px.
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(MainActivity.screenHeight * 6.0 / 100.0));
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Both page layouts are cast to RelativeLayout here, so a root of another type would throw
        // ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    /**
     * The pager creates the last page beside the last word already, so its ad shows only when
     * that page is the current one. An ad shows once, so it is dropped and the next page created
     * loads another.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (position == getCount() - 1 && interstitialAd != null) {
            // The cast requires the pager's context to be an Activity.
            interstitialAd.show((Activity) container.getContext());
            // Clearing the field lets the next instantiateItem call request a fresh ad.
            interstitialAd = null;
        }
    }

    /**
     * Sends the top views up to y -1000 and the lower layout down to y 2000. Each moves over 500
     * ms, and all four start together. It expects a word page, since it looks up that layout's
     * ids.
     */
    void slideOutViews(View view){
        ImageView topImgView = view.findViewById(R.id.shabad_jodh_top_IV);
        ImageView topBackgroundImgView = view.findViewById(R.id.shabad_jodh_top_bg_IV);
        TextView topText = view.findViewById(R.id.shabad_jodh_top_TV);
        RelativeLayout mainLayout = view.findViewById(R.id.shabad_jodh_main_RL);
        slideViewY(topBackgroundImgView,-1000);
        slideViewY(topImgView,-1000);
        slideViewY(topText,-1000);
        slideViewY(mainLayout,2000);

    }

    /**
     * Requests an ad asynchronously with the current context and the ad unit id from resources. A
     * loaded ad is stored in interstitialAd, and a failure schedules another request, so requests
     * repeat every 2.5 s until one succeeds.
     */
    public void loadInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context,context.getResources().getString(R.string.SHABAD_JODH_INTERSTITIAL), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Requests again 2.5 s later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadInterstitialAd();
                    }
                }, 2500);
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Storing the ad here is what lets setPrimaryItem show it when the last page
                // becomes current.
                interstitialAd = ad;
                // These callbacks only log. Showing and clearing the ad is handled in
                // setPrimaryItem.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                    }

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
                });
            }
        });
    }
}
