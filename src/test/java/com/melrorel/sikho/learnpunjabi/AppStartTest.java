/*
 * Launches the app through the launch intent its package manager returns, lets the main looper run
 * for a second, then checks the title and the first seven home-menu entries in order. Each entry's
 * label may carry a line before a line break, so only the text after the first break is compared.
 * The decor view is then drawn into an ARGB bitmap and written as a PNG into the target directory.
 * The class runs in Robolectric's native graphics mode.
 */
package com.melrorel.sikho.learnpunjabi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app as its launcher does and saves the home screen to target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherStartsHomeMenuWithSevenLessons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is taken from the launch intent's component, so the test starts
        // whichever activity the app declares for the launcher rather than a fixed class.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // One second of looper time lets work the activity posted at startup run before the screen
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertEquals("Learn Punjabi", activity.getTitle().toString());
        LinearLayout menu = activity.findViewById(R.id.main_fragment_scrollView_LL);
        String[] lessons = {"Alphabets Tablet", "Alphabets", "Numbers", "Spellings", "Vowels", "Stories", "Muharni"};
        for (int i = 0; i < lessons.length; i++) {
            String text = ((TextView) menu.getChildAt(i)).getText().toString();
            // indexOf returns -1 when a label has no line break, so such a label is compared
            // whole: -1 + 1 is 0, and substring(0) is the full text.
            assertEquals(lessons[i], text.substring(text.indexOf('\n') + 1));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, so the saved image shows the whole
        // window as laid out after setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
