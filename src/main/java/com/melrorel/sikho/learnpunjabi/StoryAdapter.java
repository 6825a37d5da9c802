/*
 * Supplies the story list with a fixed 17 cards, each filled from string resources found by name
 * and index, with the static kahaniMode choosing between two sets of names. Card views are sized
 * once, when a holder is made, as fractions of the screen size held by MainActivity, and binding
 * only fills in text.
 */
package com.melrorel.sikho.learnpunjabi;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder>
{
	/**
	 * Shared with StoryReaderFragment and flipped by both translation buttons; true picks the
	 * kahani/sirlekh resources, false the story/title ones.
	 */
	public static Boolean kahaniMode = true;

	@Override
	public int getItemCount()
	{
		// Positions run 0 to 16, so resources suffixed 0 through 16 must exist in both naming
		// sets.
		return 17;
	}

	@Override
	public void onBindViewHolder(StoryViewHolder holder, int position)
	{
		int descId;
		int titleId;
		Context context = holder.itemView.getContext();
		if (kahaniMode)
		{
			descId = context.getResources().getIdentifier("kahani" + position, "string", context.getPackageName());
			titleId = context.getResources().getIdentifier("sirlekh" + position, "string", context.getPackageName());
		}
		else
		{
			descId = context.getResources().getIdentifier("story" + position, "string", context.getPackageName());
			titleId = context.getResources().getIdentifier("title" + position, "string", context.getPackageName());
		}

		// A missing name gives an id of 0 from getIdentifier, and getString then throws
		// Resources.NotFoundException.
		final String title = context.getResources().getString(titleId);
		// The preview is the first 80 characters; a description shorter than that makes substring
		// throw.
		final String description = context.getResources().getString(descId).substring(0, 80);

		// The circle shows the title's first character, so a title must not be empty.
		holder.circleText.setText(String.valueOf(title.charAt(0)));
		holder.titleText.setText(titleId);
		holder.descText.setText(description);
	}

	@NonNull
	@Override
	public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kahani_card_layout, parent, false);
		StoryViewHolder holder = new StoryViewHolder(cardView);

		// Sizes are percentages of screen height in pixels; with a 2000 px height the circle,
		// title and description text come to 140, 62 and 48 px.
		holder.circleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 7.0 / 100));
		holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 3.10 / 100));
		holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 2.40 / 100));

		Typeface punjabi = Typeface.createFromAsset(cardView.getContext().getAssets(), String.format(Locale.US, "fonts/%s", "punjabi.ttf"));

		holder.circleText.setTypeface(punjabi);
		holder.titleText.setTypeface(punjabi, Typeface.BOLD);
		holder.descText.setTypeface(punjabi);

		RecyclerView.LayoutParams cardParams = (RecyclerView.LayoutParams) holder.cardLayout.getLayoutParams();
		int margin = (int) (MainActivity.screenWidth * 5.0 / 100);
		int bottomMargin = (int) (MainActivity.screenHeight * 2.0 / 100);
		cardParams.setMargins(margin, margin, margin, bottomMargin);

		LinearLayout.LayoutParams circleParams = (LinearLayout.LayoutParams) holder.circleText.getLayoutParams();
		// A square of 18% of screen width: 1080 px wide gives 194.4, truncated to 194 px.
		circleParams.height = circleParams.width = (int) (MainActivity.screenWidth * 18.0 / 100);
		circleParams.setMargins(0, 0, (int) (MainActivity.screenWidth * 3.0 / 100), 0);

		LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) holder.cardContainer.getLayoutParams();
		containerParams.height = (int) (MainActivity.screenHeight * 13.0 / 100);

		int p = (int) (MainActivity.screenWidth * 2.0 / 100);
		holder.cardContainer.setPadding(p, p, p, p);

		// The listener is made once per holder and reads the adapter position only when tapped, so
		// it still opens the right story after the holder is recycled.
		holder.cardContainer.setOnClickListener(new StoryCardClickListener(holder, cardView));
		return holder;
	}

	static class StoryViewHolder extends RecyclerView.ViewHolder
	{
		TextView circleText;
		TextView titleText;
		TextView descText;
		RelativeLayout cardLayout;
		LinearLayout cardContainer;

		StoryViewHolder(View itemView)
		{
			super(itemView);
			cardLayout = itemView.findViewById(R.id.cardRL);
			cardContainer = itemView.findViewById(R.id.cardLL);
			circleText = itemView.findViewById(R.id.cardCircleTV);
			titleText = itemView.findViewById(R.id.cardTitleTV);
			descText = itemView.findViewById(R.id.cardDescTV);
		}
	}
}
