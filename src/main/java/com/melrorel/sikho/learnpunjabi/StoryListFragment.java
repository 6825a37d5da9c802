/*
 * Shows the story list with a banner ad below it and a button that switches the story language.
 * The adapter lives as long as the fragment, while the RecyclerView and ad view are built again
 * each time the view is created, including after the translation button detaches and re-attaches
 * the fragment. BannerAdListener reads fabMenu and adRequest to lift the menu and to retry loads.
 */
package com.melrorel.sikho.learnpunjabi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

public class StoryListFragment extends Fragment
{
	private RecyclerView.Adapter<?> adapter;
	private RecyclerView recyclerView;
	AdRequest adRequest;
	FloatingActionsMenu fabMenu;

	/**
	 * Masks out the size bits of screenLayout; the size constants rise from small to xlarge, so
	 * comparing with LARGE counts both large and xlarge.
	 */
	private boolean isLargeScreen(Context context)
	{
		int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Made here rather than in onCreateView, so the view rebuilt after a language switch
		// reuses the same adapter.
		adapter = new StoryAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_kahani_list, container, false);
		Objects.requireNonNull(getActivity()).setTitle("Stories");

		RelativeLayout adContainer = view.findViewById(R.id.kahaniListAd);
		FloatingActionButton translation = view.findViewById(R.id.kahaniListTranslationBT);
		fabMenu = view.findViewById(R.id.kahaniListMenuFAB);

		Context context = Objects.requireNonNull(getContext());
		AdView adView = new AdView(context);

		// Large screens get the taller LARGE_BANNER, all others the standard BANNER.
		AdSize adSize = isLargeScreen(getContext()) ? AdSize.LARGE_BANNER : AdSize.BANNER;
		adView.setAdSize(adSize);
		adView.setAdUnitId(getResources().getString(R.string.KAHANI_LIST_BANNER));
		adContainer.addView(adView);

		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new BannerAdListener(this, adView));

		recyclerView = view.findViewById(R.id.kahaniRV);
		recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
		// Card sizes depend only on the screen, so the list content never changes the
		// RecyclerView's own size.
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

		Animation bottomUp = AnimationUtils.loadAnimation(view.getContext(), R.anim.bottom_up);
		recyclerView.setAnimation(bottomUp);

		translation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The mode is static, so the flip also applies to the reader and to every later
				// list.
				StoryAdapter.kahaniMode = !StoryAdapter.kahaniMode;

				// Finds whatever fragment fills the main container, which while this button is
				// shown is this list.
				Fragment fragment = Objects.requireNonNull(getActivity()).getSupportFragmentManager().findFragmentById(R.id.mainFragment);

				// Detach and re-attach to rebuild the view in the other language
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.detach(fragment);
				// Since Fragment 1.3 a detach and attach in one transaction cancel out, so they
				// go in two.
				transaction.commitNow();
				transaction = getFragmentManager().beginTransaction();
				transaction.attach(fragment);
				transaction.commit();
			}
		});

		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Drops the list so it can be collected after the view is gone. The adapter stays for the
		// view that the translation button builds again.
		recyclerView.setAdapter(null);
		recyclerView.removeAllViews();
		recyclerView = null;
		Runtime.getRuntime().gc();
	}

	/**
	 * Moves the list in the given view tree to a y of screen height plus 20 px over 500 ms,
	 * placing it just below the visible area; it uses only its argument, not this fragment's
	 * fields.
	 */
	void animateListUp(View view)
	{
		RecyclerView recyclerView = view.findViewById(R.id.kahaniRV);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playSequentially(ObjectAnimator.ofFloat(recyclerView, "y", (float) (MainActivity.screenHeight + 20.0)).setDuration(500));
		animatorSet.start();
	}
}
