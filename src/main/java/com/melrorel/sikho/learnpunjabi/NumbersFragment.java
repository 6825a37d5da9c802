/*
 * Shows the numbers lesson as a ViewPager of pages from NumbersPagerAdapter, which is given a
 * SoundPool made here, with a SeekBar kept in step with the pager in both directions. While
 * MainActivity.pageHeight is 0, as after any MainFragment tap, the view measures and stores it
 * once layout has run. onDestroyView releases the SoundPool and detaches the adapter, transformer
 * and listeners, so onCreateView builds them all again.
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

public class NumbersFragment extends Fragment {

	private SoundPool soundPool;
	private AudioAttributes audioAttributes;
	private NumbersPagerAdapter pagerAdapter;
	private ViewPager pager;
	private SeekBar seekBar = null;
	private ZoomPageTransformer pageTransformer;
	// Runs the work that waits for layout; what is still waiting goes with the view.
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_base, container, false);

		Objects.requireNonNull(getActivity()).setTitle("Numbers");

		// The Builder API needs API 21; older devices use the constructor with the music stream
		// instead.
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

		pager = rootView.findViewById(R.id.baseViewPager);
		pagerAdapter = new NumbersPagerAdapter(soundPool);

		pager.setAdapter(pagerAdapter);

		seekBar = rootView.findViewById(R.id.baseSeekBar);
		// Progress maps directly to a pager position from 0 to 11. Setting the same value again
		// fires no further change, so the two listeners below do not call each other in a loop.
		seekBar.setMax(11);
		// Made with each view, as onDestroyView drops it.
		pageTransformer = new ZoomPageTransformer();
		pager.setPageTransformer(true, pageTransformer);

		if (MainActivity.pageHeight == 0) {
			// Heights are 0 until layout, so the delay lets the views measure first. For example,
			// a 1600 px pager and an 80 px bar store 1520. This runs only while pageHeight is 0.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					MainActivity.pageHeight = pager.getHeight() - seekBar.getHeight();
				}
			}, 50);
		}

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {
				seekBar.setProgress(position);
			}
		});

		pager.setOffscreenPageLimit(1);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				pager.setCurrentItem(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Cancels a height measurement still waiting, so it cannot run after pager and seekBar are
		// set to null.
		handler.removeCallbacksAndMessages(null);
		// Frees the pool's resources; the next onCreateView builds a new pool and a new adapter.
		soundPool.release();
		soundPool = null;
		audioAttributes = null;
		pagerAdapter = null;
		pageTransformer = null;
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
