/*
 * Shows a paged spelling lesson with a seek bar kept in step with the pager. It owns a one-stream
 * SoundPool that the adapter plays through, plus a parallax transformer for page motion. The
 * adapter is set at once, and a short delayed task only records the pager height in the shared
 * MainActivity.pageHeight for other code to read. onDestroyView clears the handler queue, releases
 * the sound pool and drops every view reference.
 */
package com.melrorel.sikho.learnpunjabi;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

public class SpellingsFragment extends Fragment {

    private SoundPool soundPool;
    private AudioAttributes audioAttributes;
    private ShabadJodhPagerAdapter adapter;
    private ShabadJodhParallaxTransformer pageTransformer;
    private ViewPager viewPager;
    private SeekBar seekBar = null;
    // Runs the work that waits for layout; what is still waiting goes with the view.
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_base, container, false);
        Objects.requireNonNull(getActivity()).setTitle("Spellings");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build();
            soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttributes).build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        viewPager = view.findViewById(R.id.baseViewPager);
        seekBar = view.findViewById(R.id.baseSeekBar);
        adapter = new ShabadJodhPagerAdapter(soundPool);
        viewPager.setAdapter(adapter);
        pageTransformer = new ShabadJodhParallaxTransformer();
        // true asks the pager to draw pages in reverse order while the transformer moves them.
        viewPager.setPageTransformer(true, pageTransformer);
        seekBar.setMax(adapter.getCount());
        // After 50 ms the laid-out height goes into the static MainActivity.pageHeight, which
        // VowelsFragment checks before measuring for itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.pageHeight = viewPager.getHeight();
            }
        }, 50);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Selection and progress update each other; setting a value already held fires no
            // callback, so the pair does not loop.
            @Override
            public void onPageSelected(final int position) {
                seekBar.setProgress(position);
            }
        });
        viewPager.setOffscreenPageLimit(1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                viewPager.setCurrentItem(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing pending tasks first keeps the height task from reading the pager after it is
        // set to null.
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
        soundPool = null;
        audioAttributes = null;
        adapter = null;
        pageTransformer = null;
        viewPager.setAdapter(null);
        // Clearing adapter and transformer detaches this fragment's objects from the pager before
        // its pages are removed.
        viewPager.setPageTransformer(true, null);
        viewPager.removeAllViews();
        viewPager = null;
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.clearAnimation();
        seekBar = null;
        Runtime.getRuntime().gc();
        super.onDestroyView();
    }
}
