// Stand-in for the EasyFlipView library: a FrameLayout whose first child is the back side and
// second the front; flipTheView turns the card over in getFlipDuration() milliseconds.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {
    private View back, front;
    private boolean frontShown = true;

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        back = getChildAt(0);
        front = getChildAt(1);
        back.setVisibility(INVISIBLE);
    }

    public int getFlipDuration() {
        return 400;
    }

    /** Turns to the edge, swaps the sides, and turns the other side in. */
    public void flipTheView() {
        frontShown = !frontShown;
        final View shown = frontShown ? front : back;
        final View hidden = frontShown ? back : front;
        animate().rotationY(90).setDuration(getFlipDuration() / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                hidden.setVisibility(INVISIBLE);
                shown.setVisibility(VISIBLE);
                setRotationY(-90);
                animate().rotationY(0).setDuration(getFlipDuration() / 2).withEndAction(null);
            }
        });
    }
}
