/*
 * Builds the about screen. It sizes its icon, text and buttons as fractions of the screen size
 * held in MainActivity, shows the installed version name, and wires three info buttons and a
 * privacy line. onCreateView registers the fragment itself as the click listener for the three
 * info buttons. onClick picks a profile address by button id and hands it to showInstagramDialog,
 * which asks the user before leaving the app. The privacy line calls openWebsite through its own
 * listener, so it never reaches onClick.
 */
package com.melrorel.sikho.learnpunjabi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.Objects;

public class AboutFragment extends Fragment implements View.OnClickListener {

    /**
     * Asks for confirmation, then opens url. The Okay handler first targets the Instagram app
     * package; if starting that throws, for example when the app is not installed, it retries with
     * a plain ACTION_VIEW intent that any browser may handle. requireNonNull makes this throw if
     * the fragment has no context.
     */
    private void showInstagramDialog(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()), R.style.MyDialogTheme);
        builder.setMessage("View profile on Instagram?");
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse(url);
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
                instagramIntent.setPackage("com.instagram.android");
                try {
                    startActivity(instagramIntent);
                } catch (Exception e) {
                    // Instagram app not available, open in any viewer
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        });
        // No only cancels the dialog; with setCancelable(true) the back key does the same, and
        // nothing is opened.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Opens the fixed site with whatever app handles ACTION_VIEW, with no confirmation dialog.
     */
    private void openWebsite(){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/home")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sade_baare, container, false);
        ImageView icon = view.findViewById(R.id.sadeBaareIconIV);
        TextView versionTV = view.findViewById(R.id.sadeBaareVersionTV);
        TextView mainNameTV = view.findViewById(R.id.sadeBaareJbnTV);
        TextView mainEmailTV = view.findViewById(R.id.sadeBaareJbnEmailTV);
        ImageButton mainInfo = view.findViewById(R.id.sadeBaareJbnInfo);
        RelativeLayout bottom = view.findViewById(R.id.sadeBaareBottomRL);
        TextView thanksTV = view.findViewById(R.id.sadeBaareThanksTV);
        TextView otherNameTV = view.findViewById(R.id.sadeBaareGgnTV);
        TextView otherEmailTV = view.findViewById(R.id.sadeBaareGgnEmailTV);
        ImageButton otherInfo = view.findViewById(R.id.sadeBaareGgnInfo);
        TextView thanksNameTV = view.findViewById(R.id.sadeBaareJyotTV);
        TextView thanksEmailTV = view.findViewById(R.id.sadeBaareJyotEmailTV);
        ImageButton thanksInfo = view.findViewById(R.id.sadeBaareJyotInfo);
        TextView privacyTV = view.findViewById(R.id.privacyPolicyTV);

        // Every size below is a percentage of MainActivity.screenWidth or screenHeight, so the
        // layout scales with the display. Each cast must match the view's parent layout type in
        // the XML, or it throws ClassCastException. Example: on a 1080 px wide screen the icon
        // becomes 270 x 270 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        params.width = (int) (((MainActivity.screenWidth * 25.0) / 100));
        params.height = params.width;
        params.setMargins(0, (int) (MainActivity.screenHeight * 4.0 / 100), 0, (int) (MainActivity.screenHeight * 1.0 / 100));

        // Text sizes use COMPLEX_UNIT_PX, so they follow screen height directly and ignore the
        // user's font scale; on a 2000 px tall screen this is 40 px.
        versionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 2.0 / 100));
        try {
            // Reads this app's own versionName; if the lookup throws, the stack trace is printed
            // and the text keeps whatever the layout set.
            PackageInfo packageInfo = Objects.requireNonNull(getContext()).getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String version = packageInfo.versionName;
            versionTV.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) mainNameTV.getLayoutParams();
        mainParams.setMargins(0, (int) (MainActivity.screenHeight * 1.2 / 100), 0, 0);
        mainNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 5.0 / 100));
        mainEmailTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 2.6 / 100));
        // The info buttons are square because the height copies the width computed from screen
        // height, e.g. 70 px on a 2000 px tall screen.
        LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) mainInfo.getLayoutParams();
        infoParams.width = (int) (MainActivity.screenHeight * 3.5 / 100);
        infoParams.height = infoParams.width;
        mainInfo.setOnClickListener(this);

        RelativeLayout.LayoutParams bottomParam = (RelativeLayout.LayoutParams) bottom.getLayoutParams();
        // One margin, 7% of screen width, is used on all four sides of the bottom block, e.g. 75
        // px each at 1080 px width.
        int margin = (int) ((MainActivity.screenWidth * 7.0) / 100);
        bottomParam.setMargins(margin, margin, margin, margin);
        RelativeLayout.LayoutParams thanksParam = (RelativeLayout.LayoutParams) thanksTV.getLayoutParams();
        thanksParam.setMargins(0, (int) (MainActivity.screenHeight * 3.0 / 100), 0, 0);
        thanksTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 5.0 / 100));

        thanksNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 4.3 / 100));
        thanksEmailTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 2.4 / 100));
        // infoParams is reused for the other two buttons, which get a smaller 3.2% size.
        infoParams = (LinearLayout.LayoutParams) thanksInfo.getLayoutParams();
        infoParams.width = (int) (MainActivity.screenHeight * 3.2 / 100);
        infoParams.height = infoParams.width;
        thanksInfo.setOnClickListener(this);

        LinearLayout.LayoutParams otherParams = (LinearLayout.LayoutParams) otherNameTV.getLayoutParams();
        otherParams.setMargins(0, (int) (MainActivity.screenHeight * 3.0 / 100), 0, 0);
        otherNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 4.3 / 100));
        otherEmailTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 2.4 / 100));
        infoParams = (LinearLayout.LayoutParams) otherInfo.getLayoutParams();
        infoParams.width = (int) (MainActivity.screenHeight * 3.2 / 100);
        infoParams.height = infoParams.width;
        otherInfo.setOnClickListener(this);

        LinearLayout.LayoutParams privacyPolicyParams = (LinearLayout.LayoutParams) privacyTV.getLayoutParams();
        privacyPolicyParams.setMargins(0, (int) (MainActivity.screenHeight * 5.0 / 100), 0, 0);
        privacyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.screenHeight * 2.4 / 100));
        privacyTV.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                openWebsite();
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        // url starts empty, but every path that reaches showInstagramDialog sets it; any id other
        // than the three info buttons returns early, so no dialog opens.
        String url = "";
        switch (view.getId()) {
            case R.id.sadeBaareJbnInfo:
                url = "https://www.instagram.com/example_profile_one/";
                break;
            case R.id.sadeBaareJyotInfo:
                url = "https://www.instagram.com/example_profile_two/";
                break;
            case R.id.sadeBaareGgnInfo:
                url = "https://www.instagram.com/example_profile_three/";
                break;
            default:
                return;
        }
        showInstagramDialog(url);
    }
}
