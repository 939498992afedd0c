/*
 * Inflates the launch layout, makes its toolbar the action bar and titles that bar with the app's
 * name.
 */
package com.galvofen.indiagstcalculator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The launch screen: its toolbar shows the app's name.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This works only after setSupportActionBar, because that call is what gives
        // getSupportActionBar a non-null bar.
        getSupportActionBar().setTitle(R.string.app_name);
    }
}
