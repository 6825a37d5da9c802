package com.melrorel.sikho.learnpunjabi;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Locale;
import java.util.Objects;

/**
 * Feedback form that checks an email, subject and message, asks for confirmation, then writes them
 * to Firebase Realtime Database. All sizes are percentages of MainActivity.screenWidth and
 * MainActivity.screenHeight.
 */
public class SuggestionFragment extends Fragment {

    Typeface typeface;

    TextView submitView;
    ImageButton infoButton;
    EditText emailField, subjectField, messageField;
    LottieAnimationView loadingAnimation;


    /**
     * Returns false if there is no connectivity service or no active network. It returns true only
     * when the active network reports connected. Throws NullPointerException if getContext() returns null.
     */
    private Boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Objects.requireNonNull(getContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }


    /**
     * Checks email, then subject, then message, and stops at the first failure, so only one field
     * shows an error at a time. Callers pass trimmed text, so a subject or message of only spaces
     * counts as empty.
     */
    private Boolean validateInputs(String email, String subject, String message) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.setError("Invalid Email");
            return false;
        } else if (subject.isEmpty()) {
            subjectField.setError("Empty");
            return false;
        }else if (message.isEmpty()) {
            messageField.setError("Empty");
            return false;
        }
        return true;
    }

    private void submitToFirebase(String email, String subject, String message) {
        // push() creates a new unique child under "Data" for each submission, so submissions never
        // overwrite each other. The numeric prefixes make the three keys sort as email, subject,
        // message.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("Data").push();
        databaseReference.child("1 Email").setValue(email);
        databaseReference.child("2 Subject").setValue(subject);
        // Only the message write has a listener, and its completion drives the UI reset. The email
        // and subject writes are not awaited.
        databaseReference.child("3 Message").setValue(message, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                // The toasts take the form's own context, as the user may have left the form by now.
                if (databaseError != null) {
                    // The message was not stored: say so, and give the form back as it was typed.
                    Toast.makeText(loadingAnimation.getContext(), "Submission failed.", Toast.LENGTH_SHORT).show();
                    loadingAnimation.setVisibility(View.INVISIBLE);
                    emailField.setEnabled(true);
                    subjectField.setEnabled(true);
                    messageField.setEnabled(true);
                    submitView.setClickable(true);
                    return;
                }
                Toast.makeText(loadingAnimation.getContext(), "Submitted successfully.", Toast.LENGTH_SHORT).show();
                RelativeLayout.LayoutParams loadingParams = (RelativeLayout.LayoutParams) loadingAnimation.getLayoutParams();
                // Shrinks the animation to 35% of screen width for the completion clip, down from
                // 50% in onCreateView. For example, a width of 1080 gives 378 px.
                int loadingSize = (int) ((MainActivity.screenWidth * 35) / 100.0);
                loadingParams.width = loadingParams.height = loadingSize;
                loadingAnimation.setLayoutParams(loadingParams);
                loadingAnimation.setAnimation("suggestion_loading_complete.json");
                loadingAnimation.setSpeed(2);
                // Plays once at double speed, so the end callback below fires exactly once.
                loadingAnimation.setRepeatCount(0);
                loadingAnimation.playAnimation();
                loadingAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Undoes everything confirmSubmit locked: hides the animation, clears and
                        // re-enables the fields, and makes submit clickable again. The loading clip
                        // comes back for the next submission, and this listener goes.
                        loadingAnimation.removeAnimatorListener(this);
                        loadingAnimation.setAnimation("suggestion_loading.json");
                        loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
                        loadingAnimation.setSpeed(1);
                        loadingAnimation.setVisibility(View.INVISIBLE);
                        emailField.setText("");
                        subjectField.setText("");
                        messageField.setText("");
                        emailField.setEnabled(true);
                        subjectField.setEnabled(true);
                        messageField.setEnabled(true);
                        submitView.setClickable(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });
        loadingAnimation.setVisibility(View.VISIBLE);
    }

    private void showInfoDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(Objects.requireNonNull(getContext()), R.style.MyDialogTheme);
        builder.setMessage("\u0a1c\u0a47\u0a15\u0a30 \u0a24\u0a41\u0a39\u0a3e\u0a21\u0a47 \u0a15\u0a4b\u0a32 \u0a15\u0a4b\u0a08 \u0a38\u0a41\u0a1d\u0a3e\u0a05 \u0a39\u0a48 \u0a1c\u0a3e\u0a02 \u0a24\u0a41\u0a39\u0a3e\u0a28\u0a42\u0a70 \u0a07\u0a38 \u0a10\u0a2a \u0a35\u0a3f\u0a1a \u0a15\u0a4b\u0a08 \u0a17\u0a32\u0a24\u0a40 \u0a32\u0a71\u0a17\u0a26\u0a40 \u0a39\u0a48 \u0a24\u0a3e\u0a02 \u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a38\u0a3e\u0a28\u0a42\u0a70 \u0a1c\u0a3c\u0a30\u0a42\u0a30 \u0a26\u0a71\u0a38\u0a4b \u0964\n\nIf you have any suggestion or if you find any mistake in this app then please let us know.");
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            } });

        builder.setCancelable(true);
        Dialog alertDialog=builder.create();
        alertDialog.show();
        //to change font
        TextView  textView = Objects.requireNonNull(alertDialog.getWindow()).findViewById(android.R.id.message);
        // The message view is looked up after show() so that it exists. It gets the Punjabi
        // typeface loaded in onCreate.
        textView.setTypeface(typeface);
    }

    /**
     * Only "Okay" locks the form and starts the upload. "Wait" just closes the dialog and leaves
     * the form editable.
     */
    private void confirmSubmit(String email, String subject, String message) {
        AlertDialog.Builder builder=new AlertDialog.Builder(Objects.requireNonNull(getContext()), R.style.MyDialogTheme);
        builder.setTitle("Submit");
        builder.setMessage("Are you Sure?");
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Locking the fields and the submit view stops a second upload from starting while
                // one is in flight. They are unlocked only in the completion animation's end
                // callback.
                emailField.setEnabled(false);
                subjectField.setEnabled(false);
                messageField.setEnabled(false);
                submitView.setClickable(false);
                loadingAnimation.setVisibility(View.VISIBLE);
                loadingAnimation.playAnimation();
                submitToFirebase(email, subject,message);
                dialog.cancel();
            } });
        builder.setNegativeButton("Wait", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setCancelable(true);
        Dialog alertDialog=builder.create();
        alertDialog.show();
        //to change font
        TextView textView = Objects.requireNonNull(alertDialog.getWindow()).findViewById(android.R.id.message);
        textView.setTypeface(typeface);
    }

    private void styleEditText(EditText et, int viewHeight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) et.getLayoutParams();
        // Width is 80% of screen width, padding 3% and bottom margin 10%. Text size comes from
        // screen height instead: 3.5% of 1920 is 67.2 px.
        int viewWidth = (int) ((MainActivity.screenWidth * 80) / 100.0);
        params.width = viewWidth;
        params.height = viewHeight;
        float textSize = (float) ((MainActivity.screenHeight * 3.5) / 100.0);
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int padding = (int) ((MainActivity.screenWidth * 3) / 100.0);
        et.setPadding(padding,padding, padding, padding);
        int margin = (int) ((MainActivity.screenWidth * 10) / 100.0);
        params.setMargins(0,0,0,margin);
        et.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locale.US keeps the formatted path independent of the device locale. Throws
        // NullPointerException if getActivity() returns null.
        typeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(),
                String.format(Locale.US, "fonts/%s", "punjabi.ttf"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion, container, false);
        Objects.requireNonNull(getActivity()).setTitle("Suggestion");

        infoButton = view.findViewById(R.id.suggestionInfo);
        emailField = view.findViewById(R.id.suggestionEmailET);
        subjectField = view.findViewById(R.id.suggestionSubET);
        messageField = view.findViewById(R.id.suggestionET);
        loadingAnimation = view.findViewById(R.id.suggestionLA);
        submitView = view.findViewById(R.id.suggestionSubmitTV);

        // Single-line fields are 7% of screen height and the message box is 30%. For example, a
        // height of 1920 gives 134 and 576 px.
        styleEditText(emailField, (int) ((MainActivity.screenHeight * 7) / 100.0));
        styleEditText(subjectField, (int) ((MainActivity.screenHeight * 7) / 100.0));
        styleEditText(messageField, (int) ((MainActivity.screenHeight * 30) / 100.0));
        RelativeLayout.LayoutParams submitParams = (RelativeLayout.LayoutParams) submitView.getLayoutParams();
        int viewWidth = (int) ((MainActivity.screenWidth * 80) / 100.0);
        submitParams.width = viewWidth;
        int viewHeight = (int) ((MainActivity.screenHeight * 7) / 100.0);
        submitParams.height = viewHeight;
        submitView.setLayoutParams(submitParams);
        // Submit text size scales with width, not height: 7% of 1080 is 75.6 px.
        float textSize = (float) ((MainActivity.screenWidth * 7) / 100.0);
        submitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        RelativeLayout.LayoutParams echoParams = (RelativeLayout.LayoutParams) infoButton.getLayoutParams();
        int echoWidth = (int) ((MainActivity.screenWidth * 8) / 100.0);
        echoParams.width = echoParams.height = echoWidth;
        int echoMargin = (int) ((MainActivity.screenWidth * 5) / 100.0);
        echoParams.setMargins(0,0,echoMargin, echoMargin);
        infoButton.setLayoutParams(echoParams);
        RelativeLayout.LayoutParams loadingParams = (RelativeLayout.LayoutParams) loadingAnimation.getLayoutParams();
        int loadingSize = (int) ((MainActivity.screenWidth * 50) / 100.0);
        loadingParams.width = loadingParams.height = loadingSize;
        loadingAnimation.setLayoutParams(loadingParams);

        infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showInfoDialog();
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The network check runs before validation, so an offline tap only shows a toast.
                // Valid input still needs confirmation before anything is written.
                if (isNetworkConnected()) {
                    String email = emailField.getText().toString().trim();
                    String subject = subjectField.getText().toString().trim();
                    String message = messageField.getText().toString().trim();
                    if (validateInputs(email, subject, message)) {
                        confirmSubmit(email, subject, message);
                    }
                } else {
                    Toast.makeText(getContext(), "Network Error.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

}
