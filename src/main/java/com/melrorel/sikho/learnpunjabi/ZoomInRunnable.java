/*
 * Runs once a zoom-in's duration has passed: it puts back the letter's drawable, which was cleared
 * at the last zoom-out, shows the image and lifts the shared tap lock.
 */
package com.melrorel.sikho.learnpunjabi;

import android.view.View;

class ZoomInRunnable implements Runnable {

    final ZoomInListener listener;

    ZoomInRunnable(ZoomInListener zoomInListener) {
        this.listener = zoomInListener;
    }

    @Override
    public void run() {
        listener.imageView.setImageResource(listener.imageId);
        listener.imageView.setVisibility(View.VISIBLE);
        VarnmalaPagerAdapter.clickLocked = false;
    }
}
