/*
 * Drives the drawer of MainActivity and the screens its items open: the suggestion form, the
 * support screen, about, rate and share, plus the ringer warning at startup and the exit dialog on
 * home. Each test picks a menu item through the NavigationView, advances the main looper, then
 * reads the shown fragment, toasts, dialogs, started intents and log lines. Entries added by
 * install decide which activity an intent resolves to, and checkActivities makes an unresolved
 * start fail. RefusedWrites and FailingLoads are applied only to the tests that name them, making
 * database writes or interstitial loads fail.
 */
package com.melrorel.sikho.learnpunjabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class DrawerTest extends AppTest {

    private NavigationView nav() {
        return activity.findViewById(R.id.nav_view);
    }

    private void pick(int item) {
        // performIdentifierAction runs the item's selection as a tap in the drawer would, and the
        // following second of looper time lets the fragment transaction commit and any posted work
        // run.
        nav().getMenu().performIdentifierAction(item, 0);
        idle(1000);
    }

    private AlertDialog dialog() {
        // ShadowDialog keeps the newest dialog shown by any code, so this reads whatever the last
        // click opened; it returns null when no dialog has been shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button; the dialog hands the click on through the main looper. */
    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // idle() runs only tasks that are already due and does not move the clock, so delayed work
        // started by the click stays pending.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String message(Dialog dialog) {
        // android.R.id.message is the TextView an AlertDialog uses for the text set as its
        // message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Makes the given intent resolve to an activity of the given package. */
    private void install(String packageName, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // Both entries are needed: the resolve info lets queries for this intent find the package,
        // and the activity entry makes the component exist, so starting it passes while
        // checkActivities is on.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(packageName, packageName + ".Main"));
    }

    /** Runs the drawer's slide frame by frame, as drawing the screen would. */
    private void slide(DrawerLayout drawer) {
        // Sixty frames of 16 ms cover 960 ms of looper time; computeScroll is called directly
        // because no frames are drawn, and it is what moves the drawer on each step.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void toggleOpensDrawerAndSizesHeaderFromItsWidth() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, which reaches the navigation toggle
        // without knowing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        View header = nav().getHeaderView(0);
        int width = nav().getWidth();
        RelativeLayout.LayoutParams image = (RelativeLayout.LayoutParams) header.findViewById(R.id.imageView).getLayoutParams();
        // Header sizes are percentages of the drawer's width in integer pixels: at width 1000 the
        // image is 200 px wide with a 100 px top margin, and the title text is 100 px, compared as
        // a float within 0.01.
        assertEquals(width * 20 / 100, image.width);
        assertEquals(width * 10 / 100, image.topMargin);
        assertEquals(width * 10 / 100f, ((TextView) header.findViewById(R.id.textView)).getTextSize(), 0.01);
        // Back with the drawer open closes the drawer instead of leaving home, which the second
        // slide lets finish.
        activity.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void pickingItemChecksItOnceAndBackClearsTheCheck() {
        pick(R.id.nav_suggestion);
        assertTrue(shown() instanceof SuggestionFragment);
        assertTrue(nav().getMenu().findItem(R.id.nav_suggestion).isChecked());
        Object screen = shown();
        // Picking the item already shown keeps the same fragment object, compared by identity, and
        // adds no second back stack entry, so one back reaches home.
        pick(R.id.nav_suggestion);
        assertTrue(screen == shown());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        back();
        assertTrue(shown() instanceof MainFragment);
        // Back also clears the item's check, so no drawer item stays selected on home.
        assertFalse(nav().getMenu().findItem(R.id.nav_suggestion).isChecked());
    }

    @Test
    public void suggestionOfflineShowsNetworkError() {
        // A null active network is how the form sees being offline; submit then only shows a toast
        // and opens no confirm dialog.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pick(R.id.nav_suggestion);
        activity.findViewById(R.id.suggestionSubmitTV).performClick();
        assertEquals("Network Error.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void suggestionChecksEmailThenSubjectThenMessage() {
        pick(R.id.nav_suggestion);
        EditText email = activity.findViewById(R.id.suggestionEmailET);
        EditText subject = activity.findViewById(R.id.suggestionSubET);
        EditText message = activity.findViewById(R.id.suggestionET);
        View submit = activity.findViewById(R.id.suggestionSubmitTV);
        email.setText("not an email");
        submit.performClick();
        // Fields are checked in order and only the first bad one gets an error, so the subject has
        // none yet.
        assertEquals("Invalid Email", email.getError().toString());
        assertNull(subject.getError());
        email.setText("reader@app-site.example");
        // setError(null) clears the old error on the fixed field, so the following assertNull
        // checks that this submit set none.
        email.setError(null);
        // A subject of only spaces is reported as Empty, the same as no text.
        subject.setText("   ");
        submit.performClick();
        assertNull(email.getError());
        assertEquals("Empty", subject.getError().toString());
        assertNull(message.getError());
        subject.setText("Letters");
        subject.setError(null);
        submit.performClick();
        assertNull(subject.getError());
        assertEquals("Empty", message.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void suggestionOkayWritesUnderNewChildAndResetsFormAfterAnimation() {
        // Lottie's loading tasks run on the calling thread, so the clip is ready without a
        // background thread.
        LottieTask.EXECUTOR = Runnable::run;
        // Robolectric keeps the window hidden from its views, and Lottie plays only while shown.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Clearing the root first means the two children counted at the end come from this test
        // alone.
        FirebaseDatabase.getInstance().root.clear();
        pick(R.id.nav_suggestion);
        EditText email = activity.findViewById(R.id.suggestionEmailET);
        EditText subject = activity.findViewById(R.id.suggestionSubET);
        EditText message = activity.findViewById(R.id.suggestionET);
        // Two sends in a row check that the form fully resets after one send and that each send is
        // stored on its own.
        for (int sent = 1; sent <= 2; sent++) {
            email.setText("reader@app-site.example");
            subject.setText("Letters");
            message.setText("More stories " + sent);
            activity.findViewById(R.id.suggestionSubmitTV).performClick();
            AlertDialog confirm = dialog();
            assertEquals("Are you Sure?", message(confirm));
            if (sent == 1) {
                // On the first pass Cancel comes first: the form stays enabled and nothing is
                // written, then submit is tapped again to get a new confirm dialog.
                press(confirm, AlertDialog.BUTTON_NEGATIVE);
                assertTrue(email.isEnabled());
                assertTrue(FirebaseDatabase.getInstance().root.isEmpty());
                activity.findViewById(R.id.suggestionSubmitTV).performClick();
                confirm = dialog();
            }
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Tasks run one at a time instead of idling, so the locked form is seen before the
            // 2000 ms wait that unlocks it; the cap of 10 tasks ends the loop if the form never
            // locks.
            for (int task = 0; task < 10 && email.isEnabled(); task++) {
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            }
            assertFalse(email.isEnabled());
            assertFalse(activity.findViewById(R.id.suggestionSubmitTV).isClickable());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.suggestionLA).getVisibility());
            // Each submission plays the loading clip, at its own speed.
            LottieAnimationView loading = activity.findViewById(R.id.suggestionLA);
            assertEquals("suggestion_loading.json", org.robolectric.util.ReflectionHelpers.getField(loading, "animationName"));
            assertEquals(1f, loading.getSpeed(), 0f);
            // After 2000 ms the write has been answered: a success toast shows, the loading view
            // hides, the fields are cleared and the form unlocks again.
            idle(2000);
            assertEquals("Submitted successfully.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.suggestionLA).getVisibility());
            assertEquals("", email.getText().toString());
            assertTrue(email.isEnabled());
            assertTrue(activity.findViewById(R.id.suggestionSubmitTV).isClickable());
        }
        // Each send is stored as its own child of Data with the three fields under numbered keys.
        Map<?, ?> data = (Map<?, ?>) FirebaseDatabase.getInstance().root.get("Data");
        assertEquals(2, data.size());
        // The second value read from Data is taken as the later send, so the check relies on the
        // map keeping the order in which the children were added.
        Map<?, ?> second = (Map<?, ?>) data.values().toArray()[1];
        assertEquals("reader@app-site.example", second.get("1 Email"));
        assertEquals("Letters", second.get("2 Subject"));
        assertEquals("More stories 2", second.get("3 Message"));
    }

    /** Fills the form, submits it and confirms: the form locks and the write is on its way. */
    private EditText submitSuggestion() {
        EditText message = activity.findViewById(R.id.suggestionET);
        ((EditText) activity.findViewById(R.id.suggestionEmailET)).setText("reader@app-site.example");
        ((EditText) activity.findViewById(R.id.suggestionSubET)).setText("Letters");
        message.setText("More stories");
        activity.findViewById(R.id.suggestionSubmitTV).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Steps one task at a time until the message field is disabled, the sign that the form has
        // locked after confirm; unlike the loop in the test above, this one has no cap.
        while (message.isEnabled()) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        return message;
    }

    /** Every write that waits for its answer is refused, as the database's rules may do. */
    @Implements(value = DatabaseReference.class, isInAndroidSdk = false)
    public static class RefusedWrites {
        @Implementation
        protected void setValue(Object value, DatabaseReference.CompletionListener listener) {
            // The error is posted to the main looper rather than given at once, so the answer
            // arrives after the form has locked.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onComplete(new DatabaseError(), null));
        }
    }

    @Test
    @Config(shadows = RefusedWrites.class, instrumentedPackages = "com.google.firebase.database")
    public void suggestionRefusedWriteSaysSoAndGivesTheFormBack() {
        pick(R.id.nav_suggestion);
        EditText message = submitSuggestion();
        // A refused write keeps the typed text for another try, unlocks the form and hides the
        // loading view.
        idle(2000);
        assertEquals("Submission failed.", ShadowToast.getTextOfLatestToast());
        assertEquals("More stories", message.getText().toString());
        assertTrue(message.isEnabled());
        assertTrue(activity.findViewById(R.id.suggestionSubmitTV).isClickable());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.suggestionLA).getVisibility());
    }

    @Test
    public void suggestionAnsweredAfterLeavingTheFormIsStillTold() {
        FirebaseDatabase.getInstance().root.clear();
        pick(R.id.nav_suggestion);
        submitSuggestion();
        // back() idles for a second, during which the write is answered; the success toast still
        // appears although the form is no longer shown.
        back();
        assertTrue(shown() instanceof MainFragment);
        assertEquals("Submitted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((Map<?, ?>) FirebaseDatabase.getInstance().root.get("Data")).size());
    }

    @Test
    public void suggestionInfoShowsDialog() {
        pick(R.id.nav_suggestion);
        activity.findViewById(R.id.suggestionInfo).performClick();
        assertTrue(message(dialog()).endsWith("then please let us know."));
    }

    @Test
    public void supportButtonsShowTheirInterstitialsOnceLoaded() {
        // The screen is committed without idling, so its interstitials have not loaded when the
        // first button is tapped, and the first log line says so.
        nav().getMenu().performIdentifierAction(R.id.nav_support, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLog.clear();
        activity.findViewById(R.id.supportBT1).performClick();
        assertEquals("The interstitial ad wasn't ready yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
        // One second lets both interstitials and both banners load; each banner sits as the first
        // child of its container.
        idle(1000);
        ViewGroup top = activity.findViewById(R.id.supportTopAdLL);
        ViewGroup bottom = activity.findViewById(R.id.supportBottomAdLL);
        assertTrue(top.getChildAt(0) instanceof AdView && bottom.getChildAt(0) instanceof AdView);
        // Each button shows its own interstitial, logging shown and then dismissed at once, with
        // no time passing between them.
        for (int button : new int[]{R.id.supportBT1, R.id.supportBT2}) {
            ShadowLog.clear();
            activity.findViewById(button).performClick();
            assertEquals("The ad was shown.", ShadowLog.getLogsForTag("TAG").get(0).msg);
            assertEquals("The ad was dismissed.", ShadowLog.getLogsForTag("TAG").get(1).msg);
        }
        // After another second replacement ads have loaded, so each button shows an ad once more.
        idle(1000);
        ShadowLog.clear();
        activity.findViewById(R.id.supportBT1).performClick();
        activity.findViewById(R.id.supportBT2).performClick();
        assertEquals(2, adLogs("The ad was shown."));
    }

    @Test
    @Config(shadows = FailingLoads.class, instrumentedPackages = "com.google.android.gms.ads")
    public void supportTriesFailedInterstitialsAgainAfterAPauseWhileItIsShown() {
        // loads is static and keeps counting across tests, so the test works from the count before
        // it starts: opening support asks for two interstitials, two more after the pause, and
        // none once back has left the screen.
        int loads = FailingLoads.loads;
        pick(R.id.nav_support);
        assertEquals(loads + 2, FailingLoads.loads);
        idle(3000);
        assertEquals(loads + 4, FailingLoads.loads);
        back();
        idle(3000);
        assertEquals(loads + 4, FailingLoads.loads);
    }

    @Test
    public void aboutShowsVersionAndOpensProfilesInInstagramOrAnyViewer() {
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // installed entries decide what can be opened.
        shadowOf(activity.getApplication()).checkActivities(true);
        pick(R.id.nav_sade_baare);
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.sadeBaareVersionTV)).getText().toString());
        Uri profile = Uri.parse("https://www.instagram.com/example_profile_one/");
        install("org.example.viewer", new Intent(Intent.ACTION_VIEW, profile));
        activity.findViewById(R.id.sadeBaareJbnInfo).performClick();
        assertEquals("View profile on Instagram?", message(dialog()));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(profile, opened.getData());
        // Only a general viewer is registered at this point, so the profile opens with no package
        // set, in any app that can view the link.
        assertNull(opened.getPackage());

        // Once the Instagram package resolves the profile intent, the same tap opens the profile
        // in that package.
        install("com.instagram.android", new Intent(Intent.ACTION_VIEW, profile).setPackage("com.instagram.android"));
        activity.findViewById(R.id.sadeBaareJbnInfo).performClick();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());

        // With checks off, every intent can be started, so the next two profile links are read
        // straight from the started intents.
        shadowOf(activity.getApplication()).checkActivities(false);
        activity.findViewById(R.id.sadeBaareJyotInfo).performClick();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://www.instagram.com/example_profile_two/", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.sadeBaareGgnInfo).performClick();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://www.instagram.com/example_profile_three/", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.privacyPolicyTV).performClick();
        // For the privacy link only the action is checked, not the address.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rateOpensStoreOrFallsBackToWebListing() {
        shadowOf(activity.getApplication()).checkActivities(true);
        // Only the web listing resolves at first, so rate falls back to it; once a store app
        // handles the market address, rate opens that instead.
        String web = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        install("org.example.viewer", new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        pick(R.id.nav_rate);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        String store = "market://details?id=" + activity.getPackageName();
        install("org.example.store", new Intent(Intent.ACTION_VIEW, Uri.parse(store)));
        pick(R.id.nav_rate);
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareStartsChooserWithTextAndStoreUrl() {
        pick(R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text has three lines, the last ending with this package's store web address.
        assertEquals(3, text.split("\n").length);
        assertTrue(text.endsWith("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    public void startWarnsOnlyWhenRingerIsNotNormal() {
        // With the ringer in normal mode, the activity started in setup showed no toast.
        assertNull(ShadowToast.getLatestToast());
        ((android.media.AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
        // A second activity is built after the ringer is silenced because the warning is given
        // only when an activity starts.
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Turn off Silent mode to make app audible!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnHomeAsksToExitWithBannerAndNoKeepsTheApp() {
        // Back on home opens the exit dialog instead of finishing; pressing No closes it and
        // leaves the home fragment in place.
        back();
        AlertDialog exit = dialog();
        assertEquals("Exit Application?", message(exit));
        assertTrue(exit.isShowing());
        press(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(shown() instanceof MainFragment);
    }
}
