/*
 * Listens to a letter image's zoom-in. When the zoom-in starts, it sets the shared static tap lock
 * and schedules a ZoomInRunnable once the animation's duration has passed.
 */
package com.melrorel.sikho.learnpunjabi;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;

class ZoomInListener implements Animation.AnimationListener {
    final ImageView imageView;
    final int imageId;
    final Animation zoomIn;

    ZoomInListener(ImageView imageView, int imageId, Animation zoomIn) {
        this.imageView = imageView;
        this.imageId = imageId;
        this.zoomIn = zoomIn;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        VarnmalaPagerAdapter.clickLocked = true;
        // ZoomInRunnable reads imageView and imageId from this listener when it fires.
        new Handler().postDelayed(new ZoomInRunnable(this), zoomIn.getDuration());
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
