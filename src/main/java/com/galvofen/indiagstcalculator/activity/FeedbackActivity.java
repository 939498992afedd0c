/*
 * Collects free-text feedback and hands it to a mail app through a chooser. onCreate sets up the
 * toolbar, applies the saved background tint, looks up the views and reads the display name of the
 * device locale's country once. The submit listener then checks the trimmed text and builds an
 * ACTION_SEND intent. Its body is the text, then a separator, the app name with a fixed version
 * tag, the OS release, the device model and the country. If launching the first intent, which is
 * limited to one package, throws an exception, a second generic mail intent without the country
 * line is launched instead.
 */
package com.galvofen.indiagstcalculator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galvofen.indiagstcalculator.R;
import com.galvofen.indiagstcalculator.colorpicker.ColorPickerDialog;

public class FeedbackActivity extends AppCompatActivity {
    /**
     * Kept so the anonymous click listener can use this activity for toasts and resources.
     */
    public Context context;
    public EditText suggestionEditText;
    private ImageView backgroundImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.feedback);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backbutton);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        backgroundImageView = (ImageView) findViewById(R.id.calc_bg_imageview);
        // applyTheme is called only after backgroundImageView is found, because it uses that view
        // when custom colours are on.
        applyTheme();

        context = this;

        submitButton = (Button) findViewById(R.id.activity_feedback_btn_submit);
        suggestionEditText = (EditText) findViewById(R.id.activity_feedback_edittext_suggestion);

        feedbackTextView = (TextView) findViewById(R.id.activity_feedback_tv_your_feedback);

        //getting country
        String country_name = context.getResources().getConfiguration().locale.getDisplayCountry();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks work on the trimmed text. Whitespace alone counts as empty and shows the
                // enter-suggestion toast, 1 to 10 characters shows the too-short toast, and only
                // more than 10 characters sends. For example "nice app" trims to 8 characters and
                // is rejected, while "nice app!!!" has 11 and goes through.
                if (suggestionEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(context, getResources().getString(R.string.feedback_activity_toast_enter_suggestion), Toast.LENGTH_SHORT).show();

                } else if (suggestionEditText.getText().toString().trim().length() > 10) {

                    // The first attempt limits the intent to one mail app package and uses type
                    // text/html; any exception from building or starting it drops into the catch
                    // block.
                    try {
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.title_activity_feedback));
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, suggestionEditText.getText().toString().trim() + "\n\n\n------------------------------\n" + getResources().getString(R.string.app_name) + " 47v" + "\n" + getResources().getString(R.string.feedback_version_detail) + " " + Build.VERSION.RELEASE + "  " + Build.MODEL + "\nCountry Name: " + country_name);
                        emailIntent.setType("text/html");
                        emailIntent.setPackage("com.google.android.gm");
                        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.feedback_activity_toast_select_email_client)));
                    } catch (Exception e) {
                        // The fallback has no setPackage and uses type message/rfc822, so the
                        // chooser can offer any app that handles that type. Its body is the same
                        // except that the country line is left out.
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.title_activity_feedback));
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, suggestionEditText.getText().toString().trim() + "\n\n\n------------------------------\n" + getResources().getString(R.string.app_name) + " 47v" + "\n" + getResources().getString(R.string.feedback_version_detail) + " " + Build.VERSION.RELEASE + "  " + Build.MODEL);
                        emailIntent.setType("message/rfc822");
                        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.feedback_activity_toast_select_email_client)));
                    }

                } else {
                    Toast.makeText(context, getResources().getString(R.string.feedback_activity_toast_suggestion_too_short), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Assigned in onCreate; its click listener carries the whole send flow.
     */
    private Button submitButton;
    private TextView feedbackTextView;

    /**
     * Uses the same rule as the other screens. When ColorPickerDialog.customColorEnabled is set,
     * the saved bg_color (or its default) tints the background with MULTIPLY if bg_color_darker is
     * true or missing, and OVERLAY otherwise. On Lollipop and later the status bar gets
     * ColorPickerDialog.darkenColor(color, 0.2f).
     */
    public void applyTheme() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int color = sp.getInt("bg_color", -13195323);

        if (ColorPickerDialog.customColorEnabled) {
            backgroundImageView.setColorFilter(color, sp.getBoolean("bg_color_darker", true) ? PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.OVERLAY);
        }

        if (ColorPickerDialog.customColorEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ColorPickerDialog.darkenColor(color, 0.2f));
            }
        }
    }
}
