/*
 * Shows a paged lesson with a seek bar kept in step with the pager, playing sounds through one
 * SoundPool that this fragment owns. The pager adapter needs the height left for pages, so it is
 * built in a delayed task after layout. The handler queue and all view references are released in
 * onDestroyView.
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

public class MuharniFragment extends Fragment {

    /**
     * Created in onCreateView, handed to the adapter to play through, and released in
     * onDestroyView; the pool allows one stream at a time.
     */
    private SoundPool soundPool;
    private AudioAttributes audioAttributes;
    private MuharniPagerAdapter adapter;
    private ViewPager viewPager;
    private SeekBar seekBar = null;
    // Runs the work that waits for layout; what is still waiting goes with the view.
    private final Handler handler = new Handler();

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_base, container, false);
        Objects.requireNonNull(getActivity()).setTitle("Muharni");
        // AudioAttributes and SoundPool.Builder exist only from Lollipop; older versions use the
        // constructor with one stream on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build();
            soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttributes).build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        viewPager = view.findViewById(R.id.baseViewPager);
        seekBar = view.findViewById(R.id.baseSeekBar);

        // The adapter needs the space left for pages, so it is created after layout
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Page height is pager height minus seek bar height, e.g. 1600 - 100 = 1500
                    // px. The 100 ms delay lets both views be measured first. The seek bar range
                    // becomes 0 to count - 1, so each position is one page index.
                    int height = viewPager.getHeight() - seekBar.getHeight();
                    adapter = new MuharniPagerAdapter(soundPool, height);
                    viewPager.setAdapter(adapter);
                    seekBar.setMax(adapter.getCount() - 1);
                }
            }, 100);

        } catch (Exception e) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int height = viewPager.getHeight() - seekBar.getHeight();
                    adapter = new MuharniPagerAdapter(soundPool, height);
                    viewPager.setAdapter(adapter);
                    seekBar.setMax(adapter.getCount() - 1);
                }
            }, 100);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Pager and seek bar drive each other; the cycle ends because setting either to the
            // value it already holds triggers no further callback.
            @Override
            public void onPageSelected(int position) {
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
        // Pending tasks are removed first so the delayed adapter setup cannot run against the
        // nulled pager and seek bar.
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
        soundPool = null;
        audioAttributes = null;
        adapter = null;
        viewPager.setAdapter(null);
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
