/*
 * Builds the app's main menu: eight TextViews are made in code, added to a LinearLayout from the
 * inflated layout, sized and spaced as fractions of MainActivity.screenHeight and screenWidth, and
 * given slide-in animations. A tap runs animateButtonsOut, which slides the buttons off screen and
 * resets MainActivity.pageHeight. After 600 ms the tap replaces this fragment with a lesson
 * fragment and adds the change to the back stack. Some taps also set
 * MainActivity.playEntryAnimation. onDestroyView cancels any lesson still waiting to open and
 * drops the references the fragment holds.
 */
package com.melrorel.sikho.learnpunjabi;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Locale;
import java.util.Objects;

public class MainFragment extends Fragment {
	/**
	 * The LinearLayout from the inflated layout that receives the buttons; it is emptied and set
	 * to null in onDestroyView, so it is valid only between onCreateView and onDestroyView.
	 */
	private LinearLayout scrollLayout;
	/**
	 * Loaded once per view; one Animation object is shared by several buttons, so those buttons
	 * run the same slide together.
	 */
	private Animation topDownAnimation, bottomUpAnimation;
	/**
	 * Made again on each tap by animateButtonsOut; each one moves a single button's y off screen.
	 */
	private ObjectAnimator tabletAnimator, alphabetsAnimator, numbersAnimator,
			spellingsAnimator, vowelsAnimator, storiesAnimator, muharniAnimator;
	/**
	 * Taken from getContext in onCreateView and used for views, assets and, for two buttons, the
	 * activity's fragment manager; it is null after onDestroyView.
	 */
	private Context context;
	private TextView tabletButton, alphabetsButton, numbersButton,
			spellingsButton, vowelsButton, storiesButton, spareButton, muharniButton;
	/**
	 * Each styleButton call loads this again from assets, so it holds only the last typeface
	 * loaded.
	 */
	Typeface punjabiTypeface;
	// Holds the lesson that a tap opens after the buttons have left the screen.
	private final Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Remove all the views from the container before inflating.
		if (container != null) {
			container.removeAllViews();
		}
		// attachToRoot is false, so the returned view is left for the fragment manager to attach
		// to the container.
		View rootView = inflater.inflate(R.layout.fragment_main, container,
				false);
		context = getContext();
		// Throws NullPointerException if the fragment is not attached to an activity.
		Objects.requireNonNull(getActivity()).setTitle("Learn Punjabi");
		topDownAnimation = AnimationUtils.loadAnimation(context, R.anim.top_down);
		bottomUpAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
		scrollLayout = rootView.findViewById(R.id.main_fragment_scrollView_LL);
		// Create buttons
		tabletButton = new TextView(context);
		alphabetsButton = new TextView(context);
		numbersButton = new TextView(context);
		spellingsButton = new TextView(context);
		vowelsButton = new TextView(context);
		storiesButton = new TextView(context);
		spareButton = new TextView(context);
		muharniButton = new TextView(context);
		//Pressed states of buttons
		tabletButton.setBackgroundResource(R.drawable.varnmala_bt_clicked);
		alphabetsButton.setBackgroundResource(R.drawable.varnmala_bt_clicked);
		numbersButton.setBackgroundResource(R.drawable.varnmala_bt_clicked);
		spellingsButton.setBackgroundResource(R.drawable.varnmala_bt_clicked);
		vowelsButton.setBackgroundResource(R.drawable.varnmala_bt_clicked);
		storiesButton.setBackgroundResource(R.drawable.varnmala_bt_clicked);
		muharniButton.setBackgroundResource(R.drawable.varnmala_bt_clicked);
		// Adding views to layout
		scrollLayout.addView(tabletButton);
		scrollLayout.addView(alphabetsButton);
		scrollLayout.addView(numbersButton);
		scrollLayout.addView(spellingsButton);
		scrollLayout.addView(vowelsButton);
		scrollLayout.addView(storiesButton);
		scrollLayout.addView(muharniButton);
		scrollLayout.addView(spareButton);

		//Style Buttons with text
		styleButton(tabletButton,"\u0a2b\u0a71\u0a1f\u0a40\nAlphabets Tablet");
		styleButton(alphabetsButton,"\u0a35\u0a30\u0a23\u0a2e\u0a3e\u0a32\u0a3e\nAlphabets");
		styleButton(numbersButton,"\u0a05\u0a70\u0a15\nNumbers");
		styleButton(spellingsButton,"\u0a36\u0a2c\u0a26 \u0a1c\u0a4b\u0a5c\nSpellings");
		styleButton(vowelsButton,"\u0a32\u0a17\u0a3e \u0a2e\u0a3e\u0a24\u0a30\u0a3e\nVowels");
		styleButton(storiesButton,"\u0a15\u0a39\u0a3e\u0a23\u0a40\u0a06\u0a02\nStories");
		styleButton(muharniButton,"\u0a2e\u0a41\u0a39\u0a3e\u0a30\u0a28\u0a40\nMuharni");

		// Loading buttons with proper top margin according to screen height
		setTopMargin(tabletButton, (int) (MainActivity.screenHeight * 6 / 100.0));
		setTopMargin(alphabetsButton, (int) (MainActivity.screenHeight * 4 / 100.0));
		setTopMargin(numbersButton, (int) (MainActivity.screenHeight * 4 / 100.0));
		setTopMargin(spellingsButton, (int) (MainActivity.screenHeight * 4 / 100.0));
		setTopMargin(vowelsButton, (int) (MainActivity.screenHeight * 4 / 100.0));
		setTopMargin(storiesButton, (int) (MainActivity.screenHeight * 4 / 100.0));
		setTopMargin(spareButton, (int) (MainActivity.screenHeight * 4 / 100.0));
		setTopMargin(muharniButton, (int) (MainActivity.screenHeight * 6 / 100.0));
// Add animations to buttons
		tabletButton.setAnimation(topDownAnimation);
		alphabetsButton.setAnimation(topDownAnimation);
		numbersButton.setAnimation(bottomUpAnimation);
		spellingsButton.setAnimation(bottomUpAnimation);
		vowelsButton.setAnimation(bottomUpAnimation);
		storiesButton.setAnimation(bottomUpAnimation);
		muharniButton.setAnimation(bottomUpAnimation);

//Set Button clicks
		tabletButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Every listener keeps this order: slide the buttons out, then wait 600 ms, the
				// longest duration in animateButtonsOut, so the buttons are off screen before the
				// lesson replaces the menu.
				animateButtonsOut();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						//Starts FattiFragment from tabletButton
						FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.mainFragment, new FattiFragment());
						// The back stack entry lets Back return to this menu, which then builds
						// its view again through onCreateView.
						fragmentTransaction.addToBackStack(null);
						// commitAllowingStateLoss lets the delayed commit go through even if state
						// was saved in the meantime; the change is then not kept if the activity
						// is restored from that state.
						fragmentTransaction.commitAllowingStateLoss();
					}
				}, 600);
			}
		});
		alphabetsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				animateButtonsOut();
				// Set before the delay so the flag is already true when AlphabetsFragment is
				// created; only the alphabets, spellings and vowels taps set it.
				MainActivity.playEntryAnimation = true;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						//Starts AlphabetsFragment
						FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.mainFragment, new AlphabetsFragment());
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commitAllowingStateLoss();
					}
				}, 600);
			}
		});
		numbersButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				animateButtonsOut();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						//Starts Numbers Fragment
						FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.mainFragment, new NumbersFragment());
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commitAllowingStateLoss();
					}
				}, 600);
			}
		});
		spellingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				animateButtonsOut();
				MainActivity.playEntryAnimation = true;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						//Starts Spellings Fragment
						FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.mainFragment, new SpellingsFragment());
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commitAllowingStateLoss();
					}
				}, 600);
			}
		});

		vowelsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				animateButtonsOut();
				MainActivity.playEntryAnimation = true;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						//Starts Vowels Fragment
						FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.mainFragment, new VowelsFragment());
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commitAllowingStateLoss();
					}
				}, 600);
			}
		});

		storiesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				animateButtonsOut();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Start Stories Fragment
						FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.mainFragment, new StoryListFragment());
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commitAllowingStateLoss();
					}
				}, 600);
			}
		});
		muharniButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				animateButtonsOut();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.mainFragment, new MuharniFragment());
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commitAllowingStateLoss();
					}
				}, 600);
			}
		});
//Return the view
		return rootView;
	}
	//Animate Buttons out
	private void animateButtonsOut() {
		// A later tap within the delay opens its lesson instead of the earlier one.
		handler.removeCallbacksAndMessages(null);
		// Setting MainActivity.pageHeight to 0 makes NumbersFragment measure and store it again the
		// next time its view is created.
		MainActivity.pageHeight = 0;
		// Targets are y values outside the screen. With a 1600 px height, the first three buttons
		// go up to y -1580 or -1590, and the rest go down to between 1780 and 1900. Durations from
		// 300 to 600 ms stagger the exit.
		tabletAnimator = ObjectAnimator.ofFloat(tabletButton, "y", (float) (-MainActivity.screenHeight + 20.0));
		tabletAnimator.setDuration(450);
		tabletAnimator.start();
		alphabetsAnimator = ObjectAnimator.ofFloat(alphabetsButton, "y", (float) (-MainActivity.screenHeight + 10.0));
		alphabetsAnimator.setDuration(600);
		alphabetsAnimator.start();
		numbersAnimator = ObjectAnimator.ofFloat(numbersButton, "y", (float) (-MainActivity.screenHeight + 10.0));
		numbersAnimator.setDuration(600);
		numbersAnimator.start();
		spellingsAnimator = ObjectAnimator.ofFloat(spellingsButton, "y", (float) (MainActivity.screenHeight + 180.0));
		spellingsAnimator.setDuration(450);
		spellingsAnimator.start();
		vowelsAnimator = ObjectAnimator.ofFloat(vowelsButton, "y", (float) (MainActivity.screenHeight + 200.0));
		vowelsAnimator.setDuration(300);
		vowelsAnimator.start();
		storiesAnimator = ObjectAnimator.ofFloat(storiesButton, "y", (float) (MainActivity.screenHeight + 220.0));
		storiesAnimator.setDuration(300);
		storiesAnimator.start();
		muharniAnimator = ObjectAnimator.ofFloat(muharniButton, "y", (float) (MainActivity.screenHeight + 300.0));
		muharniAnimator.setDuration(300);
		muharniAnimator.start();
	}
//Set top margins for buttons
	private void setTopMargin(TextView textView, int topMargin) {
		// Overwrites all four margins, setting left, right and bottom to 0, and uses the shared
		// buttonLayoutParams field as scratch; the view must already be in a LinearLayout.
		buttonLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
		buttonLayoutParams.setMargins(0, topMargin, 0, 0);
		textView.setLayoutParams(buttonLayoutParams);
	}
	
	/**
	 * Scratch field shared by setTopMargin and styleButton; it points at the params of whichever
	 * button was handled last.
	 */
	LinearLayout.LayoutParams buttonLayoutParams;
	
	private SpannableString buttonText;
	/**
	 * Centres the text and makes the view clickable and focusable. It sizes the view to 80% of
	 * screen width by 10% of height, with text at 2.5% of height; a 1000 x 1600 px screen gives an
	 * 800 x 160 px button with 40 px text.
	 */
	private void styleButton(TextView textView, String text) {
		textView.setGravity(Gravity.CENTER);
		textView.setClickable(true);
		textView.setFocusable(true);
		textView.setIncludeFontPadding(false);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((MainActivity.screenHeight * 2.5) / 100.0));
		punjabiTypeface = Typeface.createFromAsset(context.getAssets(), String.format(Locale.US, "fonts/%s", "punjabi.ttf"));
		buttonLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
		buttonLayoutParams.width = (int) ((MainActivity.screenWidth * 80) / 100.0);
		buttonLayoutParams.height = (int) ((MainActivity.screenHeight * 10) / 100.0);
		buttonLayoutParams.gravity = Gravity.CENTER;
		textView.setLayoutParams(buttonLayoutParams);
		buttonText = new SpannableString(text);
		// The text must contain a newline. The part before it is 1.5 times larger, bold and black,
		// and the part after is bold at normal size. Without a newline, indexOf gives -1 and
		// setSpan throws for an end before the start.
		buttonText.setSpan(new RelativeSizeSpan(1.5f), 0, text.indexOf("\n"), 0);
		buttonText.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf("\n"), 0);
		buttonText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.indexOf("\n"), 0);
		buttonText.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf("\n") + 1, text.length(), 0);
		buttonText.setSpan(new RelativeSizeSpan(1.0f), text.indexOf("\n") + 1, text.length(), 0);
		// The typeface is set on the whole view, so both lines use the asset font; the spans
		// change only size, weight and colour.
		textView.setTypeface(punjabiTypeface, Typeface.BOLD);
		textView.setText(buttonText);
	}

	@Override
	public void onDestroyView() {
		// Drops references to animations, animators and views, and strips buttons of background,
		// animation, text and listener. The listeners are anonymous inner classes that hold this
		// fragment. A lesson still waiting to open is dropped with the view.
		handler.removeCallbacksAndMessages(null);
		topDownAnimation = null;
		bottomUpAnimation = null;
		// The buttons are taken out of the layout before the field is nulled; each button object
		// itself is still cleared below through resetView.
		scrollLayout.removeAllViews();
		scrollLayout = null;
		context = null;
		tabletAnimator = null;
		alphabetsAnimator = null;
		numbersAnimator = null;
		spellingsAnimator = null;
		vowelsAnimator = null;
		storiesAnimator = null;
		muharniAnimator = null;
		resetView(tabletButton);
		resetView(alphabetsButton);
		resetView(numbersButton);
		resetView(spellingsButton);
		resetView(vowelsButton);
		resetView(storiesButton);
		resetView(spareButton);
		Runtime.getRuntime().gc();
		super.onDestroyView();
	}

	/**
	 * Clears one button, then also nulls the shared buttonLayoutParams, punjabiTypeface and
	 * buttonText fields; because every call clears them, the last call leaves them null either
	 * way.
	 */
	private void resetView(TextView textView) {
		textView.setBackgroundResource(0);
		textView.setAnimation(null);
		textView.setText(null);
		textView.setOnClickListener(null);
		buttonLayoutParams = null;
		punjabiTypeface = null;
		buttonText = null;
	}
}
