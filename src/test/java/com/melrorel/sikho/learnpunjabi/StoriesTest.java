/*
 * Robolectric tests for the stories lesson, opened through openLesson(5). They cover the card list
 * and its language toggle, opening a card in the reader, the reader's theme dialog and text-size
 * seek bar, and back navigation. Views are found through the activity, and every click that
 * changes screen or language is followed by idle(1000) before anything is checked. The banner
 * check passes only because the ad stub reports a load with no network.
 */
package com.melrorel.sikho.learnpunjabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class StoriesTest extends AppTest {

    /**
     * Looks up the resource id by name at run time so tests can build names such as "sirlekh0". An
     * unknown name gives id 0, and getString then throws Resources.NotFoundException.
     */
    private String string(String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.kahaniRV);
    }

    /**
     * Checks only the child view at index 0. The circle holds the title's first character (title
     * "abc" gives "a"), and the description holds the story's first 80 characters, so a story
     * shorter than 80 characters makes substring throw.
     */
    private void assertFirstCard(String title, String story) {
        View card = list().getChildAt(0);
        assertEquals(17, list().getAdapter().getItemCount());
        assertEquals(title.substring(0, 1), ((TextView) card.findViewById(R.id.cardCircleTV)).getText().toString());
        assertEquals(title, ((TextView) card.findViewById(R.id.cardTitleTV)).getText().toString());
        assertEquals(story.substring(0, 80), ((TextView) card.findViewById(R.id.cardDescTV)).getText().toString());
    }

    /**
     * getChildAt counts laid-out child views, not adapter positions, so card must be a row
     * currently attached to the RecyclerView.
     */
    private void openStory(int card) {
        list().getChildAt(card).findViewById(R.id.cardLL).performClick();
        idle(1000);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void listShowsSeventeenCardsAndLiftsMenuOverLoadedBanner() {
        openLesson(5);
        assertFirstCard(string("sirlekh0"), string("kahani0"));
        ViewGroup ad = activity.findViewById(R.id.kahaniListAd);
        assertEquals(1, ad.getChildCount());
        FloatingActionsMenu menu = activity.findViewById(R.id.kahaniListMenuFAB);
        // The 375 px margin is expected at the xxhdpi density fixed by @Config, after the stub
        // banner has reported its load.
        assertEquals(375, ((RelativeLayout.LayoutParams) menu.getLayoutParams()).bottomMargin);
        // Checks that the margin took effect in layout, not just in the params: the menu's bottom
        // edge must sit 375 px above its parent's bottom.
        assertEquals(((View) menu.getParent()).getHeight() - 375, menu.getBottom());
    }

    @Test
    public void translationButtonShowsTheListAgainInTheOtherLanguage() {
        openLesson(5);
        activity.findViewById(R.id.kahaniListTranslationBT).performClick();
        idle(1000);
        // The first click switches the list to the title/story strings, and the second switches it
        // back, so the toggle has exactly two states.
        assertFirstCard(string("title0"), string("story0"));
        activity.findViewById(R.id.kahaniListTranslationBT).performClick();
        idle(1000);
        assertFirstCard(string("sirlekh0"), string("kahani0"));
    }

    @Test
    public void cardOpensItsStoryInTheChosenLanguage() {
        openLesson(5);
        activity.findViewById(R.id.kahaniListTranslationBT).performClick();
        idle(1000);
        // The reader opens in the language the list was showing, and its own translation button
        // then switches to the sirlekh/kahani strings.
        openStory(1);
        assertTrue(shown() instanceof StoryReaderFragment);
        assertEquals(string("title1"), ((TextView) activity.findViewById(R.id.kahaniTitleTV)).getText().toString());
        assertEquals(string("story1"), ((TextView) activity.findViewById(R.id.kahaniTV)).getText().toString());
        activity.findViewById(R.id.kahaniTranslation).performClick();
        idle(1000);
        assertEquals(string("sirlekh1"), ((TextView) activity.findViewById(R.id.kahaniTitleTV)).getText().toString());
        assertEquals(string("kahani1"), ((TextView) activity.findViewById(R.id.kahaniTV)).getText().toString());
    }

    @Test
    public void themeDialogRecoloursReaderWithEachChoiceInOrder() {
        openLesson(5);
        openStory(0);
        // Each row gives the reader background, body text colour and title text colour, in the
        // order the dialog lists its choices.
        String[][] themes = {{"#FFFFFF", "#000000", "#000000"}, {"#000000", "#FFFFFF", "#FFFFFF"},
                {"#212121", "#426746", "#A5A5A5"}, {"#143A44", "#FFFFFF", "#FFFFFF"}};
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.kahaniThemeFAB).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Choices 0 and 1 sit in adbLL1 and choices 2 and 3 in adbLL2, and i % 2 picks the
            // child. For example, i = 2 clicks child 0 of adbLL2 and expects background #212121.
            ViewGroup row = dialog.findViewById(i < 2 ? R.id.adbLL1 : R.id.adbLL2);
            assertEquals(2, row.getChildCount());
            android.graphics.drawable.GradientDrawable circle = (android.graphics.drawable.GradientDrawable)
                    ((android.graphics.drawable.LayerDrawable) row.getChildAt(i % 2).getBackground()).findDrawableByLayerId(R.id.kahaniTC);
            // The swatch drawn in the kahaniTC layer must match the background that the choice
            // applies.
            assertEquals(Color.parseColor(themes[i][0]), circle.getColor().getDefaultColor());
            row.getChildAt(i % 2).performClick();
            // Picking a choice closes the dialog, so each pass reopens it through the FAB and
            // getLatestDialog returns the new one.
            assertFalse(dialog.isShowing());
            View background = activity.findViewById(R.id.kahaniReaderBgRL);
            assertEquals(Color.parseColor(themes[i][0]), ((ColorDrawable) background.getBackground()).getColor());
            assertEquals(Color.parseColor(themes[i][1]), ((TextView) activity.findViewById(R.id.kahaniTV)).getCurrentTextColor());
            assertEquals(Color.parseColor(themes[i][2]), ((TextView) activity.findViewById(R.id.kahaniTitleTV)).getCurrentTextColor());
        }
        activity.findViewById(R.id.kahaniThemeFAB).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.adbKahaniClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void textSizeButtonTogglesSeekBarThatSizesTheBody() {
        openLesson(5);
        openStory(0);
        SeekBar seekBar = activity.findViewById(R.id.kahaniTextSizeSB);
        TextView body = activity.findViewById(R.id.kahaniTV);
        activity.findViewById(R.id.kahaniTextSizeFAB).performClick();
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // Progress 10 is expected to give 30 sp. getTextSize returns pixels, so the check
        // multiplies by scaledDensity and allows a 0.01 tolerance.
        seekBar.setProgress(10);
        assertEquals(30 * activity.getResources().getDisplayMetrics().scaledDensity, body.getTextSize(), 0.01);
        activity.findViewById(R.id.kahaniTextSizeFAB).performClick();
        // A second click hides the bar as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, seekBar.getVisibility());
        activity.findViewById(R.id.kahaniTextSizeFAB).performClick();
        ((FloatingActionsMenu) activity.findViewById(R.id.kahaniMenuFAB)).expand();
        assertEquals(View.INVISIBLE, seekBar.getVisibility());
    }

    @Test
    public void backFromReaderShowsFreshListAndBackFromListGoesHome() {
        openLesson(5);
        openStory(2);
        back();
        // Returning from the reader must show the full 17-card list again, in the default
        // language.
        assertTrue(shown() instanceof StoryListFragment);
        assertFirstCard(string("sirlekh0"), string("kahani0"));
        back();
        assertTrue(shown() instanceof MainFragment);
    }
}
