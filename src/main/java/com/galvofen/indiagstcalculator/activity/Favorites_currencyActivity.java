/*
 * Shows a scrollable list of currencies built by CurrencyAdapter and returns to the caller with
 * RESULT_OK however the screen is left. onCreate loads a banner ad, tints the background through
 * applyTheme and sets up the toolbar with an up arrow. It then builds the adapter from the name,
 * code and flag lists supplied by CurrencyData and attaches it to a vertical RecyclerView with
 * dividers. The Done button, the toolbar up arrow and the system back key all end in the same
 * setResult and finish, so the caller cannot tell which one was used.
 */
package com.galvofen.indiagstcalculator.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galvofen.indiagstcalculator.R;
import com.galvofen.indiagstcalculator.adapter.CurrencyAdapter;
import com.galvofen.indiagstcalculator.colorpicker.ColorPickerDialog;
import com.galvofen.indiagstcalculator.currency.CurrencyData;

import java.util.List;

public class Favorites_currencyActivity extends AppCompatActivity {

    List<String> currencyNames;
    List<String> currencyCodes;

    List<Integer> currencyFlags;
    CurrencyAdapter adapter;
    RecyclerView recyclerView;
    Button doneButton;
    private ImageView backgroundImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritescurrency);
        AdView mAdView = (AdView) findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        this.backgroundImageView = (ImageView) findViewById(R.id.calc_bg_imageview);
        // applyTheme must run after backgroundImageView is assigned on the line above, because it
        // uses that view whenever the custom colour flag is on.
        applyTheme();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.menu_setting);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backbutton);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.favorites_recycler_view);
        doneButton = (Button) findViewById(R.id.done);
        currencyNames = CurrencyData.getNames();
        currencyCodes = CurrencyData.getCodes();
        currencyFlags = CurrencyData.getFlags();
        // The three lists go to the adapter in flags, codes, names order, and this activity passes
        // itself as the adapter's context.
        adapter = new CurrencyAdapter(currencyFlags, currencyCodes, currencyNames, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result intent carries no extras, so the caller only learns that the screen
                // closed with RESULT_OK.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // Sending the up arrow through onBackPressed makes it return the same RESULT_OK as the
            // Done button instead of going to the default handling in super.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. setResult runs before finish so the result reaches
        // the caller, which would otherwise get the default RESULT_CANCELED.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Reads the saved background colour, or a fixed default when none is saved. Only while
     * ColorPickerDialog.customColorEnabled is set, it tints the background image with MULTIPLY
     * when bg_color_darker is true or missing, and with OVERLAY otherwise. On Lollipop and later
     * it also sets the status bar colour to ColorPickerDialog.darkenColor(color, 0.2f).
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
