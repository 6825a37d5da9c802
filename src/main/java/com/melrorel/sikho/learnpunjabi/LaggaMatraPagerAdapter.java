/*
 * Builds the pages of a ViewPager that teaches thirteen Gurmukhi matras, followed by one
 * full-screen ad page. instantiateItem inflates a flip-card page for positions 0–12 and fills it
 * from parallel arrays indexed by position. It then hands sizing and listener wiring to
 * setupLayout, either at once or 50 ms later if MainActivity.pageHeight is still 0. The flip
 * handlers on every page share the static flipLocked flag, and the audio button plays raw
 * resources through the SoundPool passed in. Position 13 is the ad page: the interstitial is
 * requested while pages are built and shown in setPrimaryItem.
 */
package com.melrorel.sikho.learnpunjabi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.Locale;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

/**
 * Serves 14 pages. For pages 0–12 the page view itself is the key object returned by
 * instantiateItem, and getItemPosition makes every page rebuild on a data change.
 */
public class LaggaMatraPagerAdapter extends PagerAdapter{

    /**
     * Reset from the container on every instantiateItem, so getSoundDuration, addExampleView and
     * loadInterstitialAd only work after a page has been built.
     */
    private Context context;
    /**
     * Null while no ad is loaded or after one has been shown. onAdLoaded sets it, and
     * setPrimaryItem clears it once the ad is shown.
     */
    private InterstitialAd interstitialAd;
    //Prevents a new flip while a flip is still running
    private static Boolean flipLocked = false;
    /**
     * Points at the example list of the page most recently built. instantiateItem sets it just
     * before its addExampleView loop, so the examples land on that page.
     */
    private LinearLayout frontLayout;
    /**
     * Set only by the one-argument constructor. The no-argument constructor leaves it unset.
     */
    private SoundPool soundPool;

    //Symbols for Lagga Matra
    private final String matraSymbols[] = {
            "-","ਾ","ਿ","ੀ","ੁ","ੂ","ੇ","ੈ","ੋ","ੌ","ੰ","ੱ","ਂ"
    };

    //Gurmukhi digits
    private final String digitSymbols[] = {
            "੦","੧","੨","੩","੪","੫","੬","੭","੮","੯", "੧੦"
    };

    //Punjabi names of the matras
    private final String punjabiNames[] = {
            "ਮੁਕਤਾ","ਕੰਨਾ","ਸਿਹਾਰੀ","ਬਿਹਾਰੀ","ਔਂਕੜ","ਦੁਲੈਂਕੜ","ਲਾਂਵਾ","ਦੁਲਾਵਾਂ","ਹੋੜਾ","ਕਨੌੜਾ","ਟਿੱਪੀ","ਅੱਧਕ","ਬਿੰਦੀ"
    };

    //English names of the matras
    private final String englishNames[] = {
            "Mukta","Kanna","Sihari","Bihari","Aunkar","Dulainkar","Lavan","Dulavan","Hora","Kanaura","Tippee","Adhak","Bindi"
    };

    //Vowel letters of the matras
    private final String vowelLetters[] = {
            "ਅ","ਆ","ਇ","ਈ","ਉ","ਊ","ਏ","ੲੈ","ਓ","ਔ","","",""
    };

    //Roman letters of the vowels
    private final String romanLetters[] = {
            "A","AA","I","EE","U","OO","AE","AI","O","AU","","",""
    };

    //Example words for each matra
    private final String[][] examples = {
            {"  ਕਸਰਤ","  ਘਰ","  ਚਮਕ","  ਦਸਖ਼ਤ","  ਧਰਮ","  ਬਸ","  ਮਤਲਬ","  ਸ਼ਸਤਰ","  ਸਮਝ","ਸਰਕਸ"},
            {"  ਕਾਲਾ","  ਹਾਰ","  ਚਾਹ","  ਚਾਲ","  ਜਾਲ","  ਤਾਰਾ","  ਬਾਬਾ","  ਯਾਰ","  ਵਾਜਾ","ਵਾਲ"},
            {"  ਇਸ","  ਹਿਰਨ","  ਗਿਣ","  ਦਿਨ","  ਦਿਲ","  ਨਹਿਰ","  ਬਿਸਤਰਾ","  ਮਿਰਚ","  ਸਿਤਾਰ","ਸਿਰ"},
            {"  ਕੀੜੀ","  ਗਰਮੀ","  ਛਤਰੀ","  ਤੀਰ","  ਦਹੀ","  ਪਪੀਤਾ","  ਸਬਜ਼ੀ","  ਸੀਟੀ","  ਖ਼ੀਰ","ਗ਼ਲਤੀ"},
            {"  ਉਹ","  ਹੁਣ","  ਕੁਰਸੀ","  ਕੁਹਾੜੀ","  ਖੁਰਪਾ","  ਗੁਲਾਬ","  ਗੁੜ","  ਜੁਰਾਬ","  ਰੁਮਾਲ","ਸੁਣ"},
            {"  ਕਬੂਤਰ","  ਖਜੂਰ","  ਗੁਰੂ","  ਚਾਕੂ","  ਬੂਟ","  ਮੂਰਤ","  ਸਕੂਟਰ","  ਸਕੂਲ","  ਸੂਰ","ਸੂਰਜ"},
            {"  ਸ਼ੇਰ","  ਸੇਬ","  ਕੇਲੇ","  ਜੇਬ","  ਤੇਲ","  ਦੇਰ","  ਪੇੜੇ","  ਬੇਰ","  ਮੇਲੇ","ਰੇਲ"},
            {"  ਐਤਵਾਰ","  ਐਨਕ","  ਸਵੈਟਰ","  ਸੈਰ","  ਥੈਲਾ","  ਪੈਦਲ","  ਪੈਰ","  ਪੈਸਾ","  ਭੈਣ","ਮੈਲਾ"},
            {"  ਕੋਟ","  ਕੋਲ","  ਖੋਤਾ","  ਗੋਲ","  ਘੋਲ","  ਚੋਰ","  ਡੋਰ","  ਢੋਲ","  ਦੋ","ਮੋਰ"},
            {"  ਕੌਣ","  ਕੌਮ","  ਕੌਰ","  ਦੌਰ","  ਦੌਲਤ","  ਧੌਣ","  ਚੌਲ","  ਨੌਕਰ","  ਸੌਣ","ਫ਼ੌਜ"},
            {"  ਅਨੰਦ","  ਅੰਬ","  ਦੰਦ","  ਪਖੰਡ","  ਪੰਜ","  ਮੰਜਨ","  ਮੰਜੀ","  ਮੰਦਾ","  ਰੰਬਾ","ਸੰਤ"},
            {"  ਸੱਪ","  ਹੇਠ","  ਹੱਦ","  ਕੱਦ","  ਗੱਡੀ","  ਛੱਤ","  ਨੱਕ","  ਪੱਗ","  ਫੱਟੀ","ਵੱਡਾ"},
            {"  ਉਂਗਲ","  ਕਾਂ","  ਕੈਂਚੀ","  ਗਾਂ","  ਗੇਂਦ","  ਝਾਂਜਰ","  ਡਾਂਗ","  ਪੀਂਘ","  ਮਾਂ","ਮੈਂ"},
    };

    //Description of each matra
    private final String meaning[] = {
        "Mukta./\n\nIt literally means free, and therefore, has no symbol or character so is " +
                "designated only by the top connecting line of the Gurmukhi script.\n\n" +
                "Mukta has a short vowel sound, symbolized by \'a\' and is pronounced as the " +
                "\'a\' in \'about\', \'above\' or \'another\'.\n\n" +
                "Mukta is pronounced after a consonant or vowel holder.\n",

        "Kanna./\n\nIt is equivalent to \'aa\' in \'father\'.\n\n" +
                "Vowels in Punjabi come in pairs, a short vowel and a long one. Here mukta and "+
                "kanna form one such pair where mukta is the short vowel and kanna the long one.\n\n"+
                "Remember - \u0A73 and \u0A72 never use Kanna.\n",

        "Sihari./\n\nIt is equivalent to \'i\' in \'pin\' or \'thin\'.\n\n" +
                "A distinct characteristic of sihari is that unlike other matras it " +
                "precedes the letter it is spoken after.\n\n" +
                "Remember - \u0A73 and \u0A05 never use Sihari.\n",

        "Bihari./\n\nIt is equivalent to \'ea\' in \'teacher\' or \'ee\' in \'seek\u2019.\n\n" +
                "Remember - \u0A73 and \u0A05 never use Bihari.\n",

        "Aunkar./\n\nIt is equivalent to \'u\' in \'put\' or \'oo\' in \'book\'.\n\n" +
                "Remember - \u0A05 and \u0A72 never use Aunkar.\n",

        "Dulainkar./\n\nIt is equivalent to \'oo\' in \'boot\'.\n\n" +
                "Remember - \u0A05 and \u0A72 never use Dulainkar.\n",

        "Lavan./\n\nIt is equivalent to \'\u0113\' as in \'hate\' or \'rate\'.\n\n" +
                "Remember - \u0A73 and \u0A05 never use Lavan.\n",

        "Dulavan./\n\nIt is equivalent to \'ai\' in \'matter\' or \'hat\'.\n\n" +
                "Remember - \u0A73 and \u0A72 never use Dulavan.\n",

        "Hora./\n\nIt is equivalent to \'\u014D\' sound as in \'home\'.\n\n" +
                "When hora is used with \u0A73 there is no space left above \u0A73 for placing hora.\n\n" +
                "Therefore whenever hora has to be used with \u0A73 the upper semi-circle is left " +
                "open to denote hora matra, so its like this \u0A13.\n\n" +
                "In all other cases hora is written as in \u0A39\u0A4B\n\n" +
                "Remember - \u0A05 and \u0A72 never use Hora.\n",

        "Kanaura./\n\nIt is equivalent to \'au\' as in \'odd\' or \'hot\'.\n\n" +
                "Remember - \u0A73 and \u0A72 never use Kanaura.\n",

        "Tippee./\n\nIt serves to add a nasal sound to a particular vowel.\n\n" +
                "Tippee is used with mukta, sihari, aunkar, dulainkar only.\n\n" +
                "It is not used upon \'a\' (instead bindi is used with this letter) and last " +
                "letter of a word.\n\n" +
                "Its sound is same as \'n\' in punch, lunch.\n",

        "Adhak./\n\nThe function of adhak is to allocate a double sound to the particular letter " +
                "that it is assigned to.\n\n" +
                "It should be placed above the preceding letter that is to be read twice, " +
                "however, in practice it is placed between the two letters.\n\n" +
                "Therefore, when the adhak occurs between two letters, it is the second of the " +
                "two that is to be repeated.\n\n" +
                "For example, in the Punjabi word for boundary\u00A0\u0A39\u0A71\u0A26\u00A0(hadd), " +
                "the adhak affects the letter\u00A0\u0A26\u00A0(d) changing the sound of the word from " +
                "had to hadd.\n\n" +
                "In some cases another vowel sound may come in between the two letters, but the " +
                "adhak still affects the second letter, for example in the word\u00A0\u0A2C\u0A71\u0A1A\u0A3F\u0A13\u00A0" +
                "(bacci\u014D), the adhak comes before the sihari vowel but still affects the letter\u00A0" +
                "\u0A1A\u00A0(c), so it is pronounced chch.\n\n" +
                "The adhak is a very important, though subtle device, as two letters without an " +
                "adhak give rise to completely different meanings.\n\n" +
                "For example\u00A0\u0A15\u0A26\u00A0(kad)" +
                " means \'when\', whereas\u00A0\u0A15\u0A71\u0A26\u00A0(kadd) means \'height\'.\n",

        "Bindi./\n\nIt serves to add a nasal sound to a particular vowel.\n\n" +
                "Bindi is used with kanna, lavan, dulavan, bihari, hora and kanau\u1E5Ba and the " +
                "independent forms of vowels.\n\n" +
                "Its sound is the same as \'n\' in band, grand, slang, grant.\n",
    };

    /**
     * Opens a throwaway MediaPlayer on the raw resource only to read its length in milliseconds,
     * then releases it. The audio click uses the result as the delay before the icon is restored.
     */
    private int getSoundDuration(int soundId) {
        MediaPlayer mp = MediaPlayer.create(context, soundId);
        int duration = mp.getDuration();
        mp.release();
        return duration;
    }

    /**
     * Leaves soundPool unset.
     */
    LaggaMatraPagerAdapter(){}
    /**
     * Takes the SoundPool that every page's audio button loads into and plays from.
     */
    LaggaMatraPagerAdapter(SoundPool soundPool){this.soundPool = soundPool;}

    /**
     * Moves the view's absolute y property to the given value over 500 ms. The set holds a single
     * animator, so playing it sequentially just runs that one animation.
     */
    private void slideView(View view, int y) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(
                ObjectAnimator.ofFloat(view, "y", y ).setDuration(500)
        );
        animSet.start();
    }

    /**
     * Starts seven separate 500 ms animations that run together. Header views move to y -1000
     * (above the screen) and the flip card to y 1000 (below it). The views are looked up by id
     * inside v, so v must be an inflated matra page.
     */
    void animateOut(View v){
        ImageView bgImageView = v.findViewById(R.id.lm_top_bg_IV);
        TextView topTextView = v.findViewById(R.id.lm_top_TV);
        TextView punjabiTextView = v.findViewById(R.id.lm_pun_TV);
        TextView englishTextView = v.findViewById(R.id.lm_eng_TV);
        TextView punjabiVowelTextView = v.findViewById(R.id.lm_pun_pronun_TV);
        TextView englishVowelTextView = v.findViewById(R.id.lm_eng_pronun_TV);
        EasyFlipView flipView = v.findViewById(R.id.lmFlipView);
        slideView(bgImageView, -1000);
        slideView(topTextView, -1000);
        slideView(punjabiTextView, -1000);
        slideView(englishTextView, -1000);
        slideView(punjabiVowelTextView, -1000);
        slideView(englishVowelTextView, -1000);
        slideView(flipView, 1000);
    }

    /**
     * Sizes the page's views from pageHeight and the screen size, runs the entry animation at most
     * once per MainActivity flag, makes the views visible and attaches the flip and audio
     * listeners. position only picks the sound resource.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupLayout(final int pageHeight, final int position, final EasyFlipView flipView, ImageView topBgImage, TextView topText, TextView punjabiText,
                             TextView englishText, TextView punjabiPronunText, TextView englishPronunText, ScrollView backScroll,
                             final ImageView audioImage, TextView backText, final View frontInclude, final View backInclude) {
        //Set image and text view dimensions and padding
        RelativeLayout.LayoutParams flipParams = (RelativeLayout.LayoutParams) flipView.getLayoutParams();
        // For example, a screen width of 1080 gives a 918 px card width.
        flipParams.width = (int) (MainActivity.screenWidth * 85d/100);
        // Integer math truncates. For example, pageHeight 2000 gives a 40 px top margin.
        flipParams.setMargins(0,pageHeight * 2/100,0,0);

        RelativeLayout.LayoutParams topBgParams = (RelativeLayout.LayoutParams) topBgImage.getLayoutParams();
        // For example, pageHeight 2000 gives a 760 px header image height.
        topBgParams.height = 38 * pageHeight/100;

        RelativeLayout.LayoutParams topTextParams = (RelativeLayout.LayoutParams) topText.getLayoutParams();
        // The top text box is square. For example, pageHeight 2000 gives 340 × 340 px.
        topTextParams.width = topTextParams.height = 17 * pageHeight /100;
        // For example, pageHeight 2000 gives a 120 px top margin.
        topTextParams.setMargins(0, pageHeight * 6/100, 0, 0);
        // The cast happens before dividing, so the fraction is kept. For example, pageHeight 1999
        // gives 199.9 px.
        topText.setTextSize(COMPLEX_UNIT_PX, (float)(10*pageHeight)/100);

        // instantiateItem passes the front scroll view here, so this sizes the front side.
        RelativeLayout.LayoutParams backScrollParams = (RelativeLayout.LayoutParams) backScroll.getLayoutParams();
        // The 5% margins are truncated to whole pixels; width 1080 gives 54 px on each side.
        backScrollParams.width = (int) (MainActivity.screenWidth * 85d/100);
        int margins = (int)(MainActivity.screenWidth * 5d/100);
        backScrollParams.setMargins(margins,margins,margins,margins);

        RelativeLayout.LayoutParams audioParams = (RelativeLayout.LayoutParams) audioImage.getLayoutParams();
        // The audio icon is square and scales with screen height; for example, height 1920 gives
        // 172 px (172.8 truncated).
        audioParams.width = audioParams.height = (int) (MainActivity.screenHeight * 9d/100);
        // The same 4% value serves as both margin and inner padding; width 1080 gives 43 px.
        margins = (int)(MainActivity.screenWidth * 4d/100);
        audioParams.setMargins(0,0,margins,margins);
        audioImage.setPadding(margins,margins,margins,margins);

        RelativeLayout.LayoutParams backTextParams = (RelativeLayout.LayoutParams) backText.getLayoutParams();
        backTextParams.width = (int) (85d * MainActivity.screenWidth/100);
        margins = (int)(MainActivity.screenWidth * 5d/100);
        backTextParams.setMargins(margins,margins,margins,margins);

        // Here the division is integer and comes before the cast, so the fraction is dropped. For
        // example, pageHeight 1999 gives 79 px, not 79.96.
        punjabiText.setTextSize(COMPLEX_UNIT_PX, (float)(4*pageHeight/100));
        englishText.setTextSize(COMPLEX_UNIT_PX, (float)(4*pageHeight/100));
        punjabiPronunText.setTextSize(COMPLEX_UNIT_PX, (float)(4*pageHeight/100));
        englishPronunText.setTextSize(COMPLEX_UNIT_PX, (float)(4*pageHeight/100));

        //Applying anim while swiping right or left
        if(MainActivity.playEntryAnimation) {
            // The six header views share one Animation instance, so they move in step, while the
            // card rises from below with its own.
            Animation topDownAnim = AnimationUtils.loadAnimation(context, R.anim.top_down);
            Animation bottomUpAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
            topBgImage.setAnimation(topDownAnim);
            topText.setAnimation(topDownAnim);
            punjabiText.setAnimation(topDownAnim);
            englishText.setAnimation(topDownAnim);
            punjabiPronunText.setAnimation(topDownAnim);
            englishPronunText.setAnimation(topDownAnim);
            flipView.setAnimation(bottomUpAnim);
            // Cleared once used, so pages set up later skip the animation until the flag is set
            // again.
            MainActivity.playEntryAnimation = false;
        }
        // Set visible whether or not the animation ran.
        topBgImage.setVisibility(View.VISIBLE);
        topText.setVisibility(View.VISIBLE);
        punjabiText.setVisibility(View.VISIBLE);
        englishText.setVisibility(View.VISIBLE);
        punjabiPronunText.setVisibility(View.VISIBLE);
        englishPronunText.setVisibility(View.VISIBLE);
        flipView.setVisibility(View.VISIBLE);

        // Lets the back TextView scroll its own long text.
        backText.setMovementMethod(new ScrollingMovementMethod());
        // flipLocked is static and shared by every page, so setting up a page also clears a lock
        // left by a flip on another page.
        flipLocked = false;

        // Tapping the front example list flips the card to its back. Taps during a flip are
        // ignored because the lock stays set for the flip's duration.
        frontInclude.findViewById(R.id.lm_front_LL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flipLocked) {
                    flipView.flipTheView();
                    flipLocked = true;
                    // Raises the back side above the front among its siblings, so it is drawn on
                    // top and receives the touches.
                    backInclude.bringToFront();

                    // The lock is released after getFlipDuration milliseconds, which is when the
                    // flip animation is due to end.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flipLocked = false;
                        }
                    }, flipView.getFlipDuration());
                }
            }
        });

        //Playing pronunciation of the letter
        audioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show the playing image
                audioImage.setImageResource(R.drawable.shabad_jodh_audio_white);

                /*Play sound*/
                int sound = context.getResources().getIdentifier("lagga_matra_" + position, "raw", context.getPackageName());

                // The sample ID returned here is not kept; playback uses the ID handed to the
                // load-complete callback.
                soundPool.load(context, sound, 1);

                // SoundPool keeps a single completion listener, so each tap replaces the previous
                // one, and it plays the sample that has completed, then unloads it, as it plays on.
                // Playback waits for this callback because playing a sample that is not yet
                // loaded produces no sound.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Plays at full left and right volume, priority 0, no loop, normal rate.
                        soundPool.play(sampleId, 1, 1, 0, 0, 1);
                        soundPool.unload(sampleId);
                    }
                });

                //Restore the image once the sound has finished
                new Handler().postDelayed(new Runnable() {
                    // The delay is the clip's length measured by a separate MediaPlayer. It starts
                    // at the tap, so it does not include SoundPool's load time.
                    @Override
                    public void run() {
                        audioImage.setImageResource(R.drawable.shabad_jodh_audio_black);
                    }
                }, getSoundDuration(sound));
            }
        });

        //A quick tap on the back text flips the card back
        backText.setOnTouchListener(new View.OnTouchListener() {
            // Time of this listener's most recent ACTION_DOWN. Each page's back text has its own
            // listener and so its own value.
            private long downtime;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        downtime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long uptime = System.currentTimeMillis();
                        // Only a press shorter than 100 ms flips the card, so scroll drags do not;
                        // a down at 1000 ms and an up at 1080 ms gives 80 and flips.
                        if (uptime - downtime < 100) {
                            if (!flipLocked) {
                                flipView.flipTheView();
                                // Raises the front side again so it takes the next touches.
                                frontInclude.bringToFront();
                                flipLocked = true;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        flipLocked = false;
                                    }
                                }, flipView.getFlipDuration());
                            }
                        }
                    // ACTION_UP has no break and falls through to here. Every event therefore
                    // returns false, which leaves it to the TextView's own handling, so scrolling
                    // keeps working.
                    default:
                        return false;
                }
                // Reached only after ACTION_DOWN.
                return false;
            }
        });
    }

    /**
     * Appends one bold, non-focusable example line in the Punjabi font to frontLayout. That field
     * must already point at the page being built.
     */
    private void addExampleView(String example){
        TextView exampleTV = new TextView(context);
        exampleTV.setText(example);
        exampleTV.setTextColor(Color.BLACK);
        // Integer math before the cast drops the fraction; width 1080 gives 86 px.
        exampleTV.setTextSize(COMPLEX_UNIT_PX, (float)(8* MainActivity.screenWidth/100));
        exampleTV.setClickable(false);
        exampleTV.setFocusable(false);
        // Loads the typeface from fonts/punjabi.ttf in the assets on every call; Locale.US keeps
        // the formatted path independent of the device locale.
        exampleTV.setTypeface(Typeface.createFromAsset(context.getAssets(), String.format(Locale.US, "fonts/%s", "punjabi.ttf")), Typeface.BOLD);
        frontLayout.addView(exampleTV);
    }

    @Override
    public int getCount() {
        // Thirteen matra pages at positions 0–12 plus the ad page at 13.
        return 14;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Both inflated layouts' root views must be RelativeLayout, or this cast throws.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page's root view as its key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the ViewPager destroy and rebuild every page on notifyDataSetChanged instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    //Instantiate view
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Taken from the container so later calls that need a Context use the current one.
        context = container.getContext();

        //load interstitial ad
        if (interstitialAd == null)
            loadInterstitialAd();

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view;
        // Created once per page and shared by that page's Punjabi text views.
        Typeface punjabiTypeface = Typeface.createFromAsset(context.getAssets(), String.format(Locale.US, "fonts/%s", "punjabi.ttf"));

        // Positions 0–12 index the thirteen-element arrays; any other position gets the ad layout.
        if (position < 13)
        //Display lagga matra alphabets
        {
            // Inflated with attachToRoot false and added to the container by hand further down.
            view = inflater.inflate(R.layout.fragment_lagga_matra_layout, container, false);
            // Locals, so that the setup below, even when it runs later, works on this page's views.
            final ImageView topBgImage = view.findViewById(R.id.lm_top_bg_IV);
            final TextView topText = view.findViewById(R.id.lm_top_TV);
            final TextView punjabiText = view.findViewById(R.id.lm_pun_TV);
            final TextView englishText = view.findViewById(R.id.lm_eng_TV);
            final TextView punjabiPronunText = view.findViewById(R.id.lm_pun_pronun_TV);
            final TextView englishPronunText = view.findViewById(R.id.lm_eng_pronun_TV);
            final EasyFlipView flipView = view.findViewById(R.id.lmFlipView);
            final ScrollView frontScroll = view.findViewById(R.id.lm_front_SV);
            // Must be assigned before the example loop, which appends through this field.
            frontLayout = view.findViewById(R.id.lm_front_LL);
            final ImageView audioImage = view.findViewById(R.id.lm_front__audio_IV);
            final TextView backText = view.findViewById(R.id.lm_back_TV);
            final View frontInclude = view.findViewById(R.id.lm_front_include);
            final View backInclude = view.findViewById(R.id.lm_back_include);

            //Set image and text view dimensions and padding
            punjabiText.setTextSize(COMPLEX_UNIT_PX, (float)(6* MainActivity.screenWidth/100));
            englishText.setTextSize(COMPLEX_UNIT_PX, (float)(5* MainActivity.screenWidth/100));
            punjabiPronunText.setTextSize(COMPLEX_UNIT_PX, (float)(6* MainActivity.screenWidth/100));
            englishPronunText.setTextSize(COMPLEX_UNIT_PX, (float)(5* MainActivity.screenWidth/100));
            backText.setTextSize(COMPLEX_UNIT_PX, (float)(5* MainActivity.screenWidth/100));

            topText.setTypeface(punjabiTypeface);
            punjabiText.setTypeface(punjabiTypeface);
            punjabiPronunText.setTypeface(punjabiTypeface);
            backText.setTypeface(punjabiTypeface);

            //Set text of all the text boxes
            topText.setText(matraSymbols[position]);
            punjabiText.setText(punjabiNames[position]);
            englishText.setText(englishNames[position]);
            punjabiPronunText.setText(vowelLetters[position]);
            englishPronunText.setText(romanLetters[position]);
            backText.setText(meaning[position]);

            //adding examples in front
            for(int i = 0;i < 10;i++){
                addExampleView(digitSymbols[i + 1] + ". " + examples[position][i]);
            }

            //Applying anim while swiping right or left
            if(MainActivity.pageHeight != 0){
                setupLayout(MainActivity.pageHeight,position, flipView, topBgImage, topText, punjabiText, englishText, punjabiPronunText,
                        englishPronunText, frontScroll, audioImage, backText, frontInclude, backInclude);
            }
            else {
                // The final locals let the delayed setup work on this page's views even if other
                // pages have been built in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setupLayout(MainActivity.pageHeight,position, flipView, topBgImage, topText, punjabiText, englishText, punjabiPronunText,
                                englishPronunText, frontScroll, audioImage, backText, frontInclude, backInclude);
                    }
                }, 50);
            }
            container.addView(view);
        }
        else /*Display adView*/{
            //The interstitial ad shows in setPrimaryItem, once this page is the current one
            if(interstitialAd == null)
                Log.d("TAG", "The interstitial ad wasn't ready yet.");

            // Ad page layout, inflated the same way and added to the container.
            view = inflater.inflate(R.layout.varnmala_adview_layout, container, false);
            TextView textView = view.findViewById(R.id.adViewTV);
            textView.setTypeface(punjabiTypeface);
            // Sized from screen height; 1920 gives 115 px (115.2 truncated).
            textView.setTextSize(COMPLEX_UNIT_PX, (float)(6* MainActivity.screenHeight/100));
            container.addView(view);
        }
        // The root view doubles as the page key checked in isViewFromObject.
        return view;
    }

    //Show interstitial ad when the ad page becomes the current page, not when it is built beside
    //the last matra page. An ad shows once, so it is dropped and the next page built loads another.
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The ViewPager calls setPrimaryItem repeatedly. Because the field is cleared after the
        // show, each loaded ad is shown at most once. The container's context must be an Activity
        // for the cast.
        if (position == 13 && interstitialAd != null) {
            interstitialAd.show((Activity) container.getContext());
            interstitialAd = null;
        }
    }

    //Load interstitial ad
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Reads the ad unit ID from a string resource and uses the context field, so a page must
        // have been built first.
        InterstitialAd.load(context, context.getResources().getString(R.string.LAGGA_MATRA_INTERSTITIAL), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load starts another load 2.5 s later.
                new Handler().postDelayed(new Runnable() {
                    // Retries keep going every 2.5 s for as long as loads fail.
                    @Override
                    public void run() {
                        loadInterstitialAd();
                    }
                }, 2500);
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // Keeping the ad in this field stops instantiateItem from requesting another, until
                // the ad is shown.
                interstitialAd = ad;

                // The callbacks only log. Dismissal does not request a new ad; that waits for the
                // next instantiateItem.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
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
}
