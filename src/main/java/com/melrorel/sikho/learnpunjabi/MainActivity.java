/*
 * Hosts the app's shell: a toolbar, a navigation drawer and one fragment container,
 * R.id.mainFragment, whose content is swapped by drawer picks and by back presses. onCreate stores
 * the screen size in static fields, wires the drawer toggle, starts the ads SDK, shows
 * MainFragment and sizes the drawer header, keeping the header's layout params and text view so
 * each drawer opening can resize them again. Drawer items for suggestion, support and about push
 * back-stack entries tagged with their names, which resetNavFlags later pops by name.
 * onBackPressed looks at the last fragment in the manager's list and either closes the drawer,
 * asks to exit, plays an exit animation and clears the back stack 500 ms later, or returns to the
 * story list. A theme chosen in ThemeDialog is passed on to the story reader in the container.
 */
package com.melrorel.sikho.learnpunjabi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;

import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, ThemeDialog.OnThemeSelectedListener {

    /**
     * Screen size in pixels, written in onCreate from the default display; being static, it can be
     * read as MainActivity.screenWidth without an activity reference.
     */
    static double screenWidth, screenHeight;

    static Boolean playEntryAnimation = false;
    static int pageHeight = 0;
    FragmentManager fragmentManager;
    //Drawer, Navigation etc
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    /**
     * Last drawer item that was tapped, kept so it can be unchecked when another item is picked or
     * when leaving the suggestion, support or about screens.
     */
    MenuItem selectedItem = null;
    //Drawer header
    RelativeLayout.LayoutParams headerImageParams;
    /**
     * Set in onCreate together with headerImageParams and resized in onDrawerOpened, so both must
     * be assigned in onCreate before the drawer can first open.
     */
    TextView headerText;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Toolbar set
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Toast for silent mode
        if (((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            // Shown for any ringer mode other than normal, meaning silent or vibrate, since the
            // app's sounds would not be heard then.
            Toast.makeText(getApplicationContext(), "Turn off Silent mode to make app audible!", Toast.LENGTH_SHORT).show();
        }
        //Finds screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills displayMetrics with the default display's size; widthPixels and heightPixels below
        // come from this call.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        //Drawer and Navigation View init

        drawerLayout = findViewById(R.id.drawer_layout);
        // Beyond toggling the drawer from the toolbar icon, this subclass resizes the header on
        // every opening using the drawer's real width, which is not known in onCreate. For an 800
        // px drawer the image becomes 160 by 160, the margins 40 left and 80 top, and the text 80
        // px.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Integer math multiplies before dividing to keep precision; a 333 px drawer gives
                // 333 * 20 = 6660, then 6660 / 100 = 66.
                headerImageParams.width = headerImageParams.height = drawerView.getWidth() * 20 / 100;
                headerImageParams.setMargins(drawerView.getWidth() * 5 / 100, drawerView.getWidth() * 10 / 100, 0, 0);
                headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, drawerView.getMeasuredWidth() * 10f / 100);
            }
        };

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Makes the toolbar icon match the drawer's current open or closed state; without it the
        // icon can show the wrong state after creation.
        actionBarDrawerToggle.syncState();

        // Starts the mobile ads SDK; the completion callback is empty, so nothing here waits for
        // it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The first screen is committed without addToBackStack, so it is the base that popping the
        // whole back stack returns to.
        fragmentTransaction.replace(R.id.mainFragment, new MainFragment());
        fragmentTransaction.commit();

        AnimatorSet animatorSet = new AnimatorSet();
        // Toolbar bounce played in order: y to 0 over 100 ms, down to 35 px over 400 ms, back to 0
        // over 400 ms, 900 ms in all.
        animatorSet.playSequentially(ObjectAnimator.ofFloat(toolbar, "y", 0f).setDuration(100),
                ObjectAnimator.ofFloat(toolbar, "y", 35f).setDuration(400),
                ObjectAnimator.ofFloat(toolbar, "y", 0f).setDuration(400));
        animatorSet.start();

        View navigationViewHeader = navigationView.getHeaderView(0);
        ImageView headerImage = navigationViewHeader.findViewById(R.id.imageView);
        headerText = navigationViewHeader.findViewById(R.id.textView);
        // The cast requires the header image's parent to be a RelativeLayout; the same holds for
        // headerText below.
        headerImageParams = (RelativeLayout.LayoutParams) headerImage.getLayoutParams();
        //Resizing drawer icon
        headerImageParams.width = (int) ((screenWidth * 20.0) / 100.0);
        RelativeLayout.LayoutParams headerTextParams = (RelativeLayout.LayoutParams) headerText.getLayoutParams();
        // Left margin 3% and bottom margin 1% of the screen width; on a 1080 px screen 32.4 and
        // 10.8 are cut by the int cast to 32 and 10.
        headerTextParams.setMargins((int) ((screenWidth * 3.0) / 100.0), 0, 0, (int) ((screenWidth * 1.0) / 100.0));
        headerText.setLayoutParams(headerTextParams);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Pops each tagged entry that onNavigationItemSelected may have pushed, together with every
     * entry above it (inclusive); a tag that is not on the stack pops nothing.
     */
    private void resetNavFlags() {
        getSupportFragmentManager().popBackStackImmediate("nav_support", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().popBackStackImmediate("nav_suggestion", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().popBackStackImmediate("nav_sade_baare", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Builds an exit prompt with a banner ad as its body. Yes ends the process with
     * System.exit(0), No cancels, and since the dialog is cancelable, back or an outside tap also
     * dismiss it. Every dismissal destroys the banner.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.MyDialogTheme);
        builder.setMessage("Exit Application?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                System.exit(0);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setCancelable(true);

        // A new banner is made for each dialog, and its ad starts loading before the dialog is
        // shown.
        final AdView banner = new AdView(this);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(getResources().getString(R.string.EXIT_BANNER_UNIT_ID));
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (banner != null) {
                    banner.destroy();
                }
            }
        });
        builder.setView(banner);
        builder.create().show();
    }

    private void openPlayStore() {
        // The market scheme targets the Play Store app; NO_HISTORY keeps the store screen out of
        // the task history once the user leaves it.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareableUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
        String shareText = "ਕਿਰਪਾ ਕਰਕੇ ਇਸ ਐਪ ਨੂੰ ਡਾਊਨਲੋਡ ਅਤੇ ਸਾਂਝਾ ਕਰੋ ਅਤੇ ਦੁਨੀਆ ਭਰ ਵਿੱਚ ਪੰਜਾਬੀ ਨੂੰ ਫੈਲਾਉਣ ਵਿੱਚ ਸਾਡੀ ਮਦਦ ਕਰੋ.\n" +
                "Please Download and share this app and help us in spreading Punjabi worldwide.\n";
        // The store link goes after the two-line message, so it ends up last in the shared text.
        shareText = shareText + shareableUrl;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser lets the user pick any app that accepts plain text, titled "Share using".
        startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The drawer closes for every item, including rate and share, which do not change the
        // screen.
        drawerLayout.closeDrawers();
        FragmentTransaction fragmentTransaction;
        String TAG;

        // Each screen branch below does nothing when that screen is already in the container, so
        // tapping the same item again stacks no duplicate.
        Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        switch (menuItem.getItemId()) {
            case R.id.nav_suggestion:
                if (!(mainFragment instanceof SuggestionFragment)) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFragment, new SuggestionFragment());
                    TAG = "nav_suggestion";
                    // The tag lets resetNavFlags pop this entry by name later.
                    fragmentTransaction.addToBackStack(TAG);
                    fragmentTransaction.commit();
                }

                break;

            case R.id.nav_support:
                if (!(mainFragment instanceof SupportFragment)) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFragment, new SupportFragment());
                    TAG = "nav_support";
                    fragmentTransaction.addToBackStack(TAG);
                    fragmentTransaction.commit();
                }

                break;
            case R.id.nav_sade_baare:
                if (!(mainFragment instanceof AboutFragment)) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFragment, new AboutFragment());
                    TAG = "nav_sade_baare";
                    fragmentTransaction.addToBackStack(TAG);
                    fragmentTransaction.commit();
                }

                break;
            case R.id.nav_rate:
                openPlayStore();

                break;

            case R.id.nav_share:
                shareApp();

                break;
            default:
                break;
        }

        // selectedItem is updated for every item, so the previous one is unchecked whenever a
        // different item is tapped.
        if (menuItem.isCheckable()) {
            menuItem.setChecked(true);
        }

        if (selectedItem != null & selectedItem != menuItem) {
            selectedItem.setChecked(false);
        }

        selectedItem = menuItem;
        return true;
    }

    @Override
    public void onThemeSelected(String backgroundColor, String foregroundColor, String titleColor) {
        // Requires a StoryReaderFragment in the container; any other fragment there makes the cast
        // throw, and an empty container makes applyTheme throw.
        StoryReaderFragment readerFragment = (StoryReaderFragment) getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        readerFragment.applyTheme(backgroundColor, foregroundColor, titleColor);
    }

    @Override
    public void onBackPressed() {

        // The last element of the manager's fragment list is treated as the screen being shown;
        // each branch below checks the list is not empty before reading it.
        List<Fragment> stack = getSupportFragmentManager().getFragments();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        int stackSize = stack.size();
        // An open drawer takes priority, so back closes it without leaving the current screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!stack.isEmpty() && stack.get(stackSize - 1) instanceof MainFragment) {
            // On the home screen, back asks for confirmation instead of finishing the activity.
            showExitDialog();
        } else if (!stack.isEmpty() && stack.get(stackSize - 1) instanceof FattiFragment) {
            // The exit animation is run by a new instance on the shown fragment's view; the pop
            // waits 500 ms so the animation is visible before the screen is removed.
            FattiFragment fattiFragment = new FattiFragment();
            // requireNonNull throws a NullPointerException if getView() returns null, so this branch
            // expects the fragment to still have that value.
            fattiFragment.showFattiAnimation(Objects.requireNonNull(stack.get(stackSize - 1).getView()));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Popping with a null name and INCLUSIVE clears every back-stack entry,
                    // returning to the state left by onCreate's first commit.
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }, 500);
        } else if (!stack.isEmpty() && stack.get(stackSize - 1) instanceof AlphabetsFragment) {
            VarnmalaPagerAdapter varnmalaAdapter = new VarnmalaPagerAdapter();
            varnmalaAdapter.animateOut(Objects.requireNonNull(stack.get(stackSize - 1).getView()));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }, 500);
        } else if (!stack.isEmpty() && stack.get(stackSize - 1) instanceof NumbersFragment) {
            // Numbers has no exit animation, so the stack is cleared at once.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (!stack.isEmpty() && stack.get(stackSize - 1) instanceof SpellingsFragment) {
            ShabadJodhPagerAdapter shabadJodhAdapter = new ShabadJodhPagerAdapter();
            shabadJodhAdapter.slideOutViews(Objects.requireNonNull(stack.get(stackSize - 1).getView()));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }, 500);
        } else if (!stack.isEmpty() && stack.get(stackSize - 1) instanceof VowelsFragment) {
            LaggaMatraPagerAdapter laggaMatraAdapter = new LaggaMatraPagerAdapter();
            laggaMatraAdapter.animateOut(Objects.requireNonNull(stack.get(stackSize - 1).getView()));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }, 500);
        } else if (!stack.isEmpty() && stack.get(stackSize - 1) instanceof StoryListFragment) {
            StoryListFragment storyListFragment = new StoryListFragment();
            storyListFragment.animateListUp(Objects.requireNonNull(stack.get(stackSize - 1).getView()));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }, 500);
        } else if (!stack.isEmpty() && stack.get(stackSize - 1) instanceof StoryReaderFragment) {
            // From a story, back clears the stack and then opens the story list as a new entry, so
            // the next back press goes through the StoryListFragment branch and its animation.
            // commitAllowingStateLoss lets the commit run even after state was saved, at the risk
            // of it being lost on restore.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.mainFragment, new StoryListFragment());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        } else if ((!stack.isEmpty() && stack.get(stackSize - 1) instanceof SuggestionFragment) ||
                (!stack.isEmpty() && stack.get(stackSize - 1) instanceof SupportFragment) ||
                (!stack.isEmpty() && stack.get(stackSize - 1) instanceof AboutFragment)) {
            // For these three screens the whole stack is cleared, the tagged entries are popped by
            // name, and the drawer highlight is removed; selectedItem is expected to be set
            // because the drawer is how these screens are opened.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            resetNavFlags();
            selectedItem.setChecked(false);
        } else {
            // Any other screen gets the default handling: pop one back-stack entry, or finish the
            // activity if there is none.
            super.onBackPressed();
        }
        // Asks the runtime to collect garbage after each back press; the JVM treats this as a hint
        // only.
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the activity-level AdView if one was assigned; the exit dialog's banner is
        // released by its own dismiss listener.
        if (adView != null) {
            adView.destroy();
        }
    }

}
