package com.melrorel.sikho.learnpunjabi;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Starts MainActivity for each test and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MainActivity activity;

    @Before
    public void startApp() {
        StoryAdapter.kahaniMode = true;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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

    void back() {
        activity.onBackPressed();
        idle(1000);
    }

    /** The lesson's SoundPool, with every sample that is loaded reported as ready. */
    ShadowSoundPool sounds(Fragment lesson) {
        return shadowOf((SoundPool) ReflectionHelpers.getField(lesson, "soundPool"));
    }

    void tapAndLoad(Fragment lesson, View view, int sound) {
        view.performClick();
        sounds(lesson).notifyResourceLoaded(sound, true);
    }
}
