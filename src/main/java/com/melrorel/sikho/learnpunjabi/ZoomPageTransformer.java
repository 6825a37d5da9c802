package com.melrorel.sikho.learnpunjabi;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

    /**
     * E.g. 0.2 becomes 0.5, while 0.7 stays 0.7.
     */
    private static float clampScale(float scaleFactor) {
        // Keeps the scale at 50% or more.
        return scaleFactor > 0.5f ? scaleFactor : 0.5f;
    }

    @Override
    public void transformPage(View page, float position) {
        float w = page.getWidth();
        float h = page.getHeight();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            // Shrink the page and shift it while it moves to the left.
            float scale = position > 0 ?1 : Math.abs(1f + position);
            // Position -0.3 gives scale 0.7; from -0.5 down the clamp holds it at 0.5.
            scale=clampScale(scale);

            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setPivotX(w * 0.5f);
            page.setPivotY(h * 0.5f);
            // Pushes the page back right by a quarter of its travel, e.g. position -0.4 shifts it
            // 0.1 × width.
            page.setTranslationX(position > 0 ? w * position : -w * position * 0.25f);

        } else if (position <= 1) { // (0,1]
            // Shrink the page and shift it while it moves to the right.
            float scale = position < 0 ?1 : Math.abs(1f - position);
            scale=clampScale(scale);

            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setPivotX(w * 0.5f);
            page.setPivotY(h * 0.5f);
            // Position 0.4 gives scale 0.6 and shifts the page left by 0.1 × width.
            page.setTranslationX(position < 0 ? w * position : -w * position * 0.25f);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
        if (page.getAlpha() == 0)
            page.setAlpha(1);
    }
}
