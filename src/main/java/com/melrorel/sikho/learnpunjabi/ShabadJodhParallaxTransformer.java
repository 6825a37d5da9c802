/*
 * Shifts each page's top image sideways at twice the page's scroll offset, e.g. position 0.5 on a
 * 1000 px page moves it 1000 px. The ad page has no such image, so the exception is caught and
 * that page is left as it is.
 */
package com.melrorel.sikho.learnpunjabi;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ShabadJodhParallaxTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {

        float width = view.getWidth();

        try {
            View topLayoutIV=view.findViewById(R.id.shabad_jodh_top_IV);
            topLayoutIV.setTranslationX(width * position * 2);

        } catch (Exception e) {
            // Pages without the top image are left as they are
        }

    }
}
