/*
 * Shows four round color swatches in two rows, reports the tapped one to the activity, then
 * closes. Three parallel arrays hold each theme's text, fill and stroke colors at the same index;
 * a tap sends the fill as background, the text color as text and the stroke color as title color.
 */
package com.melrorel.sikho.learnpunjabi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Objects;

public class ThemeDialog extends Dialog
{
	/**
	 * The three arrays must keep the same length and order, since addThemeOption indexes all of
	 * them with 0 to 3.
	 */
	private final String[] textColors = {"#000000", "#FFFFFF", "#426746", "#FFFFFF"};
	private final String[] colors = {"#FFFFFF", "#000000", "#212121", "#143A44"};
	private final String[] strokeColors = new String[]{"#000000", "#FFFFFF", "#A5A5A5", "#FFFFFF"};
	private final OnThemeSelectedListener themeSelectedListener;

	ThemeDialog(@NonNull Context context, Activity activity)
	{
		super(context);
		// The activity must implement OnThemeSelectedListener, or this cast throws
		// ClassCastException when the dialog is made.
		themeSelectedListener = (OnThemeSelectedListener) activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which fixes the window's features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kahani_theme_dialog_box);

		// A transparent window background lets only the layout's own shape show.
		Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout topRow = findViewById(R.id.adbLL1);
		LinearLayout bottomRow = findViewById(R.id.adbLL2);

		TextView headingText = findViewById(R.id.adbKahaniTV);
		ImageButton close = findViewById(R.id.adbKahaniClose);

		headingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 5.0 / 100));

		addThemeOption(topRow, 0);
		addThemeOption(topRow, 1);
		addThemeOption(bottomRow, 2);
		addThemeOption(bottomRow, 3);

		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}

	private void addThemeOption(LinearLayout parent, final int index)
	{
		TextView textView = new TextView(this.getContext());
		textView.setText("\u0a73\u0a05\u0a72");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenWidth * 8.0 / 100));
		textView.setIncludeFontPadding(false);
		textView.setGravity(Gravity.CENTER);

		textView.setClickable(true);
		textView.setFocusable(true);

		textView.setTextColor(Color.parseColor(textColors[index]));

		int p = (int) (MainActivity.screenWidth * 3.0 / 100);
		textView.setPadding(p, p, p, p);

		Typeface punjabi = Typeface.createFromAsset(getContext().getAssets(), String.format(Locale.US, "fonts/%s", "punjabi.ttf"));
		textView.setTypeface(punjabi, Typeface.BOLD);

		// Each swatch is a square of 30% of screen width with 5% margins: at 1080 px that is 324
		// px plus 54 px on each side, so a row of two takes 864 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (MainActivity.screenWidth * 30.0 / 100), (int) (MainActivity.screenWidth * 30.0 / 100));
		params.setMargins((int) (MainActivity.screenWidth * 5.0 / 100), (int) (MainActivity.screenWidth * 5.0 / 100), (int) (MainActivity.screenWidth * 5.0 / 100), (int) (MainActivity.screenWidth * 5.0 / 100));

		textView.setLayoutParams(params);

		parent.addView(textView);
		// mutate gives this swatch its own drawable state, so setting its color leaves the other
		// swatches from the same resource untouched.
		LayerDrawable bgDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.kahani_theme_circle).mutate();
		GradientDrawable shape = (GradientDrawable) bgDrawable.findDrawableByLayerId(R.id.kahaniTC);
		shape.setColor(Color.parseColor(colors[index]));
		// The stroke is 2 px wide; its color is also passed on as the reader's title color.
		shape.setStroke(2, Color.parseColor(strokeColors[index]));
		textView.setBackground(bgDrawable);

		textView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				themeSelectedListener.onThemeSelected(colors[index], textColors[index], strokeColors[index]);
				dismiss();
			}
		});
	}

	public interface OnThemeSelectedListener
	{
		/**
		 * Arguments are color strings, in the order background, body text, title.
		 */
		void onThemeSelected(String background, String text, String title);
	}
}
