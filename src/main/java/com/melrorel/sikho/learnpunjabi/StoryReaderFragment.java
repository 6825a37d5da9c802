/*
 * Displays one full story, chosen by the POSITION argument and the shared kahaniMode, in the
 * Punjabi font with text sized from screen width. A floating menu offers a theme dialog and a seek
 * bar for body text size, and a button flips the language and rebuilds this fragment as the list
 * does. onDestroyView drops every view reference, so applyTheme works only while the view exists.
 */
package com.melrorel.sikho.learnpunjabi;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.Locale;
import java.util.Objects;

public class StoryReaderFragment extends Fragment
{
	private TextView titleView, bodyView;
	private ScrollView scrollView;
	private RelativeLayout readerBackground;
	private FloatingActionsMenu fabMenu;
	private FloatingActionButton themeButton, textSizeButton;
	private SeekBar textSizeSeekBar;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_kahani_reader, container, false);

		Bundle bundle = this.getArguments();
		// Arguments must be set, as StoryOpenRunnable does; a bundle without the key yields
		// position 0.
		int position = Objects.requireNonNull(bundle).getInt("POSITION");
		int descId;
		int titleId;
		// Same naming rules as StoryAdapter, so a missing resource gives id 0 and setText with it
		// throws.
		if (StoryAdapter.kahaniMode)
		{
			descId = view.getContext().getResources().getIdentifier("kahani" + position, "string", view.getContext().getPackageName());
			titleId = view.getContext().getResources().getIdentifier("sirlekh" + position, "string", view.getContext().getPackageName());
		}
		else
		{
			descId = view.getContext().getResources().getIdentifier("story" + position, "string", view.getContext().getPackageName());
			titleId = view.getContext().getResources().getIdentifier("title" + position, "string", view.getContext().getPackageName());
		}

		titleView = view.findViewById(R.id.kahaniTitleTV);
		bodyView = view.findViewById(R.id.kahaniTV);
		scrollView = view.findViewById(R.id.kahaniSV);
		readerBackground = view.findViewById(R.id.kahaniReaderBgRL);
		fabMenu = view.findViewById(R.id.kahaniMenuFAB);
		themeButton = view.findViewById(R.id.kahaniThemeFAB);
		textSizeButton = view.findViewById(R.id.kahaniTextSizeFAB);
		textSizeSeekBar = view.findViewById(R.id.kahaniTextSizeSB);

		ImageButton translation = view.findViewById(R.id.kahaniTranslation);

		Typeface punjabi = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), String.format(Locale.US, "fonts/%s", "punjabi.ttf"));

		titleView.setTypeface(punjabi, Typeface.BOLD);
		bodyView.setTypeface(punjabi);

		titleView.setText(titleId);
		bodyView.setText(descId);

		// Pixel sizes from screen width: 1080 px gives a 108 px title and 64.8 px body text.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenWidth * 10.0 / 100));
		bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenWidth * 6.0 / 100));

		int p = (int) (MainActivity.screenWidth * 5.0 / 100);
		scrollView.setPadding(p, p, p, p);
		// A top padding of 4% of width sets the body apart from the title; 1080 px gives 43 px.
		bodyView.setPadding(0, (int) (MainActivity.screenWidth * 4.0 / 100), 0, 0);

		themeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The activity becomes the dialog's theme listener and must implement
				// ThemeDialog.OnThemeSelectedListener.
				ThemeDialog dialog = new ThemeDialog(view.getContext(), getActivity());
				dialog.show();
			}
		});

		textSizeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Toggles only between INVISIBLE and VISIBLE, so the bar keeps its space in the
				// layout either way.
				textSizeSeekBar.setVisibility((textSizeSeekBar.getVisibility() == View.INVISIBLE) ? View.VISIBLE : View.INVISIBLE);
			}
		});

		textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// The one-argument setTextSize uses sp, so progress 0 gives 20 sp and 30 gives 50
				// sp, replacing the pixel size set earlier.
				bodyView.setTextSize(seekBar.getProgress() + 20);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});

		fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener()
		{
			@Override
			public void onMenuExpanded()
			{
				// Opening the menu hides the size bar; collapsing leaves it as it is.
				textSizeSeekBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onMenuCollapsed()
			{

			}
		});

		translation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Flipping the static mode and rebuilding reruns onCreateView, which loads the
				// same position in the other language.
				StoryAdapter.kahaniMode = !StoryAdapter.kahaniMode;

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
		// Clearing text and listeners drops the references from the views back to this fragment's
		// anonymous listeners.
		titleView.setText(null);
		titleView = null;
		bodyView.setText(null);
		bodyView = null;
		scrollView = null;
		fabMenu.setOnFloatingActionsMenuUpdateListener(null);
		fabMenu = null;
		themeButton.setOnClickListener(null);
		themeButton = null;
		textSizeButton.setOnClickListener(null);
		textSizeButton = null;
		textSizeSeekBar.setOnSeekBarChangeListener(null);
		textSizeSeekBar = null;
		readerBackground.removeAllViews();
		readerBackground = null;
		Runtime.getRuntime().gc();
	}

	/**
	 * Each argument is a color string for Color.parseColor, such as #143A44; one it cannot parse
	 * throws IllegalArgumentException.
	 */
	void applyTheme(String background, String text, String title)
	{
		readerBackground.setBackgroundColor(Color.parseColor(background));
		bodyView.setTextColor(Color.parseColor(text));
		titleView.setTextColor(Color.parseColor(title));
	}
}
