/*
 * Finishes a zoom-out: fades the letter symbol back in, shows it and lifts the tap lock, so the
 * next tap takes the zoom-in branch again.
 */
package com.melrorel.sikho.learnpunjabi;

import android.view.View;

class ZoomOutRunnable implements Runnable {

    final ZoomOutListener listener;

    ZoomOutRunnable(ZoomOutListener zoomOutListener) {
        this.listener = zoomOutListener;
    }

    @Override
    public void run() {
        listener.textView.clearAnimation();
        listener.textView.startAnimation(listener.fadeIn);
        listener.textView.setVisibility(View.VISIBLE);
        VarnmalaPagerAdapter.clickLocked = false;
    }
}
