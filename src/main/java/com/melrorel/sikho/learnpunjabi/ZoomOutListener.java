/*
 * Listens to a letter image's zoom-out. At its start it sets the shared static tap lock, and after
 * zoomOut's duration it runs a ZoomOutRunnable that fades the letter symbol back in.
 */
package com.melrorel.sikho.learnpunjabi;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.TextView;

class ZoomOutListener implements Animation.AnimationListener {
    final TextView textView;
    final Animation fadeIn;
    final Animation zoomOut;

    ZoomOutListener(TextView varnmalaIcon, Animation fadeIn, Animation zoomOut) {
        this.textView = varnmalaIcon;
        this.fadeIn = fadeIn;
        this.zoomOut = zoomOut;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        VarnmalaPagerAdapter.clickLocked = true;
        // The delay equals zoomOut's duration, so the symbol's fade-in begins as the zoom-out
        // ends.
        new Handler().postDelayed(new ZoomOutRunnable(this), zoomOut.getDuration());

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
