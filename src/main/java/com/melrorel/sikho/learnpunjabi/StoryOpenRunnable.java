/*
 * Opens the reader for a tapped card, passing the position bundle as arguments and replacing the
 * fragment in the main container, with a back stack entry.
 */
package com.melrorel.sikho.learnpunjabi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

class StoryOpenRunnable implements Runnable
{
	final StoryCardClickListener clickListener;
	final Bundle bundle;

	StoryOpenRunnable(StoryCardClickListener listener, Bundle bundle)
	{
		this.clickListener = listener;
		this.bundle = bundle;
	}

	@Override
	public void run()
	{
		StoryReaderFragment fragment = new StoryReaderFragment();
		fragment.setArguments(bundle);
		// The card view's context must be the AppCompatActivity, or this cast fails.
		AppCompatActivity compatActivity = (AppCompatActivity) clickListener.view.getContext();

		FragmentTransaction transaction = compatActivity.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.mainFragment, fragment);
		transaction.addToBackStack(null);
		// The delayed post may run after state is saved, where plain commit would throw.
		transaction.commitAllowingStateLoss();
	}
}
