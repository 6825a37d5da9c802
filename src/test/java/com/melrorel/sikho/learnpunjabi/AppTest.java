package com.melrorel.sikho.learnpunjabi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Starts MainActivity for each test and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() {
        StoryAdapter.kahaniMode = true;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(1000);
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a home-menu button (0 Alphabets Tablet .. 6 Muharni) and waits for its lesson. */
    Fragment openLesson(int button) {
        ViewGroup menu = activity.findViewById(R.id.main_fragment_scrollView_LL);
        menu.getChildAt(button).performClick();
        idle(1000);
        return shown();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainFragment);
    }

    /** Turns the device: the activity is made again from its saved state. */
    void rotate() {
        controller.recreate();
        activity = controller.get();
    }

    void back() {
        activity.onBackPressed();
        idle(1000);
    }

    /** The lesson's SoundPool, with every sample that is loaded reported as ready. */
    ShadowSoundPool sounds(Fragment lesson) {
        return shadowOf((SoundPool) ReflectionHelpers.getField(lesson, "soundPool"));
    }

    /** How often a full screen ad has logged this message, e.g. "The ad was shown.". */
    int adLogs(String message) {
        return (int) ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.equals(message)).count();
    }

    /** Every interstitial load fails at once, as with no network, and is counted. */
    @Implements(value = InterstitialAd.class, isInAndroidSdk = false)
    public static class FailingLoads {
        static int loads;

        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
            loads++;
            callback.onAdFailedToLoad(new LoadAdError());
        }
    }

    void tapAndLoad(Fragment lesson, View view, int sound) {
        view.performClick();
        sounds(lesson).notifyResourceLoaded(sound, true);
    }
}
