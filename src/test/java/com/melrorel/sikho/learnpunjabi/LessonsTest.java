/*
 * Opens each lesson from the home menu and checks what a learner's taps do: which raw sound each
 * view plays, colour flashes and icon swaps that last a set time, card flips, and pager movement.
 * Each tap goes through tapAndLoad, which marks the sample ready so the SoundPool shadow records
 * its play. Effects are checked right after the tap and again after an idle long enough for them
 * to end. soundsLast800Ms gives every media source a fixed length, and that length sets how long
 * the spellings icon stays white. The later tests cover the last page's interstitial, retries
 * after failed loads, turning the device while a lesson starts, and the way back home.
 */
package com.melrorel.sikho.learnpunjabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class LessonsTest extends AppTest {

    @Test
    public void fattiTapPlaysLetterSoundAndFlashesWhite() {
        Fragment fatti = openLesson(0);
        assertTrue(fatti instanceof FattiFragment);
        TableLayout grid = activity.findViewById(R.id.tableLayout);
        TextView first = (TextView) ((TableRow) grid.getChildAt(0)).getChildAt(0);
        // The sample is reported ready after the click, which lets the lesson play it; the letter
        // turns white at once.
        tapAndLoad(fatti, first, R.raw.fatti0);
        assertTrue(sounds(fatti).wasResourcePlayed(R.raw.fatti0));
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        // After 600 ms the flash has ended and the letter is black again.
        idle(600);
        assertEquals(Color.BLACK, first.getCurrentTextColor());
    }

    @Test
    public void fattiGridMapsEachOf41LettersToItsOwnSound() {
        Fragment fatti = openLesson(0);
        TableLayout grid = activity.findViewById(R.id.tableLayout);
        // Nine rows of five cells make 45, but only column 2 of the last row is live, leaving 40 +
        // 1 = 41 letters.
        assertEquals(9, grid.getChildCount());
        int letters = 0;
        for (int r = 0; r < 9; r++) {
            TableRow row = (TableRow) grid.getChildAt(r);
            for (int c = 0; c < 5; c++) {
                View cell = row.getChildAt(c);
                if (!cell.hasOnClickListeners()) {
                    assertTrue(r == 8 && c != 2);
                    continue;
                }
                // Sounds are numbered row by row, and the one letter in the last row follows on at
                // 40: for row 8, column 2 the index is 8 * 5 + 2 - 2 = 40.
                int index = r * 5 + c - (r == 8 ? 2 : 0);
                // getIdentifier looks the raw resource up by name and returns 0 when there is
                // none, which then fails the played check.
                int sound = activity.getResources().getIdentifier("fatti" + index, "raw", activity.getPackageName());
                tapAndLoad(fatti, cell, sound);
                assertTrue("fatti" + index, sounds(fatti).wasResourcePlayed(sound));
                letters++;
            }
        }
        assertEquals(41, letters);
    }

    /** Checks the lesson's page count and returns its first page. */
    private View firstPage(int pages) {
        ViewPager pager = activity.findViewById(R.id.baseViewPager);
        assertEquals(pages, pager.getAdapter().getCount());
        // Child 0 is taken as the first page because the pager has just opened at its start.
        return pager.getChildAt(0);
    }

    /** Every sound the media player opens reports a length of 800 ms. */
    private void soundsLast800Ms() {
        // MediaInfo(800, 0) gives every source a duration of 800 ms and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(800, 0));
    }

    @Test
    public void alphabetsTapZoomsToPictureWithSoundAndSecondTapZoomsBack() {
        Fragment alphabets = openLesson(1);
        View page = firstPage(42);
        ImageView picture = page.findViewById(R.id.varnmalaAlphabetIV);
        TextView letter = page.findViewById(R.id.varnmalaIconTV);
        // The tap hides the letter and the picture appears after the one-second wait; a second tap
        // clears the picture at once, and the letter comes back after another second.
        tapAndLoad(alphabets, picture, R.raw.varnmala_0);
        assertTrue(sounds(alphabets).wasResourcePlayed(R.raw.varnmala_0));
        assertEquals(View.INVISIBLE, letter.getVisibility());
        idle(1000);
        assertEquals(R.mipmap.ura, shadowOf(picture.getDrawable()).getCreatedFromResId());
        picture.performClick();
        assertNull(picture.getDrawable());
        idle(1000);
        assertEquals(View.VISIBLE, letter.getVisibility());
    }

    @Test
    public void alphabetsSeekBarAndPagerFollowEachOther() {
        openLesson(1);
        ViewPager pager = activity.findViewById(R.id.baseViewPager);
        SeekBar seekBar = activity.findViewById(R.id.baseSeekBar);
        // Moving the seek bar turns the pager, and turning the pager moves the seek bar; 41 is the
        // last of the 42 pages.
        seekBar.setProgress(7);
        idle(1000);
        assertEquals(7, pager.getCurrentItem());
        pager.setCurrentItem(41);
        idle(1000);
        assertEquals(41, seekBar.getProgress());
    }

    @Test
    public void numbersFrontTapFlipsToBackAndPlaysNumber() {
        Fragment numbers = openLesson(2);
        View page = firstPage(12);
        View front = page.findViewById(R.id.ankFrontRL);
        View back = page.findViewById(R.id.ankBackRL);
        // The front hides and the back shows within 500 ms; a tap on the back flips the card over
        // again.
        tapAndLoad(numbers, front, R.raw.sifar);
        assertTrue(sounds(numbers).wasResourcePlayed(R.raw.sifar));
        idle(500);
        assertEquals(View.INVISIBLE, front.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        idle(500);
        assertEquals(View.VISIBLE, front.getVisibility());
        assertEquals(View.INVISIBLE, back.getVisibility());
    }

    @Test
    public void spellingsAudioButtonPlaysWordAndTurnsWhiteForItsLength() {
        soundsLast800Ms();
        Fragment spellings = openLesson(3);
        View page = firstPage(33);
        assertEquals("Khat", ((TextView) page.findViewById(R.id.shabad_jodh_english_TV)).getText().toString());
        assertEquals("Letter", ((TextView) page.findViewById(R.id.shabad_jodh_top_TV)).getText().toString());
        ImageView audio = page.findViewById(R.id.shabad_jodh_audio_IV);
        tapAndLoad(spellings, audio, R.raw.khat);
        assertTrue(sounds(spellings).wasResourcePlayed(R.raw.khat));
        assertEquals(R.drawable.shabad_jodh_audio_white, shadowOf(audio.getDrawable()).getCreatedFromResId());
        // 900 ms is just past the 800 ms sound length, by which time the icon is black again.
        idle(900);
        assertEquals(R.drawable.shabad_jodh_audio_black, shadowOf(audio.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void vowelsFrontListsExamplesFlipsToMeaningAndPlaysMatra() {
        soundsLast800Ms();
        Fragment vowels = openLesson(4);
        View page = firstPage(14);
        ViewGroup examples = page.findViewById(R.id.lm_front_LL);
        assertEquals(10, examples.getChildCount());
        assertTrue(((TextView) examples.getChildAt(0)).getText().toString().startsWith("\u0a67. "));
        tapAndLoad(vowels, page.findViewById(R.id.lm_front__audio_IV), R.raw.lagga_matra_0);
        assertTrue(sounds(vowels).wasResourcePlayed(R.raw.lagga_matra_0));
        // A click on the example list flips the card to its meaning; the back side responds to a
        // touch, so a down and an up 50 ms apart are sent at point (1, 1).
        examples.performClick();
        idle(500);
        TextView meaning = page.findViewById(R.id.lm_back_TV);
        assertEquals(View.VISIBLE, page.findViewById(R.id.lm_back_include).getVisibility());
        assertTrue(meaning.getText().toString().startsWith("Mukta."));
        long now = android.os.SystemClock.uptimeMillis();
        meaning.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        meaning.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle(500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.lm_front_include).getVisibility());
    }

    /** Moves the Muharni pager to a page and returns it, found by the consonant in its header. */
    private View muharniPage(int position, String consonant) {
        ViewPager pager = activity.findViewById(R.id.baseViewPager);
        pager.setCurrentItem(position);
        idle(1000);
        // The pager's kept pages are searched by header text rather than by child index; the loop
        // has no end, so a consonant that no kept page shows ends in an exception once getChildAt
        // returns null.
        for (int i = 0; ; i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.muharniIconTV)).getText().toString().equals(consonant)) return page;
        }
    }

    @Test
    public void muharniHeaderAndCellsPlayTheirSoundsAndInfoShowsDialog() {
        Fragment muharni = openLesson(6);
        ViewPager pager = activity.findViewById(R.id.baseViewPager);
        assertEquals(35, pager.getAdapter().getCount());
        View page = muharniPage(3, "\u0a38");
        TextView header = page.findViewById(R.id.muharniIconTV);
        tapAndLoad(muharni, header, R.raw.muharni_30);
        assertTrue(sounds(muharni).wasResourcePlayed(R.raw.muharni_30));
        // Header taps flash the opposite way from grid cells: black at once, then white again
        // after 600 ms.
        assertEquals(Color.BLACK, header.getCurrentTextColor());
        idle(600);
        assertEquals(Color.WHITE, header.getCurrentTextColor());
        TableLayout table = page.findViewById(R.id.muharniTL);
        assertEquals(6, table.getChildCount());
        TextView cell = (TextView) ((TableRow) table.getChildAt(2)).getChildAt(1);
        tapAndLoad(muharni, cell, R.raw.muharni_36);
        assertTrue(sounds(muharni).wasResourcePlayed(R.raw.muharni_36));
        assertEquals(Color.WHITE, cell.getCurrentTextColor());
        page.findViewById(R.id.muharniInfoIV).performClick();
        // This is the framework AlertDialog, not the AppCompat one used by the drawer screens.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void muharniSoundNamesSkip31FromThe32ndPage() {
        Fragment muharni = openLesson(6);
        // Page 31, the 32nd page, plays muharni_320 from its header.
        tapAndLoad(muharni, muharniPage(31, "\u0a30").findViewById(R.id.muharniIconTV), R.raw.muharni_320);
        assertTrue(sounds(muharni).wasResourcePlayed(R.raw.muharni_320));
    }

    @Test
    public void adPageShowsItsInterstitialWhenReachedAndANewOneOnEachVisit() {
        // Buttons 1 to 4 are the pager lessons checked for an ad page, which is their last page.
        for (int button = 1; button <= 4; button++) {
            openLesson(button);
            ViewPager pager = activity.findViewById(R.id.baseViewPager);
            int adPage = pager.getAdapter().getCount() - 1;
            ShadowLog.clear();
            // Stopping one page short shows no ad; reaching the last page shows one, and going two
            // pages back and returning shows a second.
            pager.setCurrentItem(adPage - 1);
            idle(1000);
            assertEquals(0, adLogs("The ad was shown."));
            pager.setCurrentItem(adPage);
            idle(1000);
            assertEquals(1, adLogs("The ad was shown."));
            pager.setCurrentItem(adPage - 2);
            idle(1000);
            pager.setCurrentItem(adPage);
            idle(1000);
            assertEquals(2, adLogs("The ad was shown."));
            assertEquals(0, adLogs("The ad failed to show."));
            back();
        }
    }

    @Test
    @Config(shadows = FailingLoads.class, instrumentedPackages = "com.google.android.gms.ads")
    public void failedInterstitialLoadIsTriedAgainAfterAPause() {
        for (int button = 1; button <= 4; button++) {
            openLesson(button);
            // The count is read after opening, so only later loads are counted: none within 100
            // ms, at least one more after a further 3000 ms.
            int loads = FailingLoads.loads;
            idle(100);
            assertEquals(loads, FailingLoads.loads);
            idle(3000);
            assertTrue(FailingLoads.loads > loads);
            back();
        }
    }

    @Test
    public void turningTheDeviceBeforeALessonsDelayedWorkRunsKeepsTheAppRunning() {
        ViewGroup menu = activity.findViewById(R.id.main_fragment_scrollView_LL);
        // Stories is rotated before any idle and the other lessons 610 ms after their tap; in each
        // case the recreated activity comes back on home.
        menu.getChildAt(5).performClick();
        rotate();
        idle(1000);
        assertTrue(shown() instanceof MainFragment);
        for (int button : new int[]{1, 2, 3, 4, 6}) {
            menu = activity.findViewById(R.id.main_fragment_scrollView_LL);
            menu.getChildAt(button).performClick();
            idle(610);
            rotate();
            idle(1000);
            assertTrue(shown() instanceof MainFragment);
        }
    }

    @Test
    public void backFromEachLessonReturnsToHomeMenu() {
        for (int button = 0; button < 7; button++) {
            Fragment lesson = openLesson(button);
            assertTrue(!(lesson instanceof MainFragment));
            back();
            assertTrue(shown() instanceof MainFragment);
            ViewGroup menu = activity.findViewById(R.id.main_fragment_scrollView_LL);
            // The home menu has eight children, one more than the seven lessons.
            assertEquals(8, menu.getChildCount());
        }
    }
}
