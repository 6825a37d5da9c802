/*
 * Builds the pages of a letter-by-letter ViewPager. Each position below symbols.length becomes a
 * letter page filled from the same index of six parallel arrays, and the one position after them
 * becomes an ad page. Tapping a letter page's image switches between the large symbol and the
 * picture and plays that letter's sound through the SoundPool given to the constructor; the zoom
 * and fade listeners share the static clickLocked flag with the tap handler. instantiateItem
 * stores the container's context, which loadInterstitialAd then reads, and starts an interstitial
 * load. The loaded ad waits in a field until setPrimaryItem shows it on the ad page and clears it.
 */
package com.melrorel.sikho.learnpunjabi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

public class VarnmalaPagerAdapter extends PagerAdapter {
    /**
     * Taken from the container on every instantiateItem call. It is first set when a page is
     * built, and loadInterstitialAd, the tap handler and the sound lookup all read it.
     */
    private Context context;

    // Blocks clicks on the letter image while a zoom or fade animation is running.
    static boolean clickLocked;
    /**
     * Set only by the one-argument constructor. The tap handler loads each letter's sound into it
     * and replaces its load-complete listener on every tap.
     */
    private SoundPool soundPool;
    /**
     * Holds at most one loaded ad. A null value means none has loaded yet or the last one was
     * already shown; instantiateItem starts a new load whenever it finds it null.
     */
    private InterstitialAd interstitialAd;
    /**
     * The six arrays below are parallel: position indexes each one, and getCount counts symbols,
     * so every array must keep the same length and letter order as symbols. Entries here name
     * mipmap drawables, which are looked up by name at runtime and shown when the letter image
     * zooms in.
     */
    private final String[] imageNames = {"ura", "aera", "eri", "sassa", "haha", "kakka", "khakha", "gagga",
            "ghaga", "niygan", "chacha", "shasha", "jajja", "jhaja", "niyen",
            "tenka", "thathha", "dhadda", "dhadha", "naana", "tata",
            "thatha", "dadda", "thadda", "nanna", "pappa", "faffa", "babba", "bhaba",
            "mamma", "yayaa", "rara", "lalla", "vava", "rarra",
            "sassebindi", "khakhabindi", "gaggabindi", "jajjabindi", "faffabindi", "lallabindi"
    };

    /**
     * The letter shown in the large icon TextView in the Punjabi font. Its length sets how many
     * letter pages exist.
     */
    private final String[] symbols = {"\u0a73", "\u0a05", "\u0a72", "\u0a38", "\u0a39", "\u0a15", "\u0a16",
            "\u0a17", "\u0a18", "\u0a19", "\u0a1a", "\u0a1b", "\u0a1c", "\u0a1d", "\u0a1e", "\u0a1f", "\u0a20",
            "\u0a21", "\u0a22", "\u0a23", "\u0a24", "\u0a25", "\u0a26", "\u0a27", "\u0a28", "\u0a2a", "\u0a2b",
            "\u0a2c", "\u0a2d", "\u0a2e", "\u0a2f", "\u0a30", "\u0a32", "\u0a35", "\u0a5c",
            "\u0a38\u0a3c", "\u0a16\u0a3c", "\u0a17\u0a3c", "\u0a5b", "\u0a2b\u0a3c", "\u0a32\u0a3c"};

    /**
     * Comma-separated example words for each letter, shown in the scrollable text at the bottom of
     * the page.
     */
    private final String[] exampleWords = {"\u0a09\u0a38\u0a24\u0a24(Ustat), \u0a09\u0a38\u0a24\u0a3e\u0a26(Ustaad), \u0a09\u0a38(Uss), \u0a09\u0a38\u0a26\u0a3e(Usda), \u0a09\u0a38\u0a28\u0a42\u0a70(Usnu), \u0a09\u0a38\u0a28\u0a47(Usne), \u0a09\u0a38\u0a3e\u0a30\u0a28\u0a3e(Usaarna)",
            "\u0a05\u0a70\u0a2c(Amb), \u0a05\u0a35\u0a3e\u0a30\u0a3e(Avara), \u0a05\u0a71\u0a1c(Ajj), \u0a05\u0a1a\u0a15\u0a28(Ach'kan), \u0a10\u0a28\u0a15(Aenak), \u0a05\u0a1f\u0a15(attak), \u0a05\u0a38\u0a40\u0a02(Assi)",
            "\u0a07\u0a71\u0a32(ill), \u0a07\u0a71\u0a1f(Itt), \u0a07\u0a38(Iss), \u0a07\u0a71\u0a15(Ikk), \u0a07\u0a32\u0a2e(i'lem), \u0a07\u0a2e\u0a3e\u0a30\u0a24(Imarat), \u0a07\u0a24\u0a3f\u0a39\u0a3e\u0a38(Itihaas)",
            "\u0a38\u0a71\u0a1a\u0a3e(Sachha), \u0a38\u0a3e\u0a30\u0a3e(Sara), \u0a38\u0a2b\u0a47\u0a26(Safed), \u0a38\u0a38\u0a24\u0a3e(Sasta), \u0a38\u0a2a\u0a47\u0a30\u0a3e(Sapera), \u0a38\u0a70\u0a38\u0a3e\u0a30(Sansaar), \u0a38\u0a3f\u0a39\u0a24(Sehat)",
            "\u0a39\u0a38\u0a2a\u0a24\u0a3e\u0a32(Hasptaal), \u0a39\u0a71\u0a15(Hakk), \u0a39\u0a15\u0a40\u0a2e(Hakeem), \u0a39\u0a71\u0a21\u0a40(Haddi), \u0a39\u0a71\u0a25(Ha'th), \u0a39\u0a32\u0a35\u0a3e\u0a08(Halwayi), \u0a39\u0a71\u0a32(Ha'll)",
            "\u0a15\u0a38\u0a30\u0a24(Kasrat), \u0a15\u0a39\u0a3e\u0a23\u0a40(Kahani), \u0a15\u0a3e\u0a32\u0a3e(Kala), \u0a15\u0a1a\u0a39\u0a3f\u0a30\u0a40(Kachehari), \u0a15\u0a32\u0a2e(Kalam),\u0a15\u0a2e\u0a32(Kamal), \u0a15\u0a3e\u0a15\u0a3e(Kaka)",
            "\u0a16\u0a70\u0a18(Khangh), \u0a16\u0a1c\u0a42\u0a30(Khazoor), \u0a16\u0a70\u0a21(Khand), \u0a16\u0a24\u0a2e(Khatam), \u0a16\u0a4b\u0a24\u0a3e(Khota), \u0a16\u0a40\u0a30\u0a3e(Kheera), \u0a16\u0a41\u0a38\u0a3c\u0a40(Khushi)",
            "\u0a17\u0a2e\u0a32\u0a3e(Gamla), \u0a17\u0a3e\u0a1c\u0a30(Gajar), \u0a17\u0a39\u0a3f\u0a23\u0a47(Gehne), \u0a17\u0a70\u0a1c\u0a3e(Ganja), \u0a17\u0a71\u0a21\u0a40(Gaddi), \u0a17\u0a23\u0a3f\u0a24(Ganit), \u0a17\u0a24\u0a15\u0a3e(Gatka)",
            "\u0a18\u0a30(Ghar), \u0a18\u0a71\u0a1f(Ghatt), \u0a18\u0a70\u0a1f\u0a40(Ghanti), \u0a18\u0a30\u0a47\u0a32\u0a42(Ghrelu), \u0a18\u0a5c\u0a40(Gharhi), \u0a18\u0a3e\u0a39(Ghaah), \u0a18\u0a3e\u0a1f\u0a3e(Ghaata)",
            "\u0a30\u0a70\u0a19\u0a23(Rn'ghan), \u0a15\u0a70\u0a19\u0a3e(Kangha), \u0a19\u0a3f\u0a06\u0a28\u0a40(Gyani), \u0a19\u0a3f\u0a06\u0a24\u0a3e(Gyata)",
            "\u0a1a\u0a2e\u0a1a\u0a3e(Chamcha), \u0a1a\u0a2e\u0a15(Chamak), \u0a1a\u0a3e\u0a15\u0a42(Chaaku), \u0a1a\u0a3e\u0a1a\u0a3e(Chacha), \u0a1a\u0a4c\u0a30\u0a38(Chorus), \u0a1a\u0a70\u0a28(Chann), \u0a1a\u0a3e\u0a26\u0a30(Chadar)",
            "\u0a1b\u0a71\u0a24(Shatt), \u0a1b\u0a3f\u0a71\u0a24\u0a30(Shittar), \u0a1b\u0a71\u0a21\u0a23\u0a3e(Shadna), \u0a1b\u0a2a\u0a23\u0a3e(Shapna), \u0a1b\u0a71\u0a32\u0a40(Shalli), \u0a1b\u0a4b\u0a1f\u0a3e(Shotta), \u0a1b\u0a71\u0a2a\u0a5c(Shappar)",
            "\u0a1c\u0a70\u0a17(Jang), \u0a1c\u0a17\u0a24(Jagat), \u0a1c\u0a70\u0a17\u0a32(Jangal), \u0a1c\u0a32(Jall), \u0a1c\u0a71\u0a1c(Jajj), \u0a1c\u0a28\u0a24\u0a3e(Janta), \u0a1c\u0a38\u0a3c\u0a28(Jashan)",
            "\u0a1d\u0a71\u0a16\u0a5c(Jhakhar), \u0a1d\u0a71\u0a17(Jhagg), \u0a1d\u0a17\u0a5c\u0a3e(Jhagra), \u0a1d\u0a71\u0a1f(Jhatt), \u0a1d\u0a30\u0a40\u0a1f(Jhareet), \u0a1d\u0a71\u0a32\u0a23\u0a3e(Jhalna), \u0a1d\u0a3e\u0a24\u0a40(Jhaati)",
            "\u0a05\u0a70\u0a1e\u0a3e\u0a23\u0a3e(Anjhana), \u0a1c\u0a70\u0a1e(janj), \u0a38\u0a3f\u0a70\u0a1e\u0a3e\u0a24\u0a3e(si'njata)(\u0a2a\u0a1b\u0a3e\u0a23\u0a3f\u0a06), \u0a35\u0a70\u0a1e\u0a3e(van'ja)(\u0a1c\u0a3e\u0a35\u0a3e)",
            "\u0a1f\u0a39\u0a3f\u0a23\u0a40(Tahini), \u0a1f\u0a71\u0a15\u0a30(Takkar), \u0a1f\u0a71\u0a2c\u0a30(Tabbar), \u0a1f\u0a30\u0a71\u0a15(Truck), \u0a1f\u0a3e\u0a2a\u0a42(Taapu), \u0a1f\u0a3f\u0a71\u0a2a\u0a23\u0a40(Tippni), \u0a1f\u0a3f\u0a71\u0a32\u0a3e(Til'la)",
            "\u0a20\u0a39\u0a3f\u0a30(Thehar), \u0a20\u0a71\u0a17(Thagg), \u0a20\u0a70\u0a21(Thand), \u0a20\u0a71\u0a2a\u0a3e(Thappa), \u0a20\u0a40\u0a15(Theek), \u0a20\u0a4b\u0a15\u0a30(Thokar), \u0a20\u0a47\u0a21\u0a3e(Theda)",
            "\u0a21\u0a71\u0a38(Dass), \u0a21\u0a70\u0a17(Dang), \u0a21\u0a17\u0a2e\u0a17(Daggmagg), \u0a21\u0a70\u0a17\u0a30(Dangar), \u0a21\u0a70\u0a21\u0a3e(Danda), \u0a21\u0a30\u0a2a\u0a4b\u0a15(Darpok), \u0a21\u0a2b\u0a32\u0a40(Dafli)",
            "\u0a22\u0a71\u0a15\u0a23(Dhakkan), \u0a22\u0a3e\u0a32(Dhaal), \u0a22\u0a3f\u0a71\u0a21(Dhidd), \u0a22\u0a3f\u0a71\u0a32\u0a3e(Dhilla), \u0a22\u0a40\u0a21(Dheeth), \u0a22\u0a41\u0a71\u0a15\u0a35\u0a3e\u0a02(Dhukwa), \u0a22\u0a47\u0a30(Dher)",
            "\u0a15\u0a3e\u0a23\u0a3e(Kaana), \u0a06\u0a09\u0a23\u0a3e(Aauna), \u0a1c\u0a3e\u0a23\u0a3e(Jaana), \u0a06\u0a2a\u0a23\u0a3e(Aapna), \u0a2c\u0a23\u0a24\u0a30(Bantar), \u0a2d\u0a48\u0a23(Bhain), \u0a30\u0a3e\u0a23\u0a40(Raani)",
            "\u0a24\u0a38\u0a35\u0a40\u0a30(Tasveer), \u0a24\u0a38\u0a40\u0a39\u0a3e(Taseeha), \u0a24\u0a40\u0a30(Teer), \u0a24\u0a15\u0a38\u0a40\u0a2e(Takseem), \u0a24\u0a16\u0a3c\u0a24(Takht), \u0a24\u0a1c\u0a30\u0a2c\u0a3e(Tajrba), \u0a24\u0a39\u0a3f\u0a16\u0a3e\u0a28\u0a3e(Tehkhaana)",
            "\u0a25\u0a15\u0a3e\u0a35\u0a1f(Thakavat), \u0a25\u0a23(Thann), \u0a25\u0a3e\u0a02(Tha'a), \u0a25\u0a3e\u0a08\u0a32\u0a48\u0a02\u0a21(Thailand), \u0a25\u0a3e\u0a23\u0a3e(Thana), \u0a25\u0a3e\u0a32\u0a40(Thaali), \u0a25\u0a48\u0a32\u0a3e(Thela)",
            "\u0a26\u0a38(Dass), \u0a26\u0a38\u0a24\u0a15(Dastakk), \u0a26\u0a38\u0a24\u0a3e\u0a28\u0a3e(Dastaana), \u0a26\u0a70\u0a26(Dand), \u0a26\u0a39\u0a3e\u0a5c(Dahaar), \u0a26\u0a3e\u0a16\u0a3c\u0a32\u0a3e(Dakhla), \u0a26\u0a38\u0a24\u0a3e\u0a35\u0a47\u0a1c(Dastavez)",
            "\u0a27\u0a71\u0a15\u0a3e(Dhakka), \u0a27\u0a70\u0a26\u0a3e(Dhanda), \u0a27\u0a70\u0a28\u0a35\u0a3e\u0a26(Dhanvaad), \u0a27\u0a2e\u0a15\u0a40(Dhamki), \u0a27\u0a30\u0a2e(Dharm), \u0a27\u0a3e\u0a17\u0a3e(Dhaaga), \u0a27\u0a2e\u0a3e\u0a15\u0a3e(Dhamaka)",
            "\u0a28\u0a38\u0a32(Nasl), \u0a28\u0a38\u0a40\u0a2c(Naseeb), \u0a28\u0a38\u0a3c\u0a3e(Nasha), \u0a28\u0a15\u0a32(Nakl), \u0a28\u0a39\u0a3f\u0a30(Nehr), \u0a28\u0a15\u0a38\u0a3c\u0a3e(Naksha), \u0a28\u0a39\u0a3e\u0a09\u0a23\u0a3e(Nahauna)",
            "\u0a2a\u0a38\u0a70\u0a26(Pasand), \u0a2a\u0a38\u0a3c\u0a42(Pashu), \u0a2a\u0a39\u0a3e\u0a5c(Pahaar), \u0a2a\u0a39\u0a3f\u0a32\u0a3e\u0a02(Pehla'n), \u0a2a\u0a71\u0a15\u0a3e(Pakka), \u0a2a\u0a71\u0a16\u0a3e(Pakha), \u0a2a\u0a71\u0a17\u0a5c\u0a40(Pagri)",
            "\u0a2b\u0a1c\u0a3c\u0a42\u0a32(Fazool), \u0a2b\u0a71\u0a1f\u0a40(Fatti), \u0a2b\u0a70\u0a26\u0a3e(Fanda), \u0a2b\u0a30\u0a1c(Farz), \u0a2b\u0a5c(Farh), \u0a2b\u0a30\u0a47\u0a2c(Fareb), \u0a2b\u0a32\u0a26\u0a3e\u0a30(Falldaar)",
            "\u0a2c\u0a38\u0a70\u0a24(Basant), \u0a2c\u0a38\u0a24\u0a40(Basti), \u0a2c\u0a17\u0a40\u0a1a\u0a3e(bageecha), \u0a2c\u0a39\u0a3f\u0a38(Behas), \u0a2c\u0a39\u0a41\u0a24(Bahut), \u0a2c\u0a15\u0a38\u0a3e(Baksa), \u0a2c\u0a71\u0a15\u0a30\u0a3e(Bakra)",
            "\u0a2d\u0a17\u0a24(Bhagat), \u0a2d\u0a1f\u0a15\u0a23\u0a3e(Bhatkna), \u0a2d\u0a71\u0a20\u0a40(Bhathi), \u0a2d\u0a70\u0a21(Bhand), \u0a2d\u0a24\u0a40\u0a1c\u0a40(Bhateezi), \u0a2d\u0a30\u0a2a\u0a42\u0a30(Barpoor), \u0a2d\u0a30\u0a3e(Bhra)",
            "\u0a2e\u0a08(Mai), \u0a2e\u0a38\u0a3c\u0a40\u0a28(Masheen), \u0a2e\u0a39\u0a3e\u0a38\u0a2d\u0a3e(Mahasabha),\u0a2e\u0a39\u0a3f\u0a15(Mehak), \u0a2e\u0a39\u0a3e\u0a28(Mahaan), \u0a2e\u0a39\u0a3e\u0a30\u0a3e\u0a1c(Maharaaj), \u0a2e\u0a39\u0a3e\u0a26\u0a40\u0a2a(Mahadeep)",
            "\u0a2f\u0a39\u0a42\u0a26\u0a40(Yahoodi), \u0a2f\u0a71\u0a15\u0a3e(Yakka), \u0a2f\u0a24\u0a40\u0a2e(Yateem), \u0a2f\u0a15\u0a40\u0a28(Yakeen), \u0a2f\u0a24\u0a28(Yatan), \u0a2f\u0a3e\u0a24\u0a30\u0a40(Yatri), \u0a2f\u0a3e\u0a26(Yaad)",
            "\u0a30\u0a38\u0a24\u0a3e(Rasta), \u0a30\u0a38\u0a2e(Rasam), \u0a30\u0a71\u0a38\u0a3e(Rassa), \u0a30\u0a38\u0a3e\u0a32\u0a3e(Rasala), \u0a30\u0a38\u0a4b\u0a08(Rasoi), \u0a30\u0a15\u0a2e(Rakm), \u0a30\u0a70\u0a17(Rang)",
            "\u0a32\u0a39\u0a3f\u0a30(Lehr), \u0a32\u0a39\u0a42(Lahu), \u0a32\u0a71\u0a15\u0a5c(Lakr), \u0a32\u0a71\u0a16(La'kh), \u0a32\u0a70\u0a17\u0a30(Langar), \u0a32\u0a17\u0a3e\u0a24\u0a3e\u0a30(Lagataar), \u0a32\u0a71\u0a1a\u0a30(Lachr)",
            "\u0a35\u0a38\u0a24\u0a42(Vastu), \u0a35\u0a38\u0a28\u0a40\u0a15(Vasneek), \u0a35\u0a3f\u0a38\u0a3e\u0a16\u0a40(Visakhee), \u0a35\u0a39\u0a3f\u0a2e(Veham), \u0a35\u0a39\u0a41\u0a1f\u0a40(Vahauti), \u0a35\u0a15\u0a24(Vaqt), \u0a35\u0a15\u0a40\u0a32(Vakeel)",
            "\u0a15\u0a71\u0a2a\u0a5c\u0a47(Kaprhe), \u0a15\u0a41\u0a5c\u0a40(Kurhi), \u0a1c\u0a42\u0a5c\u0a3e(Joorha), \u0a18\u0a4b\u0a5c\u0a3e(Ghorha), \u0a17\u0a5c\u0a2c\u0a5c(Garhbarh), \u0a1a\u0a2e\u0a5c\u0a40(Chamrhi), \u0a1d\u0a17\u0a5c\u0a3e(Jhagrha)",
            "\u0a38\u0a3c\u0a2c\u0a26(Shabad), \u0a38\u0a3c\u0a39\u0a3f\u0a30(Shehar), \u0a38\u0a3c\u0a3e\u0a16\u0a3e(Shakha), \u0a38\u0a3c\u0a30\u0a2e(Sharm), \u0a38\u0a3c\u0a39\u0a3f\u0a26(Shehad), \u0a38\u0a3c\u0a3f\u0a15\u0a3e\u0a30(Shikaar), \u0a38\u0a3c\u0a41\u0a71\u0a27(Shudh)",
            "\u0a16\u0a3c\u0a3e\u0a32\u0a38\u0a3e(Khalsa), \u0a16\u0a3c\u0a24\u0a30\u0a3e(Khatra), \u0a16\u0a3c\u0a41\u0a38\u0a3c(Khush), \u0a16\u0a3c\u0a42\u0a28(Khoon), \u0a16\u0a3c\u0a2c\u0a30(Khabr), \u0a16\u0a3c\u0a41\u0a30\u0a3e\u0a15(Khuraak), \u0a59\u0a3e\u0a24\u0a30(Khatir)",
            "\u0a17\u0a3c\u0a32\u0a24(Galat), \u0a17\u0a3c\u0a1c\u0a3c\u0a32(Gazal), \u0a17\u0a3c\u0a2e\u0a32\u0a3e(Gamla), \u0a17\u0a3c\u0a30\u0a40\u0a2c(Gareeb), \u0a17\u0a3c\u0a41\u0a32\u0a3e\u0a2e(Gulaam), \u0a17\u0a3c\u0a48\u0a30(Gair), \u0a17\u0a3c\u0a48\u0a30\u0a24(Gairt)",
            "\u0a1c\u0a3c\u0a39\u0a3f\u0a30(Zehr),  \u0a1c\u0a3c\u0a48\u0a2c\u0a30\u0a3e(Zubaan), \u0a1c\u0a3c\u0a2e\u0a40\u0a30(Zameer), \u0a1c\u0a3c\u0a30\u0a42\u0a30(Zaroor), \u0a1c\u0a3c\u0a3e\u0a32\u0a2e(Zalam), \u0a1c\u0a3c\u0a3f\u0a70\u0a2e\u0a47\u0a35\u0a3e\u0a30(Zimevaar), \u0a1c\u0a3c\u0a3f\u0a32\u0a4d\u0a39\u0a3e(Zilha)",
            "\u0a5e\u0a24\u0a3f\u0a39(Fateh), \u0a5e\u0a5b\u0a42\u0a32(Fazool), \u0a2b\u0a3c\u0a16\u0a3c\u0a30(Fakhr), \u0a2b\u0a3c\u0a30\u0a47\u0a2c(Fareb), \u0a2b\u0a3c\u0a3f\u0a15\u0a30(Fikr), \u0a2b\u0a3c\u0a3f\u0a32\u0a2e(Film), \u0a2b\u0a3c\u0a4b\u0a28(Fone)",
            "\u0a30\u0a71\u0a32\u0a3c\u0a35\u0a3e(Ralwa), \u0a2c\u0a4b\u0a32\u0a3c\u0a3e(Bo'la), \u0a2e\u0a3e\u0a32\u0a3c\u0a3e(Maala), \u0a17\u0a32\u0a3c(Ga'll)",
    };

    /**
     * English meaning of each picture word, shown in alphabetTV.
     */
    private final String[] englishWords = {"Camel", "Pomegranate", "Tamarind", "Snake", "Elephant", "Pigeon",
            "Cantaloupe", "Rose",
            "Horse", "Knowledge", "Chick", "Umbrella", "Airplane", "Flag", "Engine", "Tomato",
            "Cart", "Frog", "Drum", "Wheat", "Watermelon", "Thermos", "Ink pot", "Earth", "Hand pump", "Stanza",
            "Fruits", "Bull", "Sheep", "Fish", "Warrior", "Train", "Top", "Trumpet", "Mountain", "Lion", "Rabbit",
            "Balloon", "Chain", "Crops", "Bullet"};

    /**
     * Romanized letter names, shown in pronunciationTV.
     */
    private final String[] romanizedWords = {"Oo'rhaa", "Ai'rhaa", "Ee'rhee", "Sas'saa", "Haa'haa", "Kak'kaa", "Khakh'khaa", "Gag'gaa",
            "Ghag'ghaa", "Ngan'ngaa", "Chach'chaa", "Chhachh'chhaa", "Jaj'jaa", "Jhaj'jhaa", "Njan'njaa",
            "Tain'kaa", "Thath'thaa", "Ddad'daa", "Dhad'daa", "Nhaa'nhaa", "Tat'taa",
            "Thath'thaa", "Dad'daa", "Dhad'daa", "Nan'naa", "Pap'paa", "Phaph'phaa", "Pab'baa", "Bhab'baa",
            "Mam'maa", "Yay'yaa", "Ra'raa", "Lal'laa", "Vav'vaa", "Rhar'rhaa",
            "Shash'she pair bindi", "Kha'khe pair bindi", "Gag'ge pair bindi", "Zaz'ze pair bindi", "Faf'fe pair bindi", "Lal'le pair bindi",
    };


    /**
     * Punjabi word for each picture, shown in varnmalaTV in the Punjabi font.
     */
    private final String[] punjabiWords = {"\u0a0a\u0a20", "\u0a05\u0a28\u0a3e\u0a30", "\u0a07\u0a2e\u0a32\u0a40",
            "\u0a38\u0a71\u0a2a", "\u0a39\u0a3e\u0a25\u0a40", "\u0a15\u0a2c\u0a42\u0a24\u0a30",
            "\u0a16\u0a30\u0a2c\u0a42\u0a1c\u0a3e", "\u0a17\u0a41\u0a32\u0a3e\u0a2c", "\u0a18\u0a4b\u0a5c\u0a3e",
            "\u0a19\u0a3f\u0a06\u0a28", "\u0a1a\u0a42\u0a1a\u0a3e", "\u0a1b\u0a71\u0a24\u0a30\u0a40",
            "\u0a1c\u0a39\u0a3e\u0a1c\u0a3c", "\u0a1d\u0a70\u0a21\u0a3e", "\u0a07\u0a70\u0a1e\u0a28",
            "\u0a1f\u0a2e\u0a3e\u0a1f\u0a30", "\u0a20\u0a47\u0a32\u0a3e", "\u0a21\u0a71\u0a21\u0a42",
            "\u0a22\u0a4b\u0a32", "\u0a15\u0a23\u0a15", "\u0a24\u0a30\u0a2c\u0a42\u0a5b",
            "\u0a25\u0a30\u0a2e\u0a4b\u0a38", "\u0a26\u0a35\u0a3e\u0a24", "\u0a27\u0a30\u0a24\u0a40",
            "\u0a28\u0a32\u0a15\u0a3e", "\u0a2a\u0a3e\u0a09\u0a5c\u0a40", "\u0a2b\u0a32", "\u0a2c\u0a32\u0a26",
            "\u0a2d\u0a47\u0a21", "\u0a2e\u0a71\u0a1b\u0a40", "\u0a2f\u0a4b\u0a27\u0a3e", "\u0a30\u0a47\u0a32",
            "\u0a32\u0a3e\u0a1f\u0a42", "\u0a35\u0a3e\u0a1c\u0a3e", "\u0a2a\u0a39\u0a3e\u0a5c",
            "\u0a38\u0a3c\u0a47\u0a30", "\u0a16\u0a3c\u0a30\u0a17\u0a4b\u0a38\u0a3c",
            "\u0a17\u0a3c\u0a41\u0a2c\u0a3e\u0a30\u0a3e", "\u0a1c\u0a3c\u0a70\u0a1c\u0a40\u0a30",
            "\u0a2b\u0a3c\u0a38\u0a32", "\u0a17\u0a4b\u0a32\u0a3c\u0a40"
    };

    /**
     * Leaves soundPool unset; the other constructor is the one that supplies it.
     */
    VarnmalaPagerAdapter() {
    }

    VarnmalaPagerAdapter(SoundPool soundPool) {
        this.soundPool = soundPool;
    }

    // One page per letter plus a final ad page.
    @Override
    public int getCount() {
        // Positions 0 to symbols.length - 1 are letter pages. Position symbols.length is the ad
        // page, which is the value that instantiateItem and setPrimaryItem both test for.
        return symbols.length + 1;
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // instantiateItem returns the page's root view as its key, so a page matches only when the
        // view and the key are the same instance.
        return view == object;
    }

    /**
     * Sizes the letter page from height, which is MainActivity.pageHeight in pixels. Example with
     * height 1000: the bottom panel gets 700 tall, the image and icon get 200 by 200, and their
     * top margin is (int)(200 / 2.3) = 86.
     */
    private void styleLayout(int height, RelativeLayout varnmalaBotRL, ImageView alphabetImage, TextView varnmalaIcon, TextView pronunciationTV, TextView varnmalaTV, TextView alphabetTV, TextView otherVarnmalaTV, int position) {
        // The casts assume each of these views sits in a RelativeLayout; any other parent would
        // throw ClassCastException here.
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) varnmalaBotRL.getLayoutParams();
        bottomParams.height = height * 70 / 100;
        bottomParams.setMargins(30, 0, 30, 30);
        varnmalaBotRL.setLayoutParams(bottomParams);
        varnmalaBotRL.requestLayout();

        // Uses integer math, so the result truncates: a height of 1234 gives 24680 / 100 = 246.
        int iconSize = height * 20 / 100;
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) alphabetImage.getLayoutParams();
        imageParams.width = iconSize;
        imageParams.height = iconSize;
        int topMargin = (int) (iconSize / 2.3);
        imageParams.setMargins(0, topMargin, 0, 0);
        alphabetImage.setLayoutParams(imageParams);

        RelativeLayout.LayoutParams icParams = (RelativeLayout.LayoutParams) varnmalaIcon.getLayoutParams();
        icParams.width = iconSize;
        icParams.height = iconSize;
        icParams.setMargins(0, topMargin, 0, 0);
        // On position 0 the icon's top margin changes to iconSize / 2. With height 1000 that is
        // 100 px instead of 86.
        if (position == 0) {
            icParams.setMargins(0, iconSize / 2, 0, 0);
        }
        varnmalaIcon.setLayoutParams(icParams);
        varnmalaIcon.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        varnmalaIcon.setGravity(Gravity.CENTER);
        // Sized from MainActivity.screenWidth rather than the page height: a width of 1080 gives
        // 54 px.
        pronunciationTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenWidth * 5.0 / 100));

        // The text is 85% of the icon box in integer math: an iconSize of 200 gives 170 px.
        varnmalaIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (iconSize * 85 / 100));
        // Text sizes are fractions of MainActivity.pageHeight in pixels. For a height of 1000 they
        // come to 70, 55 and 45 px.
        varnmalaTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.pageHeight * 0.07));
        alphabetTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.pageHeight * 0.055));
        otherVarnmalaTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.pageHeight * 0.045));
        // Lets the example-word list scroll inside its TextView when the text is longer than the
        // view.
        otherVarnmalaTV.setMovementMethod(new ScrollingMovementMethod());
        // Sets the three views visible after sizing, overriding whatever visibility they had
        // before.
        alphabetImage.setVisibility(View.VISIBLE);
        varnmalaIcon.setVisibility(View.VISIBLE);
        varnmalaBotRL.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Refreshed on each page build, so later taps and loadInterstitialAd use the context of
        // the last page built.
        context = container.getContext();
        // Building any page starts an ad load while no ad is held.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The Punjabi font is read from assets/fonts/punjabi.ttf on every page build. It is
        // applied to the icon, the word and the example texts.
        Typeface punjabiTypeFace = Typeface.createFromAsset(context.getAssets(),
                String.format(Locale.US, "fonts/%s", "punjabi.ttf"));
        // Letter page: every array lookup below uses position, which is below symbols.length here.
        if (position < symbols.length) {
            View itemView = layoutInflater.inflate(R.layout.fragment_varnmala_layout, container, false);
            final ImageView alphabetImage = itemView.findViewById(R.id.varnmalaAlphabetIV);
            final TextView varnmalaIcon = itemView.findViewById(R.id.varnmalaIconTV);
            final RelativeLayout varnmalaBotRL = itemView.findViewById(R.id.varnmalaBottomRL);
            final TextView pronunciationTV = itemView.findViewById(R.id.pronunicationTV);
            final TextView varnmalaTV = itemView.findViewById(R.id.varnmalaTV);
            final TextView alphabetTV = itemView.findViewById(R.id.alphabetTV);
            final TextView otherVarnmalaTV = itemView.findViewById(R.id.otherVarnmalaTV);
            // A pageHeight of 0 means the layout height has not been measured yet.
            if (MainActivity.pageHeight != 0) {
                styleLayout(MainActivity.pageHeight, varnmalaBotRL, alphabetImage, varnmalaIcon, pronunciationTV, varnmalaTV, alphabetTV, otherVarnmalaTV, position);
            } else {
                // The size is not known yet; try again shortly.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only one retry is made. styleLayout then runs with whatever value
                        // pageHeight holds after 50 ms.
                        styleLayout(MainActivity.pageHeight, varnmalaBotRL, alphabetImage, varnmalaIcon, pronunciationTV, varnmalaTV, alphabetTV, otherVarnmalaTV, position);
                    }
                }, 50);
            }

            // The entrance animation plays only on the first letter page built after
            // playEntryAnimation is set. Clearing the flag stops later pages from animating in.
            if (MainActivity.playEntryAnimation) {
                // Both animations are only attached with setAnimation, not started, so they run
                // when the views are next drawn. topDown is shared by the image and the icon, so
                // those two move together.
                Animation topDown = AnimationUtils.loadAnimation(context, R.anim.top_down);
                Animation bottomUp = AnimationUtils.loadAnimation(context, R.anim.bottom_up);

                alphabetImage.setAnimation(topDown);
                varnmalaIcon.setAnimation(topDown);
                varnmalaBotRL.setAnimation(bottomUp);
                MainActivity.playEntryAnimation = false;
            }
            varnmalaIcon.setTypeface(punjabiTypeFace, Typeface.BOLD);
            otherVarnmalaTV.setTypeface(punjabiTypeFace);
            varnmalaTV.setTypeface(punjabiTypeFace);

            varnmalaIcon.setText(symbols[position]);
            // Resolved by name from imageNames. getIdentifier returns 0 when no mipmap has that
            // name, and this id is what ZoomInRunnable later sets on the image.
            final int imageId = container.getResources().getIdentifier(imageNames[position], "mipmap", context.getPackageName());
            varnmalaTV.setText(punjabiWords[position]);
            alphabetTV.setText(englishWords[position]);
            otherVarnmalaTV.setText(exampleWords[position]);
            varnmalaIcon.setText(symbols[position]);
            pronunciationTV.setText(romanizedWords[position]);

            // Each letter page gets its own animation objects and listeners, so one page's zoom
            // chain shares no state with another page's, apart from the static clickLocked.
            final Animation zoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
            final Animation zoomOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
            final Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            // Zoom-in chain: ZoomInListener locks taps when zoomIn starts, and after zoomIn's
            // duration ZoomInRunnable sets imageId on the image and unlocks.
            zoomIn.setAnimationListener(new ZoomInListener(alphabetImage, imageId, zoomIn));
            // Zoom-out chain: ZoomOutListener locks taps, and after zoomOut's duration
            // ZoomOutRunnable starts fadeIn on the icon and shows the icon again, which fires the
            // listener below.
            zoomOut.setAnimationListener(new ZoomOutListener(varnmalaIcon, fadeIn, zoomOut));
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The lock set here is lifted by a post delayed by fadeIn's duration rather
                    // than in onAnimationEnd, which is left empty, as in the zoom listeners.
                    clickLocked = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickLocked = false;
                        }
                    }, fadeIn.getDuration());
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            alphabetImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clickLocked is static, so while an animation runs on any page, taps on every
                    // page are ignored until its delayed unlock runs.
                    if (!clickLocked) {
                        // The icon's visibility is the page's state. Visible means the symbol is
                        // shown and a tap reveals the picture; invisible means the picture is
                        // shown and a tap returns to the symbol.
                        if (varnmalaIcon.getVisibility() == View.VISIBLE) {
                            // Drops any animation still attached to the icon, such as the entrance
                            // or the fade-in, before the icon is hidden.
                            varnmalaIcon.clearAnimation();
                            varnmalaIcon.setVisibility(View.INVISIBLE);
                            alphabetImage.startAnimation(zoomIn);
                            // The raw sound is found by position, so letter 3 plays varnmala_3.
                            // The sound files must be numbered in the same order as symbols.
                            int soundId = context.getResources().getIdentifier("varnmala_" + position, "raw", context.getPackageName());
                            // load is asynchronous, so playback waits for the load-complete
                            // callback. Each tap sets a new listener on the shared pool, replacing
                            // the previous one, so it plays the sample that has completed, then
                            // unloads it, as it plays on.
                            soundPool.load(context, soundId, 1);
                            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                                @Override
                                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                    // Plays at volume 1 on both channels, priority 0, loop 0 so
                                    // the sound plays once, at normal rate 1.
                                    soundPool.play(sampleId, 1, 1, 0, 0, 1);
                                    soundPool.unload(sampleId);
                                }
                            });
                        } else {
                            varnmalaIcon.clearAnimation();
                            // The picture is removed before zooming out. ZoomInRunnable sets it
                            // again from imageId on the next zoom-in, and the icon comes back
                            // through the zoom-out chain.
                            alphabetImage.setImageDrawable(null);
                            alphabetImage.startAnimation(zoomOut);
                        }
                    }
                }
            });

            // The adapter adds the page to the container itself, and the returned view is also the
            // key compared in isViewFromObject.
            container.addView(itemView);
            return itemView;
        } else {
            // The ad shows in setPrimaryItem, once this page is the current one. If none has
            // loaded yet, another load is started.
            if (interstitialAd == null) {
                loadInterstitialAd();
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
            // Ad page: only a text label is built here, and the interstitial itself is shown from
            // setPrimaryItem.
            View itemView = layoutInflater.inflate(R.layout.varnmala_adview_layout, container, false);
            TextView adViewTV = itemView.findViewById(R.id.adViewTV);
            adViewTV.setTypeface(punjabiTypeFace);
            // Sized from MainActivity.screenHeight: a height of 2000 px gives 120 px text.
            adViewTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 6.0 / 100));

            container.addView(itemView);
            return itemView;
        }
    }

    /**
     * The ad page is built beside the last letter already, so its ad shows only when that page is
     * the current one. An ad shows once, so it is dropped and the next page built loads another.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (position == symbols.length && interstitialAd != null) {
            // The cast needs the pager's context to be an Activity, since show takes one.
            interstitialAd.show((Activity) container.getContext());
            interstitialAd = null;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages of both layouts are cast to RelativeLayout here, so each layout's root must be a
        // RelativeLayout; otherwise this throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    /**
     * Moves a letter page's image and icon to absolute y = -1000 and its bottom panel to y = 1000,
     * each over 500 ms. It looks up letter-page ids, so it expects the view of a letter page.
     */
    void animateOut(View view) {
        ImageView alphabetImage = view.findViewById(R.id.varnmalaAlphabetIV);
        TextView varnmalaIcon = view.findViewById(R.id.varnmalaIconTV);
        RelativeLayout varnmalaBotRL = view.findViewById(R.id.varnmalaBottomRL);
        animateSlide(alphabetImage, -1000);
        animateSlide(varnmalaIcon, -1000);
        animateSlide(varnmalaBotRL, 1000);
    }

    private void animateSlide(View view, int value) {
        AnimatorSet animatorSet = new AnimatorSet();
        // ofFloat with one value animates the "y" property from its current value to the given
        // value. That value is an absolute position in pixels, not an offset. The set holds just
        // this animator, so playSequentially runs it alone.
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "y", value).setDuration(500);
        animatorSet.playSequentially(slide);
        animatorSet.start();
    }

    /**
     * Loads the interstitial into the interstitialAd field, which the ad page reads when it
     * becomes the current page.
     */
    public void loadInterstitialAd() {
        // Reads context, which instantiateItem sets. The ad unit id comes from the
        // VARNMALA_INTERSTITIAL string resource.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context,
                context.getResources().getString(R.string.VARNMALA_INTERSTITIAL), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load starts a new load 2.5 s later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadInterstitialAd();
                            }
                        }, 2500);
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // From this point, the ad page can show this ad the next time it becomes
                        // the current page.
                        interstitialAd = ad;
                        // These callbacks only log. None of them touches interstitialAd, which
                        // setPrimaryItem clears as it shows the ad.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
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
