/*
 * Moves three parts of each page at different rates while the pager scrolls: with width 1000 and
 * position 0.5, the text shifts 1000 px, the flip view 750 px and the background 250 px.
 */
package com.melrorel.sikho.learnpunjabi;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        float width = view.getWidth();
        // Pages without these views throw on the null lookup and are left unmoved.
        try {
            View topTV = view.findViewById(R.id.lm_top_TV);
            View topBg = view.findViewById(R.id.lm_top_bg_IV);
            View lmFlip = view.findViewById(R.id.lmFlipView);
            topTV.setTranslationX(width * position * 2);
            topBg.setTranslationX(width * position * 0.5f);
            lmFlip.setTranslationX(width * position * 1.5f);
        } catch (Exception e) {
        }
    }
}
