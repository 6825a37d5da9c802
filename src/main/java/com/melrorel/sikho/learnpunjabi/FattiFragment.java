/*
 * Shows an image that bounces once, then lays a 9-by-5 grid of letter cells over it. Tapping a
 * lettered cell plays a matching raw sound and flashes that cell white. onCreate sets the image
 * margins from the screen width and loads the font. onCreateView starts the bounce, builds a
 * one-stream SoundPool and schedules the grid 920 ms later, because the grid reads the image's
 * measured width and height. onDestroy releases the pool and nulls the fields, which also stops a
 * grid build that is still pending.
 */
package com.melrorel.sikho.learnpunjabi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;
import java.util.Objects;

public class FattiFragment extends Fragment {

    /**
     * The measured width and height of this image set every size in the grid: the cell size, the
     * text size and the grid's left margin.
     */
    private ImageView fattiImage;
    private TableLayout tableLayout;
    /**
     * imageLayoutParams is built in onCreate, before any view exists, and is applied in
     * onCreateView; tableLayoutParams is built only when the delayed grid build runs.
     */
    private RelativeLayout.LayoutParams imageLayoutParams, tableLayoutParams;
    private TableRow.LayoutParams rowLayoutParams, cellLayoutParams;
    private AnimatorSet animatorSet;
    /**
     * Holds only the row built last, so onDestroy can clear that row's cells.
     */
    private TableRow tableRow;
    /**
     * Loaded once in onCreate and set, bold, on every grid cell.
     */
    Typeface typeface;
    /**
     * Created anew in each onCreateView and released in onDestroy; it plays at most one stream at
     * a time.
     */
    private SoundPool soundPool;

    /**
     * Plays raw resource "fatti" plus the index, e.g. index 3 plays "fatti3"; the cell turns white
     * and back to black 500 ms after the tap.
     */
    private void playFattiSound(TextView textView, int letterIndex) {
        // getIdentifier finds the resource by name at run time, so each lettered index needs a raw
        // file with that name; the index passed in is the same index the grid used for the cell's
        // letter.
        int resId = Objects.requireNonNull(getContext()).getResources().getIdentifier("fatti" + letterIndex, "raw", getContext().getPackageName());
        textView.setTextColor(Color.WHITE);
        soundPool.load(getContext(), resId, 1);
        // The pool keeps one listener, the last tap's, so it plays the sample that has completed,
        // then unloads it, as it plays on; each cell turns back on its own.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Full volume on both channels, priority 0, loop 0 so the sample plays once, and
                // rate 1 for normal speed.
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
                soundPool.unload(sampleId);
            }
        });
        // The no-argument Handler binds to the thread the tap runs on, so the colour is reset on
        // the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setTextColor(Color.BLACK);
            }
        }, 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The left, right and bottom margins are each a seventh of the screen width, cast to int,
        // e.g. 1080 px gives 154 px; the top margin is 0.
        imageLayoutParams.setMargins((int) MainActivity.screenWidth / 7, 0, (int) MainActivity.screenWidth / 7, (int) MainActivity.screenWidth / 7);
        // Objects.requireNonNull throws if getContext() returns null.
        typeface = Typeface.createFromAsset(Objects.requireNonNull(getContext()).getAssets(), String.format(Locale.US, "fonts/%s", "punjabi.ttf"));
    }

    /**
     * 41 entries, indexes 0 to 40; the grid assigns them in order, and the same index names the
     * sound file played for a cell.
     */
    private String[] gurmukhiLetters = new String[]{"\u0a73", "\u0a05", "\u0a72", "\u0a38", "\u0a39", "\u0a15", "\u0a16", "\u0a17", "\u0a18",
            "\u0a19", "\u0a1a", "\u0a1b", "\u0a1c", "\u0a1d", "\u0a1e", "\u0a1f", "\u0a20", "\u0a21", "\u0a22",
            "\u0a23", "\u0a24", "\u0a25", "\u0a26", "\u0a27", "\u0a28", "\u0a2a", "\u0a2b", "\u0a2c", "\u0a2d",
            "\u0a2e", "\u0a2f", "\u0a30", "\u0a32", "\u0a35", "\u0a5c", "\u0a38\u0a3c", "\u0a16\u0a3c", "\u0a17\u0a3c",
            "\u0a1c\u0a3c", "\u0a2b\u0a3c", "\u0a32\u0a3c"};


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fatti, container, false);
        final Context context = view.getContext();

        // requireNonNull throws if the fragment has no activity when the view is created.
        Objects.requireNonNull(getActivity()).setTitle("Fatti");

        fattiImage = view.findViewById(R.id.fatti);
        fattiImage.setLayoutParams(imageLayoutParams);

        animatorSet = new AnimatorSet();
        // Three steps run one after another: to y 0 in 300 ms, up to y -45 in 305 ms, then back to
        // 0 in 305 ms. That is 910 ms in all, so the 920 ms grid delay below ends after the
        // bounce.
        animatorSet.playSequentially(ObjectAnimator.ofFloat(fattiImage, "y", 0).setDuration(300),
                ObjectAnimator.ofFloat(fattiImage, "y", -45).setDuration(305),
                ObjectAnimator.ofFloat(fattiImage, "y", 0).setDuration(305));
        animatorSet.start();

        tableLayout = view.findViewById(R.id.tableLayout);

        // AudioAttributes and SoundPool.Builder exist from API 21; older devices use the
        // constructor with the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            // One stream, the music stream and source quality 0.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }


        // Builds the letter grid once the image has been laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // onDestroy sets tableLayout to null, so the grid is skipped if that runs before this
                // delay ends.
                if (tableLayout == null)
                    return;
                tableLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The top margin is a sixth of the screen height, e.g. 1920 px gives 320 px. The
                // left margin is 7% of the image width, e.g. 900 px gives 63 px, and it is added
                // after the grid's start edge is aligned with the image's.
                tableLayoutParams.topMargin = (int) MainActivity.screenHeight / 6;
                tableLayoutParams.leftMargin = fattiImage.getWidth() * 7 / 100;
                tableLayoutParams.addRule(RelativeLayout.ALIGN_START, fattiImage.getId());
                tableLayout.setLayoutParams(tableLayoutParams);
                rowLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
                // One params object is shared by every cell: a sixth of the image width wide and a
                // twelfth of its height tall.
                cellLayoutParams = new TableRow.LayoutParams(fattiImage.getWidth() / 6, fattiImage.getHeight() / 12);

                // count is the next index into gurmukhiLetters, and it advances only when a cell
                // gets a letter.
                int count = 0;
                // 9 rows of 5 make 45 cells. Rows 0 to 7 take indexes 0 to 39 in reading order,
                // and row 8 holds index 40 in its middle column, with its other four cells left
                // blank.
                for (int i = 0; i < 9; i++) {
                    tableRow = new TableRow(context);
                    tableRow.setLayoutParams(rowLayoutParams);
                    for (int j = 0; j < 5; j++) {
                        final TextView cell = new TextView(context);
                        cell.setLayoutParams(cellLayoutParams);
                        cell.setWidth(fattiImage.getWidth() / 5);
                        cell.setHeight(fattiImage.getHeight() / 9);
                        cell.setIncludeFontPadding(false);
                        cell.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        cell.setGravity(Gravity.TOP);

                        // The text size is a fifteenth of the image height in pixels, e.g. 1200 px
                        // gives 80 px.
                        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, fattiImage.getHeight() / 15f);
                        cell.setTextColor(Color.BLACK);
                        cell.setTypeface(typeface, Typeface.BOLD);
                        if (gurmukhiLetters[count].equalsIgnoreCase("6")) {
                            count++;
                            cell.setText(String.valueOf('^'));
                            final int finalCount = count;
                            cell.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    playFattiSound(cell, finalCount - 1);
                                }
                            });
                        } else if (gurmukhiLetters[count].equalsIgnoreCase("7")) {
                            count++;
                            cell.setText(String.valueOf('&'));
                            final int finalCount = count;
                            cell.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    playFattiSound(cell, finalCount - 1);
                                }
                            });
                        } else {
                            // Blank cells get no click listener and do not advance count.
                            if (i == 8 && j != 2) {
                                cell.setText("");
                            } else {
                                // count is read and then incremented, so finalCount - 1 in the
                                // listener is this cell's index; e.g. row 1, column 2 shows index
                                // 7, count becomes 8, and a tap plays "fatti7".
                                cell.setText(gurmukhiLetters[count++]);
                                final int finalCount = count;
                                cell.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        playFattiSound(cell, finalCount - 1);
                                    }
                                });
                            }
                        }
                        // After index 40, count is 41 and resets to 0; with this grid that happens
                        // at row 8, column 2, the last lettered cell.
                        if (count > 40)
                            count = 0;
                        tableRow.addView(cell);
                    }
                    // Each row is added to the table only after all 5 of its cells.
                    tableLayout.addView(tableRow);
                }
            }
        }, 920);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        typeface = null;
        imageLayoutParams = null;
        tableLayoutParams = null;
        rowLayoutParams = null;
        animatorSet = null;
        // The pool is released before its field is cleared; the views and params are then dropped
        // and the letters array is nulled.
        soundPool.release();
        if (tableRow != null)
            tableRow.removeAllViews();
        tableRow = null;
        tableLayout.removeAllViews();
        soundPool = null;
        tableLayout.removeAllViews();
        // This null is what the pending grid runnable checks, so it must stay in onDestroy for
        // that runnable to stop.
        tableLayout = null;
        fattiImage = null;
        rowLayoutParams = null;
        cellLayoutParams = null;
        animatorSet = null;
        gurmukhiLetters = null;
        // Asks the runtime for a garbage collection, which the runtime may choose not to run.
        Runtime.getRuntime().gc();
    }

    /**
     * The given view must contain both R.id.fatti and R.id.tableLayout, since the table lookup is
     * used without a null check.
     */
    void showFattiAnimation(View view) {
        // Looks the views up from the given root, not from the fields onDestroy sets to null; slides the
        // image up by a full screen height in 300 ms and hides the grid.
        final ImageView fattiImage = view.findViewById(R.id.fatti);
        TableLayout tableLayout = view.findViewById(R.id.tableLayout);
        tableLayout.setVisibility(View.INVISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // The image's y ends at minus the screen height, so its top edge sits one screen height
        // above the parent's top.
        animatorSet.playSequentially(ObjectAnimator.ofFloat(fattiImage, "y", (float) -MainActivity.screenHeight).setDuration(300));
        animatorSet.start();
    }

}
