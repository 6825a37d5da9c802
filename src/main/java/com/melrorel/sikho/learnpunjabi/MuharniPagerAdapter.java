/*
 * Builds one swipeable page per entry of consonants. Each page shows a large header letter and a
 * two-column table of the strings in the matching syllables row, and tapping any of them plays a
 * bundled raw sound. instantiateItem inflates the page layout, sizes it from pageHeight through
 * resizeViews, then calls addLetterRow once per pair of syllable entries. Every tap builds a raw
 * resource name from the page position and cell index, loads it into the shared SoundPool, and
 * plays and unloads it once loading completes. Each instantiateItem call rewrites the typeface and
 * context fields, which addLetterRow, the click handlers and showInfoDialog read later.
 */
package com.melrorel.sikho.learnpunjabi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Locale;
import java.util.Objects;

/**
 * PagerAdapter whose page keys are the inflated views themselves, so isViewFromObject compares by
 * identity and destroyItem removes that same object.
 */
public class MuharniPagerAdapter extends PagerAdapter {
    /**
     * Header text, indexed by pager position; its length is the page count, so syllables needs at
     * least as many rows or instantiateItem would index past its end (both have 35 here).
     */
    private final String[] consonants = {"\u0a73", "\u0a05", "\u0a72", "\u0a38", "\u0a39", "\u0a15", "\u0a16", "\u0a17",
            "\u0a18", "\u0a19", "\u0a1a", "\u0a1b", "\u0a1c", "\u0a1d", "\u0a1e", "\u0a1f", "\u0a20", "\u0a21",
            "\u0a22", "\u0a23", "\u0a24", "\u0a25", "\u0a26", "\u0a27", "\u0a28", "\u0a2a", "\u0a2b", "\u0a2c",
            "\u0a2d", "\u0a2e", "\u0a2f", "\u0a30", "\u0a32", "\u0a35", "\u0a5c"};
    /**
     * One row per page. Rows are read in pairs, so each row must have an even length. Each row
     * here ends with an empty string, which leaves the last table row with a single cell. The
     * first three rows have 4, 6 and 4 entries, giving 2, 3 and 2 table rows; every other row has
     * 12, giving 6.
     */
    private final String[][] syllables = {{"\u0a09", "\u0a0a", "\u0a13", ""},
            {"\u0a06", "\u0a10", "\u0a14", "\u0a05\u0a70", "\u0a06\u0a02", ""}, {"\u0a07", "\u0a08", "\u0a0f", ""},
            {"\u0a38\u0a3e", "\u0a38\u0a3f", "\u0a38\u0a40", "\u0a38\u0a41", "\u0a38\u0a42", "\u0a38\u0a47",
            "\u0a38\u0a48", "\u0a38\u0a4b", "\u0a38\u0a4c", "\u0a38\u0a70", "\u0a38\u0a3e\u0a02", ""},
            {"\u0a39\u0a3e", "\u0a39\u0a3f", "\u0a39\u0a40", "\u0a39\u0a41", "\u0a39\u0a42", "\u0a39\u0a47",
            "\u0a39\u0a48", "\u0a39\u0a4b", "\u0a39\u0a4c", "\u0a39\u0a70", "\u0a39\u0a3e\u0a02", ""},
            {"\u0a15\u0a3e", "\u0a15\u0a3f", "\u0a15\u0a40", "\u0a15\u0a41", "\u0a15\u0a42", "\u0a15\u0a47",
            "\u0a15\u0a48", "\u0a15\u0a4b", "\u0a15\u0a4c", "\u0a15\u0a70", "\u0a15\u0a3e\u0a02", ""},
            {"\u0a16\u0a3e", "\u0a16\u0a3f", "\u0a16\u0a40", "\u0a16\u0a41", "\u0a16\u0a42", "\u0a16\u0a47",
            "\u0a16\u0a48", "\u0a16\u0a4b", "\u0a16\u0a4c", "\u0a16\u0a70", "\u0a16\u0a3e\u0a02", ""},
            {"\u0a17\u0a3e", "\u0a17\u0a3f", "\u0a17\u0a40", "\u0a17\u0a41", "\u0a17\u0a42", "\u0a17\u0a47",
            "\u0a17\u0a48", "\u0a17\u0a4b", "\u0a17\u0a4c", "\u0a17\u0a70", "\u0a17\u0a3e\u0a02", ""},
            {"\u0a18\u0a3e", "\u0a18\u0a3f", "\u0a18\u0a40", "\u0a18\u0a41", "\u0a18\u0a42", "\u0a18\u0a47",
            "\u0a18\u0a48", "\u0a18\u0a4b", "\u0a18\u0a4c", "\u0a18\u0a70", "\u0a18\u0a3e\u0a02", ""},
            {"\u0a19\u0a3e", "\u0a19\u0a3f", "\u0a19\u0a40", "\u0a19\u0a41", "\u0a19\u0a42", "\u0a19\u0a47",
            "\u0a19\u0a48", "\u0a19\u0a4b", "\u0a19\u0a4c", "\u0a19\u0a70", "\u0a19\u0a3e\u0a02", ""},
            {"\u0a1a\u0a3e", "\u0a1a\u0a3f", "\u0a1a\u0a40", "\u0a1a\u0a41", "\u0a1a\u0a42", "\u0a1a\u0a47",
            "\u0a1a\u0a48", "\u0a1a\u0a4b", "\u0a1a\u0a4c", "\u0a1a\u0a70", "\u0a1a\u0a3e\u0a02", ""},
            {"\u0a1b\u0a3e", "\u0a1b\u0a3f", "\u0a1b\u0a40", "\u0a1b\u0a41", "\u0a1b\u0a42", "\u0a1b\u0a47",
            "\u0a1b\u0a48", "\u0a1b\u0a4b", "\u0a1b\u0a4c", "\u0a1b\u0a70", "\u0a1b\u0a3e\u0a02", ""},
            {"\u0a1c\u0a3e", "\u0a1c\u0a3f", "\u0a1c\u0a40", "\u0a1c\u0a41", "\u0a1c\u0a42", "\u0a1c\u0a47",
            "\u0a1c\u0a48", "\u0a1c\u0a4b", "\u0a1c\u0a4c", "\u0a1c\u0a70", "\u0a1c\u0a3e\u0a02", ""},
            {"\u0a1d\u0a3e", "\u0a1d\u0a3f", "\u0a1d\u0a40", "\u0a1d\u0a41", "\u0a1d\u0a42", "\u0a1d\u0a47",
            "\u0a1d\u0a48", "\u0a1d\u0a4b", "\u0a1d\u0a4c", "\u0a1d\u0a70", "\u0a1d\u0a3e\u0a02", ""},
            {"\u0a1e\u0a3e", "\u0a1e\u0a3f", "\u0a1e\u0a40", "\u0a1e\u0a41", "\u0a1e\u0a42", "\u0a1e\u0a47",
            "\u0a1e\u0a48", "\u0a1e\u0a4b", "\u0a1e\u0a4c", "\u0a1e\u0a70", "\u0a1e\u0a3e\u0a02", ""},
            {"\u0a1f\u0a3e", "\u0a1f\u0a3f", "\u0a1f\u0a40", "\u0a1f\u0a41", "\u0a1f\u0a42", "\u0a1f\u0a47",
            "\u0a1f\u0a48", "\u0a1f\u0a4b", "\u0a1f\u0a4c", "\u0a1f\u0a70", "\u0a1f\u0a3e\u0a02", ""},
            {"\u0a20\u0a3e", "\u0a20\u0a3f", "\u0a20\u0a40", "\u0a20\u0a41", "\u0a20\u0a42", "\u0a20\u0a47",
            "\u0a20\u0a48", "\u0a20\u0a4b", "\u0a20\u0a4c", "\u0a20\u0a70", "\u0a20\u0a3e\u0a02", ""},
            {"\u0a21\u0a3e", "\u0a21\u0a3f", "\u0a21\u0a40", "\u0a21\u0a41", "\u0a21\u0a42", "\u0a21\u0a47",
            "\u0a21\u0a48", "\u0a21\u0a4b", "\u0a21\u0a4c", "\u0a21\u0a70", "\u0a21\u0a3e\u0a02", ""},
            {"\u0a22\u0a3e", "\u0a22\u0a3f", "\u0a22\u0a40", "\u0a22\u0a41", "\u0a22\u0a42", "\u0a22\u0a47",
            "\u0a22\u0a48", "\u0a22\u0a4b", "\u0a22\u0a4c", "\u0a22\u0a70", "\u0a22\u0a3e\u0a02", ""},
            {"\u0a23\u0a3e", "\u0a23\u0a3f", "\u0a23\u0a40", "\u0a23\u0a41", "\u0a23\u0a42", "\u0a23\u0a47",
            "\u0a23\u0a48", "\u0a23\u0a4b", "\u0a23\u0a4c", "\u0a23\u0a70", "\u0a23\u0a3e\u0a02", ""},
            {"\u0a24\u0a3e", "\u0a24\u0a3f", "\u0a24\u0a40", "\u0a24\u0a41", "\u0a24\u0a42", "\u0a24\u0a47",
            "\u0a24\u0a48", "\u0a24\u0a4b", "\u0a24\u0a4c", "\u0a24\u0a70", "\u0a24\u0a3e\u0a02", ""},
            {"\u0a25\u0a3e", "\u0a25\u0a3f", "\u0a25\u0a40", "\u0a25\u0a41", "\u0a25\u0a42", "\u0a25\u0a47",
            "\u0a25\u0a48", "\u0a25\u0a4b", "\u0a25\u0a4c", "\u0a25\u0a70", "\u0a25\u0a3e\u0a02", ""},
            {"\u0a26\u0a3e", "\u0a26\u0a3f", "\u0a26\u0a40", "\u0a26\u0a41", "\u0a26\u0a42", "\u0a26\u0a47",
            "\u0a26\u0a48", "\u0a26\u0a4b", "\u0a26\u0a4c", "\u0a26\u0a70", "\u0a26\u0a3e\u0a02", ""},
            {"\u0a27\u0a3e", "\u0a27\u0a3f", "\u0a27\u0a40", "\u0a27\u0a41", "\u0a27\u0a42", "\u0a27\u0a47",
            "\u0a27\u0a48", "\u0a27\u0a4b", "\u0a27\u0a4c", "\u0a27\u0a70", "\u0a27\u0a3e\u0a02", ""},
            {"\u0a28\u0a3e", "\u0a28\u0a3f", "\u0a28\u0a40", "\u0a28\u0a41", "\u0a28\u0a42", "\u0a28\u0a47",
            "\u0a28\u0a48", "\u0a28\u0a4b", "\u0a28\u0a4c", "\u0a28\u0a70", "\u0a28\u0a3e\u0a02", ""},
            {"\u0a2a\u0a3e", "\u0a2a\u0a3f", "\u0a2a\u0a40", "\u0a2a\u0a41", "\u0a2a\u0a42", "\u0a2a\u0a47",
            "\u0a2a\u0a48", "\u0a2a\u0a4b", "\u0a2a\u0a4c", "\u0a2a\u0a70", "\u0a2a\u0a3e\u0a02", ""},
            {"\u0a2b\u0a3e", "\u0a2b\u0a3f", "\u0a2b\u0a40", "\u0a2b\u0a41", "\u0a2b\u0a42", "\u0a2b\u0a47",
            "\u0a2b\u0a48", "\u0a2b\u0a4b", "\u0a2b\u0a4c", "\u0a2b\u0a70", "\u0a2b\u0a3e\u0a02", ""},
            {"\u0a2c\u0a3e", "\u0a2c\u0a3f", "\u0a2c\u0a40", "\u0a2c\u0a41", "\u0a2c\u0a42", "\u0a2c\u0a47",
            "\u0a2c\u0a48", "\u0a2c\u0a4b", "\u0a2c\u0a4c", "\u0a2c\u0a70", "\u0a2c\u0a3e\u0a02", ""},
            {"\u0a2d\u0a3e", "\u0a2d\u0a3f", "\u0a2d\u0a40", "\u0a2d\u0a41", "\u0a2d\u0a42", "\u0a2d\u0a47",
            "\u0a2d\u0a48", "\u0a2d\u0a4b", "\u0a2d\u0a4c", "\u0a2d\u0a70", "\u0a2d\u0a3e\u0a02", ""},
            {"\u0a2e\u0a3e", "\u0a2e\u0a3f", "\u0a2e\u0a40", "\u0a2e\u0a41", "\u0a2e\u0a42", "\u0a2e\u0a47",
            "\u0a2e\u0a48", "\u0a2e\u0a4b", "\u0a2e\u0a4c", "\u0a2e\u0a70", "\u0a2e\u0a3e\u0a02", ""},
            {"\u0a2f\u0a3e", "\u0a2f\u0a3f", "\u0a2f\u0a40", "\u0a2f\u0a41", "\u0a2f\u0a42", "\u0a2f\u0a47",
            "\u0a2f\u0a48", "\u0a2f\u0a4b", "\u0a2f\u0a4c", "\u0a2f\u0a70", "\u0a2f\u0a3e\u0a02", ""},
            {"\u0a30\u0a3e", "\u0a30\u0a3f", "\u0a30\u0a40", "\u0a30\u0a41", "\u0a30\u0a42", "\u0a30\u0a47",
            "\u0a30\u0a48", "\u0a30\u0a4b", "\u0a30\u0a4c", "\u0a30\u0a70", "\u0a30\u0a3e\u0a02", ""},
            {"\u0a32\u0a3e", "\u0a32\u0a3f", "\u0a32\u0a40", "\u0a32\u0a41", "\u0a32\u0a42", "\u0a32\u0a47",
            "\u0a32\u0a48", "\u0a32\u0a4b", "\u0a32\u0a4c", "\u0a32\u0a70", "\u0a32\u0a3e\u0a02", ""},
            {"\u0a35\u0a3e", "\u0a35\u0a3f", "\u0a35\u0a40", "\u0a35\u0a41", "\u0a35\u0a42", "\u0a35\u0a47",
            "\u0a35\u0a48", "\u0a35\u0a4b", "\u0a35\u0a4c", "\u0a35\u0a70", "\u0a35\u0a3e\u0a02", ""},
            {"\u0a5c\u0a3e", "\u0a5c\u0a3f", "\u0a5c\u0a40", "\u0a5c\u0a41", "\u0a5c\u0a42", "\u0a5c\u0a47",
            "\u0a5c\u0a48", "\u0a5c\u0a4b", "\u0a5c\u0a4c", "\u0a5c\u0a70", "\u0a5c\u0a3e\u0a02", ""}};
    /**
     * Message for the info dialog, passed unchanged to showInfoDialog, which applies the bundled
     * font to the message view so the non-Latin text renders.
     */
    String infoMessage = "\u0a2e\u0a41\u0a39\u0a3e\u0a30\u0a28\u0a40 \u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40 \u0a27\u0a70\u0a28-\u0a35\u0a3f\u0a17\u0a3f\u0a06\u0a28 \u0a26\u0a47 \u0a05\u0a2d\u0a3f\u0a06\u0a38 \u0a26\u0a3e \u0a07\u0a15 \u0a05\u0a28\u0a3f\u0a71\u0a16\u0a5c\u0a35\u0a3e\u0a02 \u0a05\u0a70\u0a17 \u0a39\u0a48\u0964 \u0a07\u0a71\u0a25\u0a47 \u0a24\u0a41\u0a38\u0a40\u0a02 \u0a05\u0a2d\u0a3f\u0a06\u0a38 \u0a26\u0a41\u0a06\u0a30\u0a3e \u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40 \u0a38\u0a3c\u0a2c\u0a26 \u0a15\u0a3f\u0a35\u0a47\u0a02 \u0a2c\u0a4b\u0a32\u0a23\u0a47 \u0a38\u0a3f\u0a71\u0a16\u0a4b\u0a17\u0a47\u0964 \u0a2a\u0a30 \u0a1c\u0a47 \u0a24\u0a41\u0a38\u0a40\u0a02 \u0a17\u0a41\u0a30\u0a2e\u0a41\u0a71\u0a16\u0a40 \u0a32\u0a3f\u0a71\u0a2a\u0a40 \u0a35\u0a3f\u0a71\u0a1a \u0a2e\u0a41\u0a39\u0a3e\u0a30\u0a24 \u0a39\u0a3e\u0a38\u0a32 \u0a28\u0a39\u0a40\u0a02 \u0a15\u0a40\u0a24\u0a40 \u0a39\u0a48 \u0a24\u0a3e\u0a02 \u0a24\u0a41\u0a39\u0a3e\u0a28\u0a42\u0a70 \u0a1c\u0a3c\u0a4b\u0a30\u0a26\u0a3e\u0a30 \u0a24\u0a4c\u0a30 '\u0a24\u0a47 \u0a38\u0a32\u0a3e\u0a39 \u0a26\u0a3f\u0a71\u0a24\u0a40 \u0a1c\u0a3e\u0a02\u0a26\u0a40 \u0a39\u0a48 \u0a15\u0a3f \u0a24\u0a41\u0a38\u0a40\u0a02 \"Learn Punjabi - From Basics\" \u0a10\u0a2a \u0a24\u0a47 \u0a35\u0a3e\u0a2a\u0a38 \u0a1c\u0a3e\u0a13 \u0a05\u0a24\u0a47 \u0a35\u0a3e\u0a2a\u0a38 \u0a06\u0a09\u0a23 \u0a24\u0a4b\u0a02 \u0a2a\u0a39\u0a3f\u0a32\u0a3e\u0a02 \u0a1a\u0a70\u0a17\u0a40 \u0a24\u0a30\u0a4d\u0a39\u0a3e\u0a02 \u0a05\u0a2d\u0a3f\u0a06\u0a38 \u0a15\u0a30\u0a4b\u0964\n\nMuharni is an integral part of practice of Punjabi phonology. Here you will learn how to speak Punjabi words through practice. But if you have not mastered the Gurmukhi script you are strongly advised to go back to the \"Learn Punjabi - From Basics\" app and practise thoroughly before returning.";
    /**
     * Loaded from assets in instantiateItem and shared by every text view built afterwards and by
     * the dialog. It is null until the first page is instantiated, so addLetterRow and
     * showInfoDialog must run after that.
     */
    private Typeface typeface;
    /**
     * Height in pixels that drives the text sizes, cell padding and the header, icon and bottom
     * panel sizes; margins use MainActivity.screenWidth instead.
     */
    private final int pageHeight;
    /**
     * Supplied by the caller; the adapter only loads, plays and unloads samples in it and never
     * releases the pool.
     */
    private final SoundPool soundPool;
    /**
     * Taken from the container in instantiateItem and used for resource lookup, sound loading and
     * building the info dialog.
     */
    private Context context;

    /**
     * pageHeight is read as pixels, because the text sizes below use COMPLEX_UNIT_PX.
     */
    MuharniPagerAdapter(SoundPool soundPool, int pageHeight) {
        this.soundPool = soundPool;
        this.pageHeight = pageHeight;
    }

    /**
     * Adds one table row for syllables[x][i1] and syllables[x][i2]. The second cell is added only
     * when its text is non-empty. Sizes scale with pageHeight: at 1080 the text is 86.4 px and
     * the vertical padding is 18 px.
     */
    private void addLetterRow(TableLayout tableLayout, final Context context, final int i1, final int i2, final int x) {
        // t2 is empty for the last pair of each row, and that decides below whether a second cell
        // is created.
        final String t1 = syllables[x][i1];
        final String t2 = syllables[x][i2];
        TableRow tableRow = new TableRow(context);
        TableLayout.LayoutParams tableRowParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        tableRowParam.gravity = Gravity.CENTER;
        tableRow.setLayoutParams(tableRowParam);
        final TextView textView1 = new TextView(context);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8.0f * pageHeight / 100);
        textView1.setText(t1);
        textView1.setTextColor(Color.BLACK);
        textView1.setTypeface(typeface);
        textView1.setGravity(Gravity.CENTER);
        // Shared with the second cell below so both cells in a row get the same vertical padding.
        int padding = (int) ((pageHeight * 1.7) / 100);
        textView1.setPadding(0, padding, 0, padding);
        textView1.setBackgroundResource(R.drawable.muharni_other_bg);
        TableRow.LayoutParams textView1Param = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        textView1Param.gravity = Gravity.CENTER;
        textView1Param.weight = 1.0f;
        // The margin uses MainActivity.screenWidth, not the height given to the constructor. At
        // 1080 it is 27 px on each side.
        int margin = (int) ((MainActivity.screenWidth * 2.5) / 100);
        textView1Param.setMargins(margin, margin, margin, margin);
        textView1.setLayoutParams(textView1Param);
        tableRow.addView(textView1);
        // The listener captures x and i1, so each cell keeps playing the sound for its own page
        // and position after other pages are built.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sound resource numbers skip 31, so later positions shift up by one
                int soundIndex = x >= 31 ? x + 1 : x;
                // The suffix is 1-based, because suffix 0 belongs to the page header sound. For x
                // = 32 and i1 = 4, soundIndex is 33 and the name is "muharni_335".
                String soundName = "muharni" + "_" + soundIndex + (i1 + 1);
                // The resource is looked up by name at tap time, so the raw folder must hold a
                // file for every page and cell index the table can produce.
                int id = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
                // load is asynchronous and returns a sample id; that id is not kept here because
                // the completion listener receives it.
                soundPool.load(context, id, 1);
                // A SoundPool keeps a single load listener, so this call replaces whatever the
                // previous tap set. It plays the sample that has completed, then unloads it, as it
                // plays on.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Full volume on both channels, priority 0, no loop, normal playback rate.
                        soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1);
                        soundPool.unload(sampleId);
                        // The highlight starts when loading completes, while the reset below is
                        // timed from the tap itself.
                        textView1.setTextColor(Color.WHITE);
                    }
                });
                // Handler() binds to the looper of the calling thread, here the UI thread running
                // onClick, so the Runnable may touch the view; it restores black 500 ms after the
                // tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textView1.setTextColor(Color.BLACK);
                    }
                }, 500);
            }
        });
        // Skips the empty trailing entry so no blank clickable cell appears; the second cell
        // mirrors the first in size, padding, margins and background.
        if (!t2.isEmpty()) {
            final TextView textView2 = new TextView(context);
            textView2.setText(t2);
            textView2.setTextColor(Color.BLACK);
            textView2.setTypeface(typeface);
            textView2.setGravity(Gravity.CENTER);
            textView2.setPadding(0, padding, 0, padding);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8.0f * pageHeight / 100);
            textView2.setBackgroundResource(R.drawable.muharni_other_bg);
            TableRow.LayoutParams textView2Param = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
            textView2Param.gravity = Gravity.CENTER;
            textView2Param.weight = 1.0f;
            textView2Param.setMargins(margin, margin, margin, margin);
            textView2.setLayoutParams(textView2Param);
            tableRow.addView(textView2);
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same mapping as the first cell, with i2 giving the suffix i2 + 1; for x = 5
                    // and i2 = 3 the name is "muharni_54".
                    int soundIndex = x >= 31 ? x + 1 : x;
                    String soundName = "muharni" + "_" + soundIndex + (i2 + 1);
                    int id = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
                    soundPool.load(context, id, 1);
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1);
                            soundPool.unload(sampleId);
                            textView2.setTextColor(Color.WHITE);
                        }
                    });
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            textView2.setTextColor(Color.BLACK);
                        }
                    }, 500);
                }
            });
        }
        // The row is appended after its cells are built, so rows appear in call order: pairs
        // (0,1), (2,3) and so on.
        tableLayout.addView(tableRow);
    }

    @Override
    public int getCount() {
        // One page per consonants entry, 35 in all.
        return consonants.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Overwrites the shared context, which later click handlers and showInfoDialog read.
        this.context = container.getContext();
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Creates a fresh Typeface on every page instantiation and stores it before addLetterRow
        // runs, since that method reads the field; the path resolves to "fonts/punjabi.ttf".
        typeface = Typeface.createFromAsset(
                context.getAssets(), String.format(Locale.US, "fonts/%s", "punjabi.ttf"));
        // Inflated without attaching; container.addView at the end attaches it once it is filled,
        // and the returned view serves as the page key.
        View view = inflater.inflate(R.layout.fragment_muharni_layout, container, false);
        final TextView consonantTV = view.findViewById(R.id.muharniIconTV);
        RelativeLayout bottomRL = view.findViewById(R.id.muharniBottomRL);
        ImageView infoIV = view.findViewById(R.id.muharniInfoIV);
        TableLayout muharniTL = view.findViewById(R.id.muharniTL);

        // Pages 0 and 2 hide the header letter; INVISIBLE keeps its space so those layouts line up
        // with the others, and its text and listener are still set.
        if (position == 0 || position == 2) {
            consonantTV.setVisibility(View.INVISIBLE);
        }
        consonantTV.setTypeface(typeface, Typeface.BOLD);
        consonantTV.setText(consonants[position]);
        // pageHeight becomes resizeViews' first argument, w.
        resizeViews(pageHeight, consonantTV, infoIV, bottomRL);

        // Steps by two with i2 = i1 + 1, which relies on each row having even length; otherwise
        // the last call would read past the row's end. For a 12-entry row this runs for i1 = 0, 2,
        // 4, 6, 8 and 10.
        for (int i1 = 0; i1 < syllables[position].length; i1 += 2) {
            int i2 = i1 + 1;
            addLetterRow(muharniTL, context, i1, i2, position);
        }

        consonantTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same skip over 31 as the table cells, with header sounds using suffix "0":
                // position 4 gives "muharni_40" and position 31 gives "muharni_320".
                int x = position >= 31 ? position + 1 : position;
                String soundName = "muharni" + "_" + x + "0";
                int id = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
                soundPool.load(context, id, 1);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1);
                        soundPool.unload(sampleId);
                        // Header colors run opposite to the cells: black once the sample is ready,
                        // white 500 ms after the tap.
                        consonantTV.setTextColor(Color.BLACK);
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        consonantTV.setTextColor(Color.WHITE);
                    }
                }, 500);
            }
        });

        // Every page gets its own listener, but each one shows the same message.
        infoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog(infoMessage);
            }
        });

        // The view is attached only after its table and sizes are set, and the same object is
        // returned as the key.
        container.addView(view);
        return view;
    }

    private void showInfoDialog(String msg) {
        // Built on the shared context field with the app's dialog style.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setMessage(msg);
        builder.setPositiveButton("Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel dismisses the dialog; no cancel listener is set, so nothing else
                        // runs.
                        dialog.cancel();
                    }
                });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        // The message view exists only after show() creates the dialog content, so the lookup
        // below must come after it.
        alert.show();
        Window window = alert.getWindow();
        // Throws NullPointerException here if the dialog has no window, before the lookup below
        // would use it.
        Objects.requireNonNull(window);
        TextView textView = window.findViewById(android.R.id.message);
        // Applies the shared typeface so the non-Latin part of the message uses the bundled font.
        textView.setTypeface(typeface);
    }

    /**
     * w is the page height. At w = 1080 the bottom panel is 918 px tall, the header is a 216 px
     * square with 183 px text (85% of 216 is 183.6, truncated), and the info icon is a 108 px
     * square. With screenWidth 1080 the panel's side margins are 54 px each.
     */
    private void resizeViews(int w, TextView iconTV, ImageView infoIV, RelativeLayout bottomRl) {
        RelativeLayout.LayoutParams bottomRLParam = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
        bottomRLParam.height = (w * 85) / 100;
        int padding = (int) ((MainActivity.screenWidth * 5.0) / 100);
        bottomRLParam.setMargins(padding, 0, padding, 0);
        // requestLayout is called only on the panel, but the header and icon params are changed
        // before the page is added to the container, so they apply on its first layout as well.
        bottomRl.requestLayout();

        int s = (w * 20) / 100;
        RelativeLayout.LayoutParams tvParam = (RelativeLayout.LayoutParams) iconTV.getLayoutParams();
        tvParam.width = s;
        tvParam.height = s;
        iconTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (s * 85) / 100);
        RelativeLayout.LayoutParams infoIVParam = (RelativeLayout.LayoutParams) infoIV.getLayoutParams();
        // The info icon is half the header's side.
        s = (s * 50) / 100;
        infoIVParam.width = s;
        infoIVParam.height = s;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of fragment_muharni_layout to be a RelativeLayout; any other
        // root type throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
