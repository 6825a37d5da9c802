/*
 * Shows a paged vowel lesson with a seek bar kept in step with the pager. It uses a one-stream
 * SoundPool for the adapter's sounds and ParallaxPageTransformer for page motion. If no earlier
 * screen has stored the shared MainActivity.pageHeight, a delayed task measures the pager, stores
 * the height and refreshes the adapter. onDestroyView cancels that task and releases the pool and
 * views.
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

public class VowelsFragment extends Fragment {

    private SoundPool soundPool;
    private AudioAttributes audioAttributes;
    private LaggaMatraPagerAdapter adapter;
    private ParallaxPageTransformer pageTransformer;
    private ViewPager viewPager;
    private SeekBar seekBar = null;
    // Runs the work that waits for layout; what is still waiting goes with the view.
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_base, container, false);
        Objects.requireNonNull(getActivity()).setTitle("Vowels");
        // AudioAttributes and SoundPool.Builder exist only from Lollipop; older devices get the
        // constructor form with the same single stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build();
            soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttributes).build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        viewPager = view.findViewById(R.id.baseViewPager);

        pageTransformer = new ParallaxPageTransformer();
        adapter = new LaggaMatraPagerAdapter(soundPool);
        viewPager.setAdapter(adapter);
        seekBar = view.findViewById(R.id.baseSeekBar);
        viewPager.setPageTransformer(true, pageTransformer);
        // Fixed range 0 to 13, so progress maps to pages 0 to 13 regardless of adapter size.
        seekBar.setMax(13);
        // A stored non-zero height is reused as is, so measuring happens only while it is still 0.
        // notifyDataSetChanged then asks the pager to refresh from the adapter with the new value.
        if (MainActivity.pageHeight == 0) {
            // Store the pager height once it is laid out, then refresh the pages
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.pageHeight = viewPager.getHeight();
                    adapter.notifyDataSetChanged();
                }
            }, 50);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Selection sets progress and progress sets the item; a value already held fires no
            // callback, so the two settle instead of looping.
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
        // Cancelling first keeps the height task, if still waiting, from touching the adapter and
        // pager after they are nulled.
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
        soundPool = null;
        audioAttributes = null;
        adapter = null;
        pageTransformer = null;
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
