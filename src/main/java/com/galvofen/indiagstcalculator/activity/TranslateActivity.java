/*
 * Shows two texts and their language tags passed in the starting Intent, with buttons to copy
 * either text, share the second, speak either aloud and toggle the pair as a favourite. Each
 * button gives a short vibration before it acts. Speech goes through one TextToSpeech engine held
 * in tts. A tap replaces it with a new engine whose init listener sets the language and speaks,
 * and onStop and onDestroy stop it and shut it down. The background tint follows the colour saved
 * in default shared preferences.
 */
package com.galvofen.indiagstcalculator.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galvofen.indiagstcalculator.AppConstants;
import com.galvofen.indiagstcalculator.FavoritesStore;
import com.galvofen.indiagstcalculator.MainActivity;
import com.galvofen.indiagstcalculator.R;
import com.galvofen.indiagstcalculator.colorpicker.ColorPickerDialog;

import java.util.Locale;

public class TranslateActivity extends AppCompatActivity {

    private final String tag = MainActivity.class.getSimpleName();
    /**
     * These are filled from the Intent extras strLang1, strLang2, tagLang1 and tagLang2 in
     * onCreate, and the tags are language codes passed to Locale.
     */
    private String text1, text2, langTag1, langTag2;
    private TextView outputText1, outputText2;
    private FloatingActionButton speakFirstButton, speakSecondButton, copyFirstButton, shareButton;
    private FloatingActionButton favoriteButton, copySecondButton;
    private FavoritesStore favoritesStore;
    /**
     * Holds "1" when the pair is stored as a favourite. It is taken from the Fav extra and updated
     * on each toggle.
     */
    private String favoriteFlag;
    private TextToSpeech tts;
    /**
     * Length in milliseconds of the feedback vibration used by every button and init listener.
     */
    private static long vibrationDuration = 35;
    private ImageView backgroundImage;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_translate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true); }

        backgroundImage = findViewById(R.id.calc_bg_imageview);
        // Applies the same saved colour and the same rules as the settings screen.
        applyBackgroundColor();

        favoritesStore = new FavoritesStore(getApplicationContext());

        // Missing extras come back as null. langTag1 and langTag2 must be present, since new
        // Locale(null) throws NullPointerException below.
        text1 = getIntent().getStringExtra("strLang1");
        text2 = getIntent().getStringExtra("strLang2");
        langTag1 = getIntent().getStringExtra("tagLang1");
        langTag2 = getIntent().getStringExtra("tagLang2");
        favoriteFlag = getIntent().getStringExtra("Fav");

        speakFirstButton = findViewById(R.id.btnToSpeachTra1);
        copySecondButton = findViewById(R.id.btnCopyTra);
        copyFirstButton = findViewById(R.id.copy);
        shareButton = findViewById(R.id.btnShareTra);
        favoriteButton = findViewById(R.id.btnAddToFavoritesTra);
        speakSecondButton = findViewById(R.id.btnToSpeachTra2);

        outputText1 = findViewById(R.id.tvOutput);
        // Both outputs use the shared AppConstants.textSize in scaled pixels.
        outputText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstants.textSize);
        outputText1.setText(text1);

        outputText2 = findViewById(R.id.tvOutputResult);
        outputText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstants.textSize);
        outputText2.setText(text2);

        favoriteButton.setOnClickListener(new FavoriteClickListener());

        // Each language is named in its own language. For example, tag "fr" gives "français", so
        // the title reads like "français - English".
        Locale loc1 = new Locale(langTag1);
        String inLanguage1 = loc1.getDisplayLanguage(loc1);
        Locale loc2 = new Locale(langTag2);
        String inLanguage2 = loc2.getDisplayLanguage(loc2);

        copySecondButton.setOnClickListener(new CopySecondClickListener());
        copyFirstButton.setOnClickListener(new CopyFirstClickListener());
        shareButton.setOnClickListener(new ShareClickListener());
        speakSecondButton.setOnClickListener(new SpeakSecondClickListener());
        speakFirstButton.setOnClickListener(new SpeakFirstClickListener());
        // The title is wrapped in a white font tag and rendered through Html.fromHtml.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + inLanguage1 + " - " + inLanguage2 + "</font>"));
    }

    /**
     * Tints only while customColorEnabled is set, and colours the status bar only from Lollipop
     * on, with the same defaults as the colour picker screen.
     */
    public void applyBackgroundColor() {
        int color = PreferenceManager.getDefaultSharedPreferences(this).getInt("bg_color", -13195323);
        boolean darker = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("bg_color_darker", true);

        if (ColorPickerDialog.customColorEnabled) {
            backgroundImage.setColorFilter(color, darker ? PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.OVERLAY);
        }
        if (ColorPickerDialog.customColorEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorPickerDialog.darkenColor(color, 0.2f));
        }
    }

    /**
     * Does nothing beyond the vibration and open() when the second text is empty.
     */
    class FavoriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Vibrator vibr = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // On Q and later a one-shot VibrationEffect is used, and older versions take the plain
            // millisecond call.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                vibr.vibrate(VibrationEffect.createOneShot(vibrationDuration,VibrationEffect.DEFAULT_AMPLITUDE));
            }else {
            vibr.vibrate(vibrationDuration); }
            // open() is called on every tap, before the store is written.
            favoritesStore.open();
            if (outputText2.getText().toString().length() > 0) {
                // favoriteFlag follows each toggle, so a second tap reverses the first.
                if (favoriteFlag.equalsIgnoreCase("1")) {
                    // Both texts are trimmed before saving, together with both tags and the new
                    // flag "0".
                    favoritesStore.setFavorite(outputText1.getText().toString().trim(), outputText2.getText().toString().trim(), langTag1, langTag2, "0");
                    favoriteFlag = "0";
                    Toast.makeText(TranslateActivity.this, "Successfully removed from favorite", Toast.LENGTH_SHORT).show();
                } else {
                    favoritesStore.setFavorite(outputText1.getText().toString().trim(), outputText2.getText().toString().trim(), langTag1, langTag2, "1");
                    favoriteFlag = "1";
                    Toast.makeText(TranslateActivity.this, "Successfully added to favorite", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Copies the second text as plain text under the label "Text Label", replacing the clipboard's
     * current content.
     */
    class CopySecondClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant") @Override
        public void onClick(View v) {
            Vibrator vibr = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                vibr.vibrate(VibrationEffect.createOneShot(vibrationDuration,VibrationEffect.DEFAULT_AMPLITUDE));
            }else {
            vibr.vibrate(vibrationDuration);
        }

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Text Label", outputText2.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show(); }
    }


    /**
     * Works like the second-text copy, but for the first text.
     */
    class CopyFirstClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant") @Override
        public void onClick(View v) {
            Vibrator vibr = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                vibr.vibrate(VibrationEffect.createOneShot(vibrationDuration,VibrationEffect.DEFAULT_AMPLITUDE));
            }else {
            vibr.vibrate(vibrationDuration); }

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Text Label", outputText1.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show(); }
    }

    /**
     * Sends only the second text, through the system chooser titled with the app name.
     */
    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Vibrator vibr = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                vibr.vibrate(VibrationEffect.createOneShot(vibrationDuration,VibrationEffect.DEFAULT_AMPLITUDE));
            }else {

            vibr.vibrate(vibrationDuration); }
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, outputText2.getText().toString());
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name))); }
    }

    /**
     * Vibrates, then starts a new engine for the second language; speech follows in
     * SecondLanguageInitListener.
     */
    class SpeakSecondClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            Vibrator vibr = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                vibr.vibrate(VibrationEffect.createOneShot(vibrationDuration,VibrationEffect.DEFAULT_AMPLITUDE));
            }else {
            vibr.vibrate(vibrationDuration); }
            startSpeakingSecond(); }
    }

    /**
     * Vibrates, then starts a new engine for the first language; speech follows in
     * FirstLanguageInitListener.
     */
    class SpeakFirstClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Vibrator vibr = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                vibr.vibrate(VibrationEffect.createOneShot(vibrationDuration,VibrationEffect.DEFAULT_AMPLITUDE));
            }else {

            vibr.vibrate(vibrationDuration); }
            startSpeakingFirst();
        }
    }

    /**
     * Each tap creates a new TextToSpeech engine, and speech starts only once it has initialised.
     * The engine from an earlier tap is shut down before it is replaced.
     */
    public void startSpeakingFirst() {
        if (this.tts != null) { this.tts.shutdown(); }
        this.tts = new TextToSpeech(this, new FirstLanguageInitListener()); }
    public void startSpeakingSecond() {
        if (this.tts != null) { this.tts.shutdown(); }
        this.tts = new TextToSpeech(this, new SecondLanguageInitListener()); }

    /**
     * QUEUE_FLUSH drops anything still queued on the engine, so only the latest text is spoken.
     */
    private void speakFirstText() {
        this.tts.speak(this.outputText1.getText().toString(), TextToSpeech.QUEUE_FLUSH, null); }

    public void speakSecondText() {
        this.tts.speak(this.outputText2.getText().toString(), TextToSpeech.QUEUE_FLUSH, null); }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs); }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs); }

    /**
     * stop ends any speech in progress before shutdown releases the engine, and super runs last.
     */
    @Override
    public void onDestroy() {
        if (this.tts != null) {
            this.tts.stop();
            this.tts.shutdown();
        }
        super.onDestroy(); }

    /**
     * The home arrow acts like Back, and the item still goes on to super, whose result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item); }

    /**
     * Speech is stopped and the engine shut down whenever the screen stops, and a later tap builds
     * a fresh engine.
     */
    @Override
    protected void onStop() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onStop();
    }

    /**
     * Runs once the engine from startSpeakingFirst has started, and vibrates again. On SUCCESS it
     * sets langTag1 as the language and speaks only if that language's data is present and
     * supported; otherwise it shows a toast. A failed init shows nothing.
     */
    class FirstLanguageInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int i) {

            Vibrator vibr = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                vibr.vibrate(VibrationEffect.createOneShot(vibrationDuration,VibrationEffect.DEFAULT_AMPLITUDE));
            }else {
            vibr.vibrate(vibrationDuration); }
            if (i == TextToSpeech.SUCCESS) {
                int result = tts.setLanguage(new Locale(langTag1));
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
                } else { speakFirstText(); }
            }
        }
    }

    /**
     * Works like FirstLanguageInitListener, but uses langTag2 and speaks the second text.
     */
    class SecondLanguageInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int i) {

            Vibrator vibr = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                vibr.vibrate(VibrationEffect.createOneShot(vibrationDuration,VibrationEffect.DEFAULT_AMPLITUDE));
            }else {
            vibr.vibrate(vibrationDuration); }
            if (i == TextToSpeech.SUCCESS) {
                int result = tts.setLanguage(new Locale(langTag2));
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
                } else { speakSecondText(); }
            }
        }
    }

}
