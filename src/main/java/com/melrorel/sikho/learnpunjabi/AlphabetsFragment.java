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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

/**
 * Alphabet pages in a ViewPager, kept in step with a SeekBar. One SoundPool is created here and
 * shared with the adapter.
 */
public class AlphabetsFragment extends Fragment {

    private ViewPager pager;
    private SoundPool soundPool;
    private SeekBar seekBar = null;
    private VarnmalaPagerAdapter pagerAdapter = null;
    private AudioAttributes audioAttributes;
    // Runs the work that waits for layout; what is still waiting goes with the view.
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        Objects.requireNonNull(getActivity()).setTitle("Alphabets");

        // SoundPool.Builder and AudioAttributes need API 21. Older devices use the legacy
        // constructor. Both allow one stream, so only one sound plays at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        pager = view.findViewById(R.id.baseViewPager);
        pagerAdapter = new VarnmalaPagerAdapter(soundPool);
        pager.setAdapter(pagerAdapter);
        seekBar = view.findViewById(R.id.baseSeekBar);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade);
        seekBar.setAnimation(animation);

        // Posted 50 ms later so layout has run. Before layout both heights read 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.pageHeight = pager.getHeight() - seekBar.getHeight();
            }
        }, 50);

        // keep the seek bar in step with the selected page
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                seekBar.setProgress(position);
            }

        });

        pager.setOffscreenPageLimit(1);

        // moving the seek bar changes the page
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for setProgress from the page listener alike, since
                // fromUser is ignored. In the latter case it asks for the page already selected.
                pager.setCurrentItem(progress);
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
        // release the sound pool and views to free memory
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
        soundPool = null;
        audioAttributes = null;
        pagerAdapter = null;
        pager.setAdapter(null);
        pager.setPageTransformer(true, null);
        pager.removeAllViews();
        pager = null;
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.clearAnimation();
        seekBar = null;
        Runtime.getRuntime().gc();
        super.onDestroyView();
    }
}
