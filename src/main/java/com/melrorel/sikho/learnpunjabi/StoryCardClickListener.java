/*
 * Handles a card tap: slides the list away, puts the card's adapter position in a bundle under
 * POSITION, and 500 ms later, as the slide ends, lets StoryOpenRunnable open the reader.
 */
package com.melrorel.sikho.learnpunjabi;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

class StoryCardClickListener implements View.OnClickListener
{
	final StoryAdapter.StoryViewHolder holder;
	final View view;

	StoryCardClickListener(StoryAdapter.StoryViewHolder holder, View cardView)
	{
		this.holder = holder;
		this.view = cardView;
	}

	@Override
	public void onClick(View v)
	{
		// animateListUp uses only the view passed in, so an unattached instance can run it.
		StoryListFragment fragment = new StoryListFragment();
		fragment.animateListUp(holder.cardContainer.getRootView());
		Bundle bundle = new Bundle();
		bundle.putInt("POSITION", holder.getAdapterPosition());
		new Handler().postDelayed(new StoryOpenRunnable(this, bundle), 500);
	}
}
